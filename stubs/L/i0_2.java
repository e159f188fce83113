// Stand-in for CameraX ImageReaderProxy (renamed; Google Maven AAR, not served here).
package L;

public interface i0_2 {
    androidx.camera.core.ImageProxy acquireLatestImage();
}
