// Stand-in for CameraX's list of capture-session state callbacks (renamed; Google Maven, not served here).
package callbacks;

import android.hardware.camera2.CameraCaptureSession;

import java.util.ArrayList;
import java.util.List;

public final class SessionCallbacks {
    public final List<CameraCaptureSession.StateCallback> stateCallbacks;

    public SessionCallbacks(List<CameraCaptureSession.StateCallback> stateCallbacks) {
        this.stateCallbacks = new ArrayList<>(stateCallbacks);
    }
}
