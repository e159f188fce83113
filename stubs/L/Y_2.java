// Stand-in for a CameraX result sink (renamed; Google Maven AAR, not served here).
package L;

public interface Y_2 {
    void b();
}
