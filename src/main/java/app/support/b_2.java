/*
 * The notification channel the media plugin creates on engine attach (it then sets the raw
 * incoming sound on it): the staff-activity and missed-call channel.
 */
package app.support;

import android.app.NotificationChannel;

public final class b_2 {
    public static NotificationChannel b() {
        return NotificationHelper.createActivityChannel();
    }
}
