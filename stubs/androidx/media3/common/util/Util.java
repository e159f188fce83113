// Stand-in for Media3 Util (androidx.media3.common.util; Google Maven AAR, not served here).
package androidx.media3.common.util;

public final class Util {
    /** The value clamped to [min, max]. */
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** The unset and end-of-source markers pass through unchanged. */
    public static long msToUs(long timeMs) {
        return (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) ? timeMs : timeMs * 1000L;
    }
}
