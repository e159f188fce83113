// Stand-in for androidx.core ContextCompat's receiver registration per API level (Google Maven AAR, not served here).
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class ReceiverCompat {
    // No flags are passed, so the receiver stays exported, as before API 33.
    public static Intent registerApi33(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler handler) {
        return context.registerReceiver(receiver, filter, null, handler, Context.RECEIVER_EXPORTED);
    }

    public static Intent registerApi26(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler handler) {
        return context.registerReceiver(receiver, filter, null, handler, 0);
    }
}
