// Stand-in for CameraX ImageAnalysisNonBlockingAnalyzer (obfuscated): lock, posted image, cached image, and the analyzer the images go to.
package F;

public class X_2 {
    public final Object q0 = new Object();
    public j0_2 s0;
    public j0_2 r0;
    public final K_2 analyzer;

    public X_2(K_2 analyzer) {
        this.analyzer = analyzer;
    }

    // Hands an image to the analyzer, wrapped with its image info.
    public void e(j0_2 image) {
        analyzer.g(new B0_2(image, image.j()));
    }
}
