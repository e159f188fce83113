// Stand-in for Flutter's engine plugin registry (FlutterEngineConnectionRegistry; the embedding is not served here).
package engine;

import android.app.Activity;
import android.util.Log;

import A4.d_2;
import F4.a_2;
import F4.b_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PluginRegistry {
    public final a_2 binding;
    private final Map<Class<?>, b_2> plugins = new LinkedHashMap<>();
    private d_2 activityBinding;

    public PluginRegistry(a_2 binding) {
        this.binding = binding;
    }

    public void add(b_2 plugin) {
        if (plugins.containsKey(plugin.getClass())) {
            Log.w("FlutterEngineCxnRegstry", "Plugin " + plugin.getClass().getName() + " is already registered");
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(binding);
        if (activityBinding != null && plugin instanceof G4.a_2) {
            ((G4.a_2) plugin).onAttachedToActivity(activityBinding);
        }
    }

    public void attachToActivity(Activity activity) {
        detachFromActivity();
        activityBinding = new d_2(activity);
        for (b_2 plugin : new ArrayList<>(plugins.values())) {
            if (plugin instanceof G4.a_2) {
                ((G4.a_2) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    public void detachFromActivity() {
        if (activityBinding == null) {
            return;
        }
        for (b_2 plugin : new ArrayList<>(plugins.values())) {
            if (plugin instanceof G4.a_2) {
                ((G4.a_2) plugin).onDetachedFromActivity();
            }
        }
        activityBinding = null;
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return activityBinding != null && activityBinding.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void removeAll() {
        detachFromActivity();
        for (b_2 plugin : new ArrayList<>(plugins.values())) {
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }
}
