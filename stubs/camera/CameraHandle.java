// Stand-in for a CameraX camera (renamed): serves its camera info.
package camera;

public class CameraHandle {
    private final LiveDataHolder cameraInfo;

    public CameraHandle(LiveDataHolder cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public LiveDataHolder getCameraInfo() {
        return cameraInfo;
    }
}
