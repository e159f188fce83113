// Stand-in for CameraX ImageReaderProxy (renamed; Google Maven AAR, not served here).
package L;

public interface i0_2 {
    F.j0_2 acquireLatestImage();
}
