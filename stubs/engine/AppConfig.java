// Stand-in for Flutter's FlutterEngine (the embedding is not served here): a messenger, a plugin registry, destroy().
package engine;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import io.flutter.plugin.platform.PlatformViewRegistryImpl;

public class AppConfig {
    public final DartExecutor engine = new DartExecutor();
    public final PluginRegistry plugins;

    /** No generated plugin registrant exists here, so the second argument changes nothing. */
    public AppConfig(Context context, boolean automaticallyRegisterPlugins) {
        this.plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), engine.binaryMessenger, new PlatformViewRegistryImpl()));
    }

    public void destroy() {
        plugins.removeAll();
        engine.binaryMessenger.close();
    }
}
