// Stand-in for CameraX CameraOrientationUtil (renamed; Google Maven AAR, not served here).
package V2;

public final class h0_2 {
    // Surface rotation constant to degrees.
    public static int b(int rotation) {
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
