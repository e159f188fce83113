// Stand-in for the Flutter embedding's activity binding given to ActivityAware plugins (renamed).
package A4;

import android.app.Activity;

import J4.u_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class d_2 implements G4.b_2 {
    public final Activity a;
    /** Permission-result listeners. */
    public final Set<u_2> c = new HashSet<>();

    public d_2(Activity activity) {
        this.a = activity;
    }

    public void b(u_2 listener) {
        c.add(listener);
    }

    /** Offers a permission result to every listener; true when one of them took it. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (u_2 listener : new ArrayList<>(c)) {
            handled = listener.onRequestPermissionsResult(requestCode, permissions, grantResults) || handled;
        }
        return handled;
    }
}
