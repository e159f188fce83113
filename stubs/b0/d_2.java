// Stand-in for a CameraX camera identifier (Google Maven AAR, not served here).
package b0;

public class d_2 {
}
