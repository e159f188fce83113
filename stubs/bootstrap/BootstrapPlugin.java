// Stand-in for a Flutter plugin the background engine registers (renamed, unidentified) (not served here); it keeps the engine binding it is attached to.
package bootstrap;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class BootstrapPlugin implements FlutterPlugin {
    public FlutterPlugin.FlutterPluginBinding binding;

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = null;
    }
}
