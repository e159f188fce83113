// Stand-in for Media3 Log (androidx.media3.common.util).
package androidx.media3.common.util;

public final class Log {
    private Log() {}

    /**
     * Logs whatever Media3's settable log level is.
     */
    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
