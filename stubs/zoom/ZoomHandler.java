// Stand-in for CameraX's zoom compat (renamed; Google Maven, not served here).
package zoom;

import android.graphics.Rect;

import capture.RequestController;
import coroutines.PendingResult;

public interface ZoomHandler {
    float minZoomRatio();

    float maxZoomRatio();

    Rect cropRegion();

    PendingResult applyZoom(float zoomRatio, RequestController requestControl);

    PendingResult resetZoom(RequestController requestControl);
}
