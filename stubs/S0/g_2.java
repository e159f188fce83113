// Stand-in for Media3 DebugTraceUtil (obfuscated): the recorded events.
package S0;

import java.util.LinkedHashMap;

public final class g_2 {
    public static final LinkedHashMap a = new LinkedHashMap();

    private g_2() {}
}
