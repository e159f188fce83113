// Stand-in for a CameraX UseCase with an image output (Google Maven AAR, not served here).
package F;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.UseCaseConfig;

import java.util.ArrayList;
import java.util.List;

public class P_2 {
    // Builder kind for l().
    public final int a;
    // Current merged config, use-case config, extended config and camera default config.
    public Object h;
    public Object f_2;
    public Object e;
    public Object j;
    public CameraInternal c;
    public final List<Runnable> b = new ArrayList<>();

    public P_2(int kind, UseCaseConfig config) {
        this.a = kind;
        this.f_2 = config;
        this.h = config;
    }

    // getUseCaseConfigBuilder
    public UseCaseConfig.Builder l(Object config) {
        return new M_2(a, (UseCaseConfig) config);
    }

    // getCamera
    public CameraInternal d() {
        return c;
    }

    // mergeConfigs: camera defaults, then the extended config, then the use case's own options.
    public Object o(Object cameraInfo, Object extendedConfig, Object cameraDefaultConfig) {
        return new ImageOutputConfig(cameraDefaultConfig, extendedConfig, f_2);
    }

    // notifyUpdated: tells every listener the config changed.
    public void I() {
        for (Runnable listener : new ArrayList<>(b)) {
            listener.run();
        }
    }
}
