// Stand-in for Media3 SampleQueue (androidx.media3.exoplayer.source; Google Maven AAR, not served here).
package androidx.media3.exoplayer.source;

import java.util.ArrayList;
import java.util.List;

public class SampleQueue {
    public final List<Object> a = new ArrayList<>();
    public Object e;
    public Object g;
    public androidx.media3.exoplayer.drm.DrmSession h;

    // Drops every queued sample; with resetUpstreamFormat the format is forgotten as well.
    public void reset(boolean resetUpstreamFormat) {
        a.clear();
        if (resetUpstreamFormat) {
            g = null;
        }
    }
}
