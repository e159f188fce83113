/*
 * Immutable holder that keeps a config object, a bridge object and an application context, all set
 * once in the constructor.
 */
package app.platform;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

public final class PluginDependencies {

    public final BinaryMessenger appConfig;
    public final PlatformViewRegistryImpl pushBridge;
    public final Context applicationContext;

    public PluginDependencies(
            BinaryMessenger config,
            PlatformViewRegistryImpl bridge,
            Context applicationContext
    ) {
        this.appConfig = config;
        this.pushBridge = bridge;
        this.applicationContext = applicationContext;
    }
}
