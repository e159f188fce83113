// Stand-in for CameraX SequentialExecutor (Google Maven AAR, not served here).
package androidx.camera.core.impl.utils.executor;

import app.parcel.DispatchRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Queues tasks and hands the delegate a worker (DispatchRunnable kind 7) that drains them in order.
public final class SequentialExecutor implements Executor {
    public final ArrayDeque queue = new ArrayDeque();
    public WorkerRunningState workerRunningState = WorkerRunningState.IDLE;
    public long workerRunCount;
    public final Executor executor;

    public SequentialExecutor(Executor delegate) {
        this.executor = delegate;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
        }
        executor.execute(new DispatchRunnable(7, this));
    }

    public enum WorkerRunningState {
        IDLE,
        RUNNING
    }
}
