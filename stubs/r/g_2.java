// Stand-in for an unidentified library registry (renamed): items registered until they are dropped with f.
package r;

import java.util.LinkedHashSet;
import java.util.Set;

public class g_2 {
    public final Set<Object> a = new LinkedHashSet<>();

    public void f(g_2 item) {
        a.remove(item);
    }
}
