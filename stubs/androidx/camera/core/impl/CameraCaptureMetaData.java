// Stand-in for CameraX CameraCaptureMetaData (Google Maven AAR, not served here): the AE, AF and AWB states.
package androidx.camera.core.impl;

public final class CameraCaptureMetaData {
    public enum AeState {
        INACTIVE, SEARCHING, CONVERGED, LOCKED
    }

    public enum AfState {
        INACTIVE, SCANNING, PASSIVE_FOCUSED, LOCKED_FOCUSED, LOCKED_NOT_FOCUSED
    }

    public enum AwbState {
        INACTIVE, METERING, CONVERGED, LOCKED
    }
}
