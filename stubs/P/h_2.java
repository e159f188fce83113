// Stand-in for GMS tasks' main-thread executor (renamed; Google Maven AAR, not served here): runs tasks on the main looper.
package P;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class h_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override public void execute(Runnable command) {
        handler.post(command);
    }
}
