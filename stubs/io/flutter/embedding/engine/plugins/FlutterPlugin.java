// Stand-in for Flutter's FlutterPlugin (io.flutter.embedding.engine.plugins; the embedding is not served here).
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * Unlike Flutter's binding, this one carries no engine, texture registry or assets, only the
     * application context, messenger and platform-view registry.
     */
    final class FlutterPluginBinding {
        private final Context applicationContext;
        private final BinaryMessenger binaryMessenger;
        private final PlatformViewRegistryImpl platformViewRegistry;

        public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger, PlatformViewRegistryImpl platformViewRegistry) {
            this.applicationContext = applicationContext;
            this.binaryMessenger = binaryMessenger;
            this.platformViewRegistry = platformViewRegistry;
        }

        public Context getApplicationContext() {
            return applicationContext;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }

        public PlatformViewRegistryImpl getPlatformViewRegistry() {
            return platformViewRegistry;
        }
    }
}
