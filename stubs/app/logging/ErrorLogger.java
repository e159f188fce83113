// Stand-in for Media3's Log (renamed; Google Maven, not served here).
package app.logging;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String tag, String message, Exception error) {
        Log.e(tag, message, error);
    }
}
