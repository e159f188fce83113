// Stand-in for Flutter's platform-views channel handler (the embedding is not served here): acts on its controller V.
package io.flutter.plugin.platform;

import android.util.Log;
import android.widget.FrameLayout;

import platformviews.PlatformViewCommands;
import platformviews.ResizeCallback;
import platformviews.ResizeRequest;
import platformviews.ViewEvent;
import platformviews.ViewRequest;

public final class ViewsHandler implements PlatformViewCommands {
    public final ViewsController V;

    ViewsHandler(ViewsController controller) {
        this.V = controller;
    }

    private FrameLayout view(int viewId) {
        FrameLayout view = V.views.get(viewId);
        if (view == null) {
            Log.e("PlatformViewsController", "Unknown platform view id: " + viewId);
        }
        return view;
    }

    @Override
    public long createView(ViewRequest request) {
        V.create(request);
        // Flutter returns a texture id here for texture-layer views, but this stub returns the
        // view id.
        return request.viewId;
    }

    @Override
    public void attachView(ViewRequest request) {
        V.create(request);
    }

    @Override
    public void disposeView(int viewId) {
        V.dispose(viewId);
    }

    @Override
    public void resizeView(ResizeRequest request, ResizeCallback callback) {
        FrameLayout view = view(request.viewId);
        if (view == null) {
            return;
        }
        float density = V.context.getResources().getDisplayMetrics().density;
        int width = (int) Math.round(request.width * density);
        int height = (int) Math.round(request.height * density);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // Flutter reports the size back in logical pixels, but this stub sends physical ones, so
        // width 100 at density 2 comes back as 200.
        callback.run(width, height);
    }

    @Override
    public void offsetView(int viewId, double top, double left) {
        FrameLayout view = view(viewId);
        if (view != null) {
            float density = V.context.getResources().getDisplayMetrics().density;
            view.setTranslationX((float) (left * density));
            view.setTranslationY((float) (top * density));
        }
    }

    @Override
    public void updateView(int viewId, int direction) {
        FrameLayout view = view(viewId);
        if (view != null) {
            view.setLayoutDirection(direction);
        }
    }

    @Override
    public void forwardEvent(ViewEvent event) {
        FrameLayout view = view(event.viewId);
        if (view != null) {
            view.dispatchTouchEvent(event.event);
        }
    }

    @Override
    public void resetView(int viewId) {
        FrameLayout view = view(viewId);
        if (view != null) {
            view.clearFocus();
        }
    }

    @Override
    public void setSynchronized(boolean enabled) {
        V.synchronizeToNativeViewHierarchy = enabled;
    }
}
