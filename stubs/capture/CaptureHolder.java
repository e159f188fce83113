// Stand-in for CameraX's camera2 capture-callback wrapper (renamed): hands session events to one callback.
package capture;

import android.hardware.camera2.CameraCaptureSession;

public class CaptureHolder implements dispatch.ValueDispatcher {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureHolder(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
