// Stand-in for a CameraX result sink (Google Maven AAR, not served here).
package L;

public interface Y_2 {
    void b();
}
