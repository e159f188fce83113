// Stand-in for androidx.core AutoScrollHelper.ClampedScroller (renamed; Google Maven AAR, not served here).
package v0;

public class a_2 {
    public int b = 500;
    public int i = 500;
    public long e = Long.MIN_VALUE;
    public long f;
    public long g = -1L;
    public float h;
    // Target velocity (pixels per ms).
    public float d;

    // Ramp value at time t: rises to 0.5 over b ms, then after the stop time g ramps by h over i ms.
    public float a(long t) {
        if (t < e) {
            return 0f;
        }
        if (g < 0 || t < g) {
            return 0.5f * Math.min(1f, Math.max(0f, (t - e) / (float) b));
        }
        return (1f - h) + h * Math.min(1f, Math.max(0f, (t - g) / (float) i));
    }
}
