// Stand-in for Flutter's newer platform-view controller (renamed): j0 its channel handler, b0 its accessibility delegate.
package io.flutter.plugin.platform;

import android.content.Context;

public final class p_2 extends ViewsController {
    public final ViewsHandler j0 = handler;
    public final AccessibilityEventsDelegate b0 = accessibility;

    public p_2(Context context, PlatformViewRegistryImpl registry) {
        super(context, registry);
    }
}
