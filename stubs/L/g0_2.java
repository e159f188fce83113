// Stand-in for CameraX ImageOutputConfig (renamed; Google Maven AAR, not served here).
package L;

public class g0_2 extends T0_2 {
    public static final Object k = "camerax.core.imageOutput.targetRotation";
    public static final Object l = "camerax.core.imageOutput.appTargetRotation";
    public static final Object n = "camerax.core.imageOutput.targetResolution";

    // Merges the given configs in order; later ones win. Null parts are skipped.
    public g0_2(Object... parts) {
        for (Object part : parts) {
            if (part != null) {
                a.putAll(((T0_2) part).a);
            }
        }
    }

    // getTargetRotation
    public int v(int fallback) {
        return (Integer) f(k, fallback);
    }

    // retrieveOption
    public Object f(Object key, Object fallback) {
        return a.containsKey(key) ? a.get(key) : fallback;
    }
}
