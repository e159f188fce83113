// Stand-in for a CameraX internal whose one call is q() (Google Maven AAR, not served here).
package F;

public interface s0_2 {
    void q();
}
