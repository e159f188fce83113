// Stand-in for Flutter's ActivityPluginBinding (io.flutter.embedding.engine.plugins.activity; the embedding is not
// served here); engine.ActivityBinding implements it.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

public interface ActivityPluginBinding {
    Activity getActivity();

    void addRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener);

    void removeRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener);
}
