// Stand-in for CameraX SequentialExecutor's worker state (renamed; Google Maven AAR, not served here).
package P;

public enum j_2 {
    IDLE,
    RUNNING
}
