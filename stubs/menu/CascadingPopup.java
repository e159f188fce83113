// Stand-in for androidx.appcompat CascadingMenuPopup (renamed): the flag that keeps it open while a submenu closes.
package menu;

public class CascadingPopup {
    public boolean suppressClose;
}
