// Stand-in for appcompat DropDownListView (renamed; Google Maven AAR, not served here).
package l;

import android.content.Context;
import android.widget.ListView;

public class Q_2 extends ListView {
    // Pending hover-resolve runnable.
    public Object i0;

    public Q_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
