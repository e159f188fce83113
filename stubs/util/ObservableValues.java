// Stand-in for CameraX's observable callback list factory (renamed; Google Maven, not served here).
package util;

import android.hardware.camera2.CameraCaptureSession;

import callbacks.SessionCallbacks;

import java.util.List;

public final class ObservableValues {
    private ObservableValues() {
    }

    /** The values are the session state callbacks the list starts with. */
    @SuppressWarnings("unchecked")
    public static Object create(List<?> values) {
        return new SessionCallbacks((List<CameraCaptureSession.StateCallback>) values);
    }
}
