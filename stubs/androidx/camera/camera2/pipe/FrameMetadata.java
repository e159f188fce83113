// Stand-in for camera2-pipe FrameMetadata (Google Maven AAR, not served here).
package androidx.camera.camera2.pipe;

import android.hardware.camera2.CaptureResult;

import java.util.HashMap;
import java.util.Map;

public class FrameMetadata {
    public final Map<CaptureResult.Key<?>, Object> a = new HashMap<>();

    public Object get(CaptureResult.Key<?> key) {
        return a.get(key);
    }
}
