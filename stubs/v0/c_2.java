// Stand-in for androidx.core ListViewAutoScrollHelper (renamed; Google Maven AAR, not served here).
package v0;

import android.widget.ListView;

public class c_2 {
    public final l.Q_2 W;
    public final ListView k0;
    public final a_2 U = new a_2();
    public boolean i0;
    public boolean g0;
    public boolean h0;

    public c_2(l.Q_2 target) {
        this.W = target;
        this.k0 = target;
    }

    // Whether the list can still move in the scroller's direction.
    public boolean e() {
        int direction = (int) Math.signum(U.d);
        return direction != 0 && k0.canScrollList(direction);
    }
}
