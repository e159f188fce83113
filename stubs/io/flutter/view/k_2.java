// Stand-in for Flutter's AccessibilityBridge (renamed; the embedding is not served here).
package io.flutter.view;

public class k_2 {
}
