// Stand-in for androidx.core NotificationManagerCompat under a renamed name (Google Maven AAR, not served here).
package compat;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationHelper extends NotificationManagerCompat {
    public NotificationHelper(Context context) {
        super(context);
    }
}
