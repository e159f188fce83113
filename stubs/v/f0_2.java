// Stand-in for a camera2-pipe owner of pending waiters f under lock d (Google Maven AAR, not served here).
package v;

import java.util.ArrayList;
import java.util.Collection;

public class f0_2 {
    public final Object d = new Object();
    public final Collection<Object> f = new ArrayList<>();
}
