// Stand-in for firebase-common's CustomThreadFactory (renamed): the priority and StrictMode policy of its threads.
package threads;

import android.os.StrictMode;

public class ThreadTask {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public ThreadTask(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}
