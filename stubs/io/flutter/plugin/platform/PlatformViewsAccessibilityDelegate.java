// Stand-in for Flutter's PlatformViewsAccessibilityDelegate (the embedding is not served here).
package io.flutter.plugin.platform;

import android.widget.FrameLayout;

import io.flutter.view.AccessibilityBridge;

public interface PlatformViewsAccessibilityDelegate {
    boolean usesVirtualDisplay(int viewId);

    FrameLayout getPlatformViewById(int viewId);

    void attachAccessibilityBridge(AccessibilityBridge bridge);

    void detachAccessibilityBridge();
}
