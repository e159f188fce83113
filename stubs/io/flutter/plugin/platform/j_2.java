// Stand-in for Flutter's PlatformViewsAccessibilityDelegate (renamed).
package io.flutter.plugin.platform;

import android.widget.FrameLayout;

import io.flutter.view.AccessibilityBridge;

public interface j_2 {
    /** usesVirtualDisplay */
    boolean g(int viewId);

    /** getPlatformViewById */
    FrameLayout k(int viewId);

    /** attachAccessibilityBridge */
    void b(AccessibilityBridge bridge);

    /** detachAccessibilityBridge */
    void q();
}
