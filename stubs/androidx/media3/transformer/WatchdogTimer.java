// Stand-in for Media3 WatchdogTimer (androidx.media3.transformer): runs the muxer-timeout callback on its own scheduler.
package androidx.media3.transformer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * It has no start, reset or stop, so nothing here schedules the timeout.
 */
public class WatchdogTimer {
    public final long timeoutDurationMs;
    public final Runnable listener;
    public final ScheduledExecutorService watchdogScheduledExecutorService =
            Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture timeoutScheduledFuture;

    public WatchdogTimer(long timeoutDurationMs, K1.r0_2 listener) {
        this.timeoutDurationMs = timeoutDurationMs;
        this.listener = listener;
    }
}
