// Stand-in for androidx.core ContextCompat under an obfuscated name (Google Maven AAR, not served here).
package g0;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class y_2 extends ContextCompat {
    public static void A(Context context, Intent intent) {
        startForegroundService(context, intent);
    }
}
