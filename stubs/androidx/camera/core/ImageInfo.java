// Stand-in for CameraX ImageInfo (Google Maven AAR, not served here): the frame's rotation.
package androidx.camera.core;

public class ImageInfo {
    private final int rotationDegrees;

    public ImageInfo(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
