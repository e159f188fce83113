// Stand-in for CameraX CameraCaptureResultImageInfo (Google Maven AAR, not served here): image info carrying the capture result.
package androidx.camera.core.internal;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.impl.CameraCaptureResult;

public class CameraCaptureResultImageInfo extends ImageInfo {
    private final CameraCaptureResult cameraCaptureResult;

    public CameraCaptureResultImageInfo(CameraCaptureResult captureResult, int rotationDegrees) {
        super(rotationDegrees);
        this.cameraCaptureResult = captureResult;
    }

    public CameraCaptureResult getCameraCaptureResult() {
        return cameraCaptureResult;
    }
}
