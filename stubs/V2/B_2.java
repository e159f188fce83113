// Stand-in for the CameraX/camera2-pipe Logger (Google Maven AAR, not served here).
package V2;

import android.util.Log;

public final class B_2 {
    public static boolean f() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }

    public static void c(String tag, String message, Throwable error) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, error);
        }
    }
}
