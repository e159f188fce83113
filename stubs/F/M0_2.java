// Stand-in for CameraX UseCase (Google Maven AAR, not served here): f is its own config.
package F;

import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.UseCaseConfig;

public class M0_2 {
    public UseCaseConfig f;

    public M0_2(UseCaseConfig config) {
        this.f = config;
    }

    // mergeConfigs: camera defaults, then the extended config, then the use case's own options.
    public UseCaseConfig o(CameraInfoInternal cameraInfo, Object extendedConfig, Object cameraDefaultConfig) {
        return new ImageOutputConfig(cameraDefaultConfig, extendedConfig, f);
    }
}
