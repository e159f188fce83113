// Stand-in for CameraX ImageInfo (renamed; Google Maven AAR, not served here): the frame's rotation.
package F;

public class d0_2 {
    private final int rotationDegrees;

    public d0_2(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int d() {
        return rotationDegrees;
    }
}
