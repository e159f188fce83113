// Stand-in for what Flutter's two platform-view controllers share (the embedding is not served here): views made by the
// registered factories, each wrapped in a FrameLayout, keyed by view id.
package io.flutter.plugin.platform;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.view.AccessibilityBridge;

import java.util.HashMap;
import java.util.Map;

import platformviews.ViewRequest;

public class ViewsController implements PlatformViewsAccessibilityDelegate {
    public final Context context;
    public final PlatformViewRegistryImpl registry;
    final Map<Integer, FrameLayout> views = new HashMap<>();
    final Map<Integer, PlatformView> platformViews = new HashMap<>();
    final AccessibilityEventsDelegate accessibility = new AccessibilityEventsDelegate();
    final ViewsHandler handler = new ViewsHandler(this);
    /** Whether view changes are synchronized with Flutter frames. */
    public boolean synchronizeToNativeViewHierarchy;

    public ViewsController(Context context, PlatformViewRegistryImpl registry) {
        this.context = context;
        this.registry = registry;
    }

    void create(ViewRequest request) {
        Object factory = registry.viewFactories.get(request.viewType);
        if (!(factory instanceof PlatformViewFactory)) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + request.viewType);
        }
        if (views.containsKey(request.viewId)) {
            throw new IllegalStateException("Trying to create an already created platform view, view id: " + request.viewId);
        }
        // Flutter first decodes params with the factory's creation-args codec, but this stub
        // passes them undecoded.
        PlatformView view = ((PlatformViewFactory) factory).create(context, request.viewId, request.params);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(view.getView());
        platformViews.put(request.viewId, view);
        views.put(request.viewId, wrapper);
    }

    /**
     * Unlike Flutter's controller, an unknown id is skipped without an error log, and the wrapper
     * is neither emptied nor removed from its parent.
     */
    void dispose(int viewId) {
        PlatformView view = platformViews.remove(viewId);
        views.remove(viewId);
        if (view != null) {
            view.dispose();
        }
    }

    @Override
    public boolean usesVirtualDisplay(int viewId) {
        // No view is shown through a virtual display here.
        return false;
    }

    @Override
    public FrameLayout getPlatformViewById(int viewId) {
        return views.get(viewId);
    }

    @Override
    public void attachAccessibilityBridge(AccessibilityBridge bridge) {
        accessibility.accessibilityBridge = bridge;
    }

    @Override
    public void detachAccessibilityBridge() {
        accessibility.accessibilityBridge = null;
    }
}
