// Stand-in for Media3 Clock (androidx.media3.common.util, renamed).
package O0;

public interface D_2 {
    D_2 DEFAULT = android.os.SystemClock::elapsedRealtime;

    long elapsedRealtime();
}
