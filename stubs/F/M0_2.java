// Stand-in for CameraX UseCase (renamed; Google Maven AAR, not served here): f is its own config.
package F;

public class M0_2 {
    public L.T0_2 f;

    public M0_2(L.T0_2 config) {
        this.f = config;
    }

    // mergeConfigs: camera defaults, then the extended config, then the use case's own options.
    public L.T0_2 o(L.C_2 cameraInfo, Object extendedConfig, Object cameraDefaultConfig) {
        return new L.g0_2(cameraDefaultConfig, extendedConfig, f);
    }
}
