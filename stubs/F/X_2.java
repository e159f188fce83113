// Stand-in for CameraX ImageAnalysisNonBlockingAnalyzer (obfuscated): lock, posted image, cached image.
package F;

public abstract class X_2 {
    public final Object q0 = new Object();
    public j0_2 s0;
    public j0_2 r0;

    // Hands an image to the analyzer.
    public abstract void e(j0_2 image);
}
