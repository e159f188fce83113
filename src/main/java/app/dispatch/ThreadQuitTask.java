/*
 * Stops a HandlerThread in one of two ways chosen by mode, and rethrows any failure unchanged.
 */
package app.dispatch;

import android.os.HandlerThread;

public final class ThreadQuitTask implements Runnable {
    public final int mode;
    public final HandlerThread thread;

    public ThreadQuitTask(HandlerThread thread, int mode) {
        this.mode = mode;
        this.thread = thread;
    }

    @Override
    public final void run() {
        try {
            switch (this.mode) {
                // Mode 0 quits at once and waits at most one second for the thread to end. An
                // InterruptedException from the wait is rethrown unchecked.
                case 0:
                    this.thread.quit();
                    this.thread.join(1000L);
                    return;
                // Any other mode uses quitSafely and does not wait.
                default:
                    this.thread.quitSafely();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the throwable as is, without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
