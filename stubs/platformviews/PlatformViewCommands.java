// Stand-in for Flutter's PlatformViewsChannel.PlatformViewsHandler (renamed; the embedding is not served here).
package platformviews;

public interface PlatformViewCommands {
    long createView(ViewRequest request);

    void attachView(ViewRequest request);

    void disposeView(int viewId);

    void resizeView(ResizeRequest request, ResizeCallback callback);

    void offsetView(int viewId, double top, double left);

    void updateView(int viewId, int direction);

    void forwardEvent(ViewEvent event);

    void resetView(int viewId);

    void setSynchronized(boolean enabled);
}
