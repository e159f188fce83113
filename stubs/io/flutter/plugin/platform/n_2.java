// Stand-in for Flutter's PlatformViewRegistryImpl (renamed): view factories by view type.
package io.flutter.plugin.platform;

import java.util.HashMap;

public final class n_2 {
    public final HashMap<String, Object> V = new HashMap<>();
}
