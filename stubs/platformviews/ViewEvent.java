// Stand-in for Flutter's PlatformViewsChannel.PlatformViewTouch (renamed): a touch for one platform view.
package platformviews;

import android.view.MotionEvent;

public final class ViewEvent {
    public final int viewId;
    public final MotionEvent event;

    public ViewEvent(int viewId, MotionEvent event) {
        this.viewId = viewId;
        this.event = event;
    }
}
