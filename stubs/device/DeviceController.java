// Stand-in for a CameraX camera2-pipe device (renamed).
package device;

public interface DeviceController {
    void release();
}
