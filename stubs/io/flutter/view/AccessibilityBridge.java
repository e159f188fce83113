// Stand-in for Flutter's AccessibilityBridge (the embedding is not served here).
package io.flutter.view;

public class AccessibilityBridge {
}
