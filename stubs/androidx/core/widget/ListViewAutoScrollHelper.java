// Stand-in for androidx.core ListViewAutoScrollHelper (Google Maven AAR, not served here).
package androidx.core.widget;

import android.widget.ListView;

public class ListViewAutoScrollHelper extends AutoScrollHelper {
    public final ListView mTarget;

    public ListViewAutoScrollHelper(ListView target) {
        this.mTarget = target;
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        return mTarget.canScrollList(direction);
    }
}
