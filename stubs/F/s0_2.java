// Stand-in for a CameraX internal whose one call is q() (obfuscated).
package F;

public interface s0_2 {
    void q();
}
