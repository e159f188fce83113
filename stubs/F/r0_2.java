// Stand-in for CameraX Preview.SurfaceProvider (renamed; Google Maven AAR, not served here).
package F;

public interface r0_2 {
    void e(I0_2 request);
}
