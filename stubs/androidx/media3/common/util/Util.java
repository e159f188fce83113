// Stand-in for Media3 Util (androidx.media3.common.util; Google Maven AAR, not served here).
package androidx.media3.common.util;

import java.util.Locale;

public final class Util {
    /** The text in upper case, independent of the default locale. */
    public static String toUpperInvariant(String text) {
        return text == null ? null : text.toUpperCase(Locale.US);
    }

    /** The value clamped to [min, max]. */
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /** The unset and end-of-source markers pass through unchanged. */
    public static long msToUs(long timeMs) {
        return (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) ? timeMs : timeMs * 1000L;
    }
}
