// Stand-in for Flutter's PlatformViewFactory (the embedding is not served here); registered in PlatformViewRegistryImpl.V by view type.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int viewId, Object args);
}
