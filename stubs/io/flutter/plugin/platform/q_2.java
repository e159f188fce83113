// Stand-in for Flutter's PlatformViewsController (renamed): q0 its channel handler, c0 its accessibility delegate.
package io.flutter.plugin.platform;

import android.content.Context;

public final class q_2 extends ViewsController {
    public final ViewsHandler q0 = handler;
    public final AccessibilityEventsDelegate c0 = accessibility;

    public q_2(Context context, PlatformViewRegistryImpl registry) {
        super(context, registry);
    }
}
