// Stand-in for CameraX CameraOrientationUtil (Google Maven AAR, not served here).
package androidx.camera.core.impl.utils;

public final class CameraOrientationUtil {
    // Surface rotation constant to degrees.
    public static int surfaceRotationToDegrees(int rotation) {
        switch (rotation) {
            case 0:
                return 0;
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                throw new IllegalArgumentException("Unsupported surface rotation: " + rotation);
        }
    }
}
