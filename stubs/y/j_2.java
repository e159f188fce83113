// Stand-in for camera2-pipe CameraGraph.Config (renamed; Google Maven AAR, not served here).
package y;

public class j_2 {
}
