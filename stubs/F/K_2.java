// Stand-in for CameraX ImageAnalysis.Analyzer (renamed; Google Maven AAR, not served here).
package F;

public interface K_2 {
    void g(B0_2 imageProxy);
}
