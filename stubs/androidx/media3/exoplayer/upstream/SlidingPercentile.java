// Stand-in for Media3 SlidingPercentile (androidx.media3.exoplayer.upstream): samples and its indices and weight.
package androidx.media3.exoplayer.upstream;

import java.util.ArrayList;

public final class SlidingPercentile {
    public final ArrayList a = new ArrayList();
    public int c = -1;
    public int d;
    public int e;
}
