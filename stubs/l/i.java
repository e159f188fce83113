// Stand-in for appcompat ActionMenuPresenter (renamed; Google Maven AAR, not served here).
package l;

public class i {
    public boolean a;

    // Shows the overflow menu.
    public boolean k() {
        a = true;
        return true;
    }
}
