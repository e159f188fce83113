// Stand-in for CameraX CameraCaptureMetaData.AfState (renamed; Google Maven AAR, not served here).
package L;

public enum s_2 {
    INACTIVE, SCANNING, PASSIVE_FOCUSED, LOCKED_FOCUSED, LOCKED_NOT_FOCUSED
}
