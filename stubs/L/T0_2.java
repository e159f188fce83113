// Stand-in for CameraX UseCaseConfig (renamed; Google Maven AAR, not served here): an options map.
package L;

import java.util.LinkedHashMap;
import java.util.Map;

public class T0_2 {
    public final Map<Object, Object> a = new LinkedHashMap<>();
}
