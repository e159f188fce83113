// Stand-in for androidx.core NotificationManagerCompat (renamed; Google Maven, not served here).
package notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationPoster {
    private final NotificationManager manager;

    public NotificationPoster(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void post(String tag, int id, Notification notification) {
        manager.notify(tag, id, notification);
    }
}
