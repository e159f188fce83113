// Stand-in for a CameraX camera identifier (renamed; Google Maven AAR, not served here).
package b0;

public class d_2 {
}
