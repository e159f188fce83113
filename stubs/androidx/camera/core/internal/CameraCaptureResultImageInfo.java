// Stand-in for CameraX CameraCaptureResultImageInfo (Google Maven AAR, not served here): image info carrying the capture result.
package androidx.camera.core.internal;

import androidx.camera.core.ImageInfo;

public class CameraCaptureResultImageInfo extends ImageInfo {
    public final L.v_2 a;

    public CameraCaptureResultImageInfo(L.v_2 captureResult, int rotationDegrees) {
        super(rotationDegrees);
        this.a = captureResult;
    }
}
