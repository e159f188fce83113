// Stand-in for Media3 transformer internals (renamed): the watchdog that runs the muxer-timeout callback on its own scheduler.
package F;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;

public class G_2 {
    public final long timeoutMs;
    public final Runnable callback;
    public final Object c = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture d;

    public G_2(long timeoutMs, K1.r0_2 callback) {
        this.timeoutMs = timeoutMs;
        this.callback = callback;
    }
}
