// Stand-in for Media3 Clock (androidx.media3.common.util).
package androidx.media3.common.util;

public interface Clock {
    Clock DEFAULT = android.os.SystemClock::elapsedRealtime;

    long elapsedRealtime();
}
