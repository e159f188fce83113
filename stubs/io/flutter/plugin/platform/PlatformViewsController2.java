// Stand-in for Flutter's newer platform-view controller (the embedding is not served here).
package io.flutter.plugin.platform;

import android.content.Context;

public final class PlatformViewsController2 extends ViewsController {
    public final ViewsHandler channelHandler = handler;
    public final AccessibilityEventsDelegate accessibilityEventsDelegate = accessibility;

    public PlatformViewsController2(Context context, PlatformViewRegistryImpl registry) {
        super(context, registry);
    }
}
