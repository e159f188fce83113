// Stand-in for a camera2-pipe camera controller (Google Maven AAR, not served here): jobs w under lock k, graph factory a.
package v;

import java.util.ArrayList;
import java.util.Collection;

public class U0_2 {
    public final Object k = new Object();
    public final Collection<Object> w = new ArrayList<>();
    public final y.y_2 a;

    public U0_2(y.y_2 factory) {
        this.a = factory;
    }
}
