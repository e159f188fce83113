// Stand-in for camera2-pipe FrameMetadata (renamed; Google Maven AAR, not served here).
package z;

import android.hardware.camera2.CaptureResult;

import java.util.HashMap;
import java.util.Map;

public class r_2 {
    public final Map<CaptureResult.Key<?>, Object> a = new HashMap<>();

    public Object c(CaptureResult.Key<?> key) {
        return a.get(key);
    }
}
