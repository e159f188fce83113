// Stand-in for CameraX ImageReaderProxy.OnImageAvailableListener (renamed; Google Maven AAR, not served here).
package L;

public interface h0_2 {
    void i(i0_2 imageReader);
}
