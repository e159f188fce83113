// Stand-in for appcompat ActionMenuPresenter (Google Maven AAR, not served here).
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    public boolean overflowShown;

    public boolean showOverflowMenu() {
        overflowShown = true;
        return true;
    }
}
