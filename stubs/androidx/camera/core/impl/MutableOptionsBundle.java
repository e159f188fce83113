// Stand-in for CameraX MutableOptionsBundle (Google Maven AAR, not served here).
package androidx.camera.core.impl;

public class MutableOptionsBundle extends UseCaseConfig {
    public void insertOption(Object key, Object value) {
        a.put(key, value);
    }
}
