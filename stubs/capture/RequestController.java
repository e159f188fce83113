// Stand-in for CameraX camera2-pipe-integration request control (renamed; Google Maven, not served here).
package capture;

import android.hardware.camera2.CaptureRequest;

import coroutines.PendingResult;

import java.util.List;
import java.util.Map;

public interface RequestController {
    PendingResult submitParameters(Map<CaptureRequest.Key<?>, Object> values, RequestMode mode);

    PendingResult removeParameters(List<CaptureRequest.Key<?>> keys, RequestMode mode);

    static PendingResult applyParameters(RequestController controller, Map<CaptureRequest.Key<?>, Object> values) {
        return controller.submitParameters(values, RequestMode.DEFAULT);
    }
}
