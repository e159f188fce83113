// Stand-in for Media3 Util.msToUs / usToMs (renamed); C.TIME_UNSET and end-of-source pass through.
package mediautil;

public final class MathUtils {
    private static final long TIME_UNSET = -9223372036854775807L;

    public static long toInternalTime(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    public static long fromInternalTime(long timeUs) {
        return timeUs == TIME_UNSET || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }
}
