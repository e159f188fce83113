// Stand-in for the Flutter embedding's activity binding given to ActivityAware plugins.
package engine;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps only permission-result listeners, unlike Flutter's activity binding, which also tracks
 * activity-result, new-intent and user-leave-hint listeners.
 */
public final class ActivityBinding implements ActivityPluginBinding {
    private final Activity activity;
    private final Set<RequestPermissionsResultListener> permissionListeners = new HashSet<>();

    public ActivityBinding(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void addRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
        permissionListeners.add(listener);
    }

    @Override
    public void removeRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
        permissionListeners.remove(listener);
    }

    /** Offers a permission result to every listener; true when one of them took it. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = false;
        for (RequestPermissionsResultListener listener : new ArrayList<>(permissionListeners)) {
            handled = listener.onRequestPermissionsResult(requestCode, permissions, grantResults) || handled;
        }
        return handled;
    }
}
