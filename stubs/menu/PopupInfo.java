// Stand-in for androidx.appcompat CascadingMenuPopup.CascadingMenuInfo (renamed).
package menu;

public class PopupInfo {
    public final MenuModel menu;

    public PopupInfo(MenuModel menu) {
        this.menu = menu;
    }
}
