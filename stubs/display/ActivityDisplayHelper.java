// Stand-in for API-27 helper calls: an activity shown over the lock screen and turning the screen on.
package display;

import android.app.Activity;

public final class ActivityDisplayHelper {
    public static void showOverLockScreen(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void turnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }
}
