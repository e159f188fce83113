// Stand-in for a CameraX Logger (renamed), forwarding to android.util.Log.
package support;

import android.util.Log;

public final class Logger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
