// Stand-in for androidx.core NotificationManagerCompat under a renamed name (Google Maven AAR, not served here).
package g0;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationPoster extends NotificationManagerCompat {
    public NotificationPoster(Context context) {
        super(context);
    }

    public void post(String tag, int id, Notification notification) {
        notify(tag, id, notification);
    }
}
