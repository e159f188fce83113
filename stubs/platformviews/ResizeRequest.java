// Stand-in for Flutter's PlatformViewsChannel.PlatformViewResizeRequest (renamed).
package platformviews;

public final class ResizeRequest {
    public final int viewId;
    public final double width;
    public final double height;

    public ResizeRequest(int viewId, double width, double height) {
        this.viewId = viewId;
        this.width = width;
        this.height = height;
    }
}
