// Stand-in for CameraX UseCaseConfig.Builder (renamed; Google Maven AAR, not served here).
package L;

public interface S0_2 {
    // getUseCaseConfig
    Object b();
}
