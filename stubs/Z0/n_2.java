// Stand-in for Media3 SlidingPercentile (obfuscated): samples and its indices and weight.
package Z0;

import java.util.ArrayList;

public final class n_2 {
    public final ArrayList a = new ArrayList();
    public int c = -1;
    public int d;
    public int e;
}
