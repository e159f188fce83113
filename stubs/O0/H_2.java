// Stand-in for Media3 Util (renamed; Google Maven AAR, not served here).
package O0;

public final class H_2 {
    /** Read to make sure the class is initialised. */
    public static final String a = android.os.Build.DEVICE;

    /** The value clamped to [min, max]. */
    public static long h(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** msToUs: the unset and end-of-source markers pass through unchanged. */
    public static long w(long timeMs) {
        return (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) ? timeMs : timeMs * 1000L;
    }
}
