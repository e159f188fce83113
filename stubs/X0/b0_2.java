// Stand-in for Media3 SampleQueue (renamed; Google Maven AAR, not served here).
package X0;

import java.util.ArrayList;
import java.util.List;

public class b0_2 {
    public final List<Object> a = new ArrayList<>();
    public Object e;
    public Object g;
    public K4.a_2 h;

    // Drops every queued sample; with resetUpstreamFormat the format is forgotten as well.
    public void n(boolean resetUpstreamFormat) {
        a.clear();
        if (resetUpstreamFormat) {
            g = null;
        }
    }
}
