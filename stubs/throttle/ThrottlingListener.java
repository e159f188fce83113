// Stand-in for a CameraX camera2-pipe device throttling listener (renamed): releases its device once.
package throttle;

import java.util.concurrent.atomic.AtomicReference;

import device.DeviceController;

public class ThrottlingListener {
    public static class Host {
        public final AtomicReference<DeviceController> deviceRef = new AtomicReference<>();
    }

    public final Object lock = new Object();
    public boolean released;
    public final Host host;

    public ThrottlingListener(Host host) {
        this.host = host;
    }
}
