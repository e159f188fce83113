// Stand-in for Flutter's PlatformViewsChannel.PlatformViewCreationRequest (renamed).
package platformviews;

/**
 * Lacks the size, position and direction fields that Flutter's creation request carries.
 */
public final class ViewRequest {
    public final int viewId;
    public final String viewType;
    public final Object params;

    public ViewRequest(int viewId, String viewType, Object params) {
        this.viewId = viewId;
        this.viewType = viewType;
        this.params = params;
    }
}
