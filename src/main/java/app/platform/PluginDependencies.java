/*
 * Immutable holder that keeps a config object, a bridge object and an application context, all set
 * once in the constructor.
 */
package app.platform;

import android.content.Context;

import J4.f;

import io.flutter.plugin.platform.n_2;

public final class PluginDependencies {

    public final f appConfig;
    public final n_2 pushBridge;
    public final Context applicationContext;

    public PluginDependencies(
            f config,
            n_2 bridge,
            Context applicationContext
    ) {
        this.appConfig = config;
        this.pushBridge = bridge;
        this.applicationContext = applicationContext;
    }
}
