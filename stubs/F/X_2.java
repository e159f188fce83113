// Stand-in for CameraX ImageAnalysisNonBlockingAnalyzer (obfuscated): lock, posted image, cached image, and the analyzer the images go to.
package F;

import androidx.camera.core.ImageAnalysis.Analyzer;
import androidx.camera.core.ImageProxy;

public class X_2 {
    public final Object q0 = new Object();
    public ImageProxy s0;
    public ImageProxy r0;
    public final Analyzer analyzer;

    public X_2(Analyzer analyzer) {
        this.analyzer = analyzer;
    }

    // Hands an image to the analyzer, wrapped with its image info.
    public void e(ImageProxy image) {
        analyzer.analyze(new B0_2(image, image.getImageInfo()));
    }
}
