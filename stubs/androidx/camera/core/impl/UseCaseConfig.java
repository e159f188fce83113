// Stand-in for CameraX UseCaseConfig (Google Maven AAR, not served here): an options map.
package androidx.camera.core.impl;

import java.util.LinkedHashMap;
import java.util.Map;

public class UseCaseConfig {
    public final Map<Object, Object> a = new LinkedHashMap<>();

    public interface Builder {
        Object getUseCaseConfig();
    }
}
