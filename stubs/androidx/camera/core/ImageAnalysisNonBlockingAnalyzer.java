// Stand-in for CameraX ImageAnalysisNonBlockingAnalyzer (Google Maven AAR, not served here): lock, posted image, cached image, and the analyzer the images go to.
package androidx.camera.core;

public class ImageAnalysisNonBlockingAnalyzer {
    public final Object analyzerLock = new Object();
    public ImageProxy postedImage;
    public ImageProxy cachedImage;
    public final ImageAnalysis.Analyzer analyzer;

    public ImageAnalysisNonBlockingAnalyzer(ImageAnalysis.Analyzer analyzer) {
        this.analyzer = analyzer;
    }

    // Hands an image to the analyzer, wrapped with its image info.
    public void analyzeImage(ImageProxy image) {
        analyzer.analyze(new F.B0_2(image, image.getImageInfo()));
    }
}
