// Stand-in for the text-input view compat helper used before an IME connection (renamed; not served here).
package compat;

import android.view.View;

public final class ViewSupport {
    private ViewSupport() {
    }

    /** Stylus handwriting is left to the view's own IME connection, so auto handwriting is turned off. */
    public static void prepareView(View view) {
        view.setAutoHandwritingEnabled(false);
    }
}
