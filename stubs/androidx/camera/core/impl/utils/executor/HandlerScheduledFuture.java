// Stand-in for CameraX HandlerScheduledFuture (Google Maven AAR, not served here): the task a handler runs later.
package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.atomic.AtomicReference;

// Runs the held task once; clearing task (as the cancel path does) makes a pending run do nothing.
public final class HandlerScheduledFuture implements Runnable {
    public final AtomicReference<Runnable> task;

    public HandlerScheduledFuture(Runnable task) {
        this.task = new AtomicReference<>(task);
    }

    @Override
    public void run() {
        Runnable pending = task.getAndSet(null);
        if (pending != null) {
            pending.run();
        }
    }
}
