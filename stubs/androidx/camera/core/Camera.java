// Stand-in for CameraX Camera (Google Maven AAR, not served here): hands out its camera control.
package androidx.camera.core;

public class Camera {
    private final CameraControl control;

    public Camera(CameraControl control) {
        this.control = control;
    }

    public CameraControl getCameraControl() {
        return control;
    }
}
