// Stand-in for a merged Firebase Messaging lambda (renamed; Google Maven AAR, not served here): kind 7 is getToken's body.
package A;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

public final class n_2 implements Runnable {
    private final int kind;
    private final Object first;
    private final Object second;

    public n_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind != 7) {
            throw new IllegalStateException("kind " + kind);
        }
        TaskCompletionSource source = (TaskCompletionSource) second;
        // The token or the failure completes the task.
        try {
            source.setResult(((FirebaseMessaging) first).blockingGetToken());
        } catch (Exception e) {
            source.trySetException(e);
        }
    }
}
