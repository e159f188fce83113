/*
 * Immutable holder that keeps a plugin's binary messenger, platform-view registry and application
 * context, all set once in the constructor.
 */
package app.platform;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

public final class PluginDependencies {

    public final BinaryMessenger binaryMessenger;
    public final PlatformViewRegistryImpl platformViewRegistry;
    public final Context applicationContext;

    public PluginDependencies(
            BinaryMessenger binaryMessenger,
            PlatformViewRegistryImpl platformViewRegistry,
            Context applicationContext
    ) {
        this.binaryMessenger = binaryMessenger;
        this.platformViewRegistry = platformViewRegistry;
        this.applicationContext = applicationContext;
    }
}
