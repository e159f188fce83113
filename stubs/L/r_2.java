// Stand-in for CameraX CameraCaptureMetaData.AeState (renamed; Google Maven AAR, not served here).
package L;

public enum r_2 {
    INACTIVE, SEARCHING, CONVERGED, LOCKED
}
