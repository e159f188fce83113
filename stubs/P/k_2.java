// Stand-in for CameraX SequentialExecutor (renamed; Google Maven AAR, not served here).
package P;

import app.parcel.DispatchRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Queues tasks and hands the delegate a worker (DispatchRunnable kind 7) that drains them in order.
public final class k_2 implements Executor {
    public final ArrayDeque U = new ArrayDeque();
    public j_2 X = j_2.IDLE;
    public long Y;
    public final Executor W;

    public k_2(Executor delegate) {
        this.W = delegate;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (U) {
            U.add(task);
        }
        W.execute(new DispatchRunnable(7, this));
    }
}
