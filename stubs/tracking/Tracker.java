// Stand-in for a CameraX tracker (renamed): tracked entries by key, under one lock.
package tracking;

import capture.TrackedKey;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    public final Object lock = new Object();
    public final Map<TrackedKey, Object> entries = new HashMap<>();
}
