// Stand-in for CameraX CameraCaptureResult (Google Maven AAR, not served here): AF, AE and AWB states.
package androidx.camera.core.impl;

public interface CameraCaptureResult {
    CameraCaptureMetaData.AfState getAfState();

    CameraCaptureMetaData.AeState getAeState();

    CameraCaptureMetaData.AwbState getAwbState();
}
