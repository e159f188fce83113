// Stand-in for Flutter's PlatformViewsController (the embedding is not served here).
package io.flutter.plugin.platform;

import android.content.Context;

public final class PlatformViewsController extends ViewsController {
    public final ViewsHandler channelHandler = handler;
    public final AccessibilityEventsDelegate accessibilityEventsDelegate = accessibility;

    public PlatformViewsController(Context context, PlatformViewRegistryImpl registry) {
        super(context, registry);
    }
}
