// Stand-in for Media3 Transformer (renamed); app.transform's Transformer is this class (q_3 = progress, x = stage, g = listeners).
package transform;

import mediautil.CallbackQueue;
import progress.ExportResult;
import progress.SessionProgress;

public class Transformer {
    public final SessionProgress progress = new SessionProgress();
    public final CallbackQueue g = new CallbackQueue();
    public Object currentRequest;
    public int stage;
    public TrackInfo trackInfo;
    public PeriodHolder periodHolder;
    // TaskRunnable.kt's export-failure path (kind 3): t = loader input in flight, u = the export to restart,
    // w/k/p = output path, asset-loader factory, muxer holder, d = editing metrics on, l = the looper it runs on.
    public Object t;
    public Object u;
    public Object w;
    public Object k;
    public Object p;
    public boolean d;
    public android.os.Looper l = android.os.Looper.myLooper() != null ? android.os.Looper.myLooper()
            : android.os.Looper.getMainLooper();
    public Watchdog z;
    public app.transform.TransformerMetrics y;
    /** A resumed export (c()) restarts from scratch after a muxer append failure. */
    public boolean resumed;

    /** The muxer watchdog's scheduled check and its executor. */
    public static final class Watchdog {
        public final java.util.concurrent.ScheduledFuture<?> future;
        public final java.util.concurrent.ScheduledExecutorService executor;

        public Watchdog(java.util.concurrent.ScheduledFuture<?> future, java.util.concurrent.ScheduledExecutorService executor) {
            this.future = future;
            this.executor = executor;
        }
    }

    /** The export in flight: progress state (0 not started, 1 waiting, 2 available, 3 unavailable) and percent. */
    public static final class RunningRequest {
        public final Object lock = new Object();
        public int state;
        public int progress;
    }

    public RunningRequest getS() {
        return (RunningRequest) currentRequest;
    }

    public void setS(RunningRequest s) {
        currentRequest = s;
    }

    public boolean c() {
        return resumed;
    }

    /** Starts the export of input again into the period holder; it waits for progress until it runs. */
    public void d(Object input, PeriodHolder holder, Object muxer, long startOffsetMs) {
        u = input;
        periodHolder = holder;
        p = muxer;
        RunningRequest request = new RunningRequest();
        request.state = 1;
        currentRequest = request;
    }

    /** Progress of a resumed export's step: offset + weight * the running request's percent, when available. */
    public int b(float offset, float weight, app.transform.IntRef progress) {
        RunningRequest request = getS();
        if (request == null) {
            return 0;
        }
        synchronized (request.lock) {
            if (request.state == 2) {
                progress.value = Math.round(offset + weight * request.progress);
            }
            return request.state;
        }
    }

    public SessionProgress getQ_3() {
        return progress;
    }

    public int getX() {
        return stage;
    }

    public void setX(int x) {
        stage = x;
    }

    /** Export completed: the result goes to the listeners as event -1 and the transformer is idle again. */
    public static void finish(Transformer transformer) {
        ExportResult result = transformer.progress.build();
        transformer.stage = 0;
        transformer.currentRequest = null;
        transformer.g.sendEvent(-1, result);
    }
}
