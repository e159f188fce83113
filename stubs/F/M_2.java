// Stand-in for the CameraX use-case config builders (Google Maven AAR, not served here): a is the builder kind, b its options.
package F;

import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;

public class M_2 implements UseCaseConfig.Builder {
    public final int a;
    public final MutableOptionsBundle b = new MutableOptionsBundle();

    public M_2(int kind, UseCaseConfig config) {
        this.a = kind;
        if (config != null) {
            b.a.putAll(config.a);
        }
    }

    @Override
    public Object getUseCaseConfig() {
        return new ImageOutputConfig(b);
    }
}
