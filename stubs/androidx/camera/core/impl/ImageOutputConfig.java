// Stand-in for CameraX ImageOutputConfig (Google Maven AAR, not served here).
package androidx.camera.core.impl;

public class ImageOutputConfig extends UseCaseConfig {
    public static final Object OPTION_TARGET_ROTATION = "camerax.core.imageOutput.targetRotation";
    public static final Object OPTION_APP_TARGET_ROTATION = "camerax.core.imageOutput.appTargetRotation";
    public static final Object OPTION_TARGET_RESOLUTION = "camerax.core.imageOutput.targetResolution";

    // Merges the given configs in order; later ones win. Null parts are skipped.
    public ImageOutputConfig(Object... parts) {
        for (Object part : parts) {
            if (part != null) {
                a.putAll(((UseCaseConfig) part).a);
            }
        }
    }

    public int getTargetRotation(int fallback) {
        return (Integer) retrieveOption(OPTION_TARGET_ROTATION, fallback);
    }

    public Object retrieveOption(Object key, Object fallback) {
        return a.containsKey(key) ? a.get(key) : fallback;
    }
}
