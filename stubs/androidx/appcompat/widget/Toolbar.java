// Stand-in for appcompat Toolbar with its renamed menu-view field (Google Maven AAR, not served here).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public ActionMenuView U;

    public Toolbar(Context context) {
        super(context);
    }
}
