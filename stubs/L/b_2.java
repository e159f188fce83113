// Stand-in for CameraX's camera control implementation (Google Maven AAR, not served here): a zoom ratio is clamped to the camera's range and applied through its zoom compat and request control.
package L;

import androidx.camera.core.CameraControl;

public class b_2 implements CameraControl {
    public volatile float zoomRatio = 1f;
    private final zoom.ZoomHandler zoom;
    private final capture.RequestController requests;

    public b_2(zoom.ZoomHandler zoom, capture.RequestController requests) {
        this.zoom = zoom;
        this.requests = requests;
    }

    @Override
    public void setZoomRatio(float ratio) {
        float clamped = Math.max(zoom.minZoomRatio(), Math.min(zoom.maxZoomRatio(), ratio));
        zoom.applyZoom(clamped, requests);
        this.zoomRatio = clamped;
    }
}
