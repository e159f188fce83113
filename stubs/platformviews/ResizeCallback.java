// Stand-in for Flutter's PlatformViewsChannel.PlatformViewBufferResized (renamed): told the new size.
package platformviews;

public interface ResizeCallback {
    void run(int width, int height);
}
