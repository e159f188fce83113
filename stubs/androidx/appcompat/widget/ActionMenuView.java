// Stand-in for appcompat ActionMenuView with its renamed presenter field (Google Maven AAR, not served here).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public l.i p0;

    public ActionMenuView(Context context) {
        super(context);
    }
}
