// Stand-in for CameraX CameraControl (Google Maven AAR, not served here).
package androidx.camera.core;

public interface CameraControl {
    void setZoomRatio(float ratio);
}
