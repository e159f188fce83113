// Stand-in for the mobile_scanner plugin's start-result description (renamed; pub.dev, not served here).
package camera;

public class CameraInfo {
    public long textureId;
    public double width;
    public double height;
    public int naturalDeviceOrientation;
    public boolean handlesCropAndRotation;
    public int sensorOrientation;
    public int currentTorchState;
    public int numberOfCameras;
    public int cameraDirection;
}
