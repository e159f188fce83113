// Stand-in for Media3 Transformer (renamed); app.transform's Transformer is this class.
package transform;

import mediautil.CallbackQueue;
import progress.ExportResult;
import progress.SessionProgress;

public class Transformer {
    public final SessionProgress progress = new SessionProgress();
    public final CallbackQueue listeners = new CallbackQueue();
    public Object currentRequest;
    public int stage;
    public TrackInfo trackInfo;
    public PeriodHolder periodHolder;
    // TaskRunnable.kt's export-failure path (kind 3): t = loader input in flight, input = the export to restart,
    // metricsEnabled = editing metrics on, looper = the looper it runs on.
    public Object t;
    public Object input;
    public Object outputPath;
    public Object assetLoaderFactory;
    public Object muxerHolder;
    public boolean metricsEnabled;
    public android.os.Looper looper = android.os.Looper.myLooper() != null ? android.os.Looper.myLooper()
            : android.os.Looper.getMainLooper();
    public Watchdog watchdog;
    public app.transform.TransformerMetrics metrics;
    /** A resumed export (isResumed()) restarts from scratch after a muxer append failure. */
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

    public RunningRequest getRunningRequest() {
        return (RunningRequest) currentRequest;
    }

    public void setRunningRequest(RunningRequest runningRequest) {
        currentRequest = runningRequest;
    }

    public boolean isResumed() {
        return resumed;
    }

    /** Starts the export of input again into the period holder; it waits for progress until it runs. */
    public void start(Object input, PeriodHolder holder, Object muxer, long startOffsetMs) {
        this.input = input;
        periodHolder = holder;
        muxerHolder = muxer;
        RunningRequest request = new RunningRequest();
        request.state = 1;
        currentRequest = request;
    }

    /** Progress of a resumed export's step: offset + weight * the running request's percent, when available. */
    public int stepProgress(float offset, float weight, app.transform.IntRef progress) {
        RunningRequest request = getRunningRequest();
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

    /** Export completed: the result goes to the listeners as event -1 and the transformer is idle again. */
    public static void finish(Transformer transformer) {
        ExportResult result = transformer.progress.build();
        transformer.stage = 0;
        transformer.currentRequest = null;
        transformer.listeners.sendEvent(-1, result);
    }
}
