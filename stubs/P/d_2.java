// Stand-in for CameraX HandlerScheduledFuture's scheduled task (Google Maven AAR, not served here).
package P;

import java.util.concurrent.atomic.AtomicReference;

// Runs the held task once; clearing U (as the cancel path does) makes a pending run do nothing.
public final class d_2 implements Runnable {
    public final AtomicReference<Runnable> U;

    public d_2(Runnable task) {
        this.U = new AtomicReference<>(task);
    }

    @Override
    public void run() {
        Runnable task = U.getAndSet(null);
        if (task != null) {
            task.run();
        }
    }
}
