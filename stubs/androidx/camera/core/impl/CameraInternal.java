// Stand-in for CameraX CameraInternal (Google Maven AAR, not served here).
package androidx.camera.core.impl;

public class CameraInternal {
    public final CameraInfoInternal a = new CameraInfoInternal();

    public CameraInfoInternal getCameraInfoInternal() {
        return a;
    }
}
