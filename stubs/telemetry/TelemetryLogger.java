// Stand-in for ML Kit's telemetry logger (renamed): app identity, instance id sources and its sink.
package telemetry;

import app.core.EventSink;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

public final class TelemetryLogger {
    public static ArraySeq cachedLanguages;

    public final String appId;
    public final String appVersion;
    public final Task instanceIdTask;
    public final SharedPrefManager prefs;
    public final Object detail;
    public final EventSink sink;

    public TelemetryLogger(String appId, String appVersion, Task instanceIdTask, SharedPrefManager prefs,
            Object detail, EventSink sink) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.instanceIdTask = instanceIdTask;
        this.prefs = prefs;
        this.detail = detail;
        this.sink = sink;
    }
}
