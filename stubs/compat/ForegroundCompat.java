// Stand-in for an API-level foreground-start shim (androidx ServiceCompat style, not served here); the call notification id is 904002.
package compat;

import android.app.Notification;
import android.app.Service;

public final class ForegroundCompat {
    public static void startForegroundApi34(Service service, Notification notification, int type) {
        service.startForeground(904002, notification, type);
    }

    public static void startForegroundApi29(Service service, Notification notification, int type) {
        service.startForeground(904002, notification, type);
    }
}
