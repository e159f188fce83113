// Stand-in for androidx.core NotificationManagerCompat under an obfuscated name (Google Maven AAR, not served here).
package g0;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class F_2 extends NotificationManagerCompat {
    public final NotificationManager b = manager;

    public F_2(Context context) {
        super(context);
    }

    public void a(int id, String tag) {
        cancel(tag, id);
    }
}
