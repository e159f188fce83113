// Stand-in for Flutter's AccessibilityEventsDelegate: holds the attached accessibility bridge.
package io.flutter.plugin.platform;

import io.flutter.view.k_2;

public final class AccessibilityEventsDelegate {
    public k_2 a;
}
