// Stand-in for CameraX ImageAnalysis (Google Maven AAR, not served here): only its Analyzer is used.
package androidx.camera.core;

public final class ImageAnalysis {
    public interface Analyzer {
        void analyze(F.B0_2 imageProxy);
    }
}
