// Stand-in for Firebase datatransport Logging (renamed; Google Maven AAR, not served here).
package V2;

import android.util.Log;

public final class I6 {
    public static String c(String tag) {
        return "TRuntime." + tag;
    }

    public static void a(String tag, String format, Object arg) {
        String logTag = c(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }

    public static void b(String tag, String message, Throwable error) {
        String logTag = c(tag);
        if (Log.isLoggable(logTag, Log.ERROR)) {
            Log.e(logTag, message, error);
        }
    }
}
