// Stand-in for Flutter's PluginRegistry (io.flutter.plugin.common; the embedding is not served here).
package io.flutter.plugin.common;

public interface PluginRegistry {
    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
