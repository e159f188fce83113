// Stand-in for CameraX CameraCaptureMetaData.AwbState (renamed; Google Maven AAR, not served here).
package L;

public enum t_2 {
    INACTIVE, METERING, CONVERGED, LOCKED
}
