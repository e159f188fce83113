/*
 * ML Kit event logger: stamps events with metadata and hands them to its sink.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import model.Metadata;

public final class MlEventLogger {
    public final EventSink sink;
    public final Task versionTask;
    public final String libraryName;
    public final SharedPrefManager prefs;
    public final String appId;
    public final String appVersion;

    public MlEventLogger(Context context, EventSink sink, SharedPrefManager prefs, Task versionTask, String libraryName) {
        this.sink = sink;
        this.prefs = prefs;
        this.versionTask = versionTask;
        this.libraryName = libraryName;
        // The package name and version are looked up once, here, so every later buildMetadata call
        // reuses the same two values.
        this.appId = context.getPackageName();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(appId, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        this.appVersion = version;
    }

    /**
     * Each call builds a fresh Metadata. Only label and sdkVersion come from the arguments;
     * enabled is always TRUE and level is always 10, while instanceId is read from prefs again on
     * every call.
     */
    public Object buildMetadata(String label, String sdkVersion) {
        Metadata metadata = new Metadata();
        metadata.appId = appId;
        metadata.appVersion = appVersion;
        metadata.enabled = Boolean.TRUE;
        metadata.label = label;
        metadata.sdkVersion = sdkVersion;
        metadata.instanceId = prefs.getMlSdkInstanceId();
        metadata.level = 10;
        return metadata;
    }
}
