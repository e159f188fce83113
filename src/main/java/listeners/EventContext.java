/*
 * Merged-lambda task listener; kind 10 is the failure listener of the push-token fetch: the failure
 * is logged and no token event goes out.
 */
package listeners;

import android.util.Log;
import com.google.android.gms.tasks.OnFailureListener;

public final class EventContext implements OnFailureListener {
    public final int kind;

    public EventContext(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        if (kind == 10) {
            Log.w("PushToken", "token fetch failed: " + e);
        }
    }
}
