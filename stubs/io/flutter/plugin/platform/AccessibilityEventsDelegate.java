// Stand-in for Flutter's AccessibilityEventsDelegate: holds the attached accessibility bridge.
package io.flutter.plugin.platform;

import io.flutter.view.AccessibilityBridge;

public final class AccessibilityEventsDelegate {
    public AccessibilityBridge accessibilityBridge;
}
