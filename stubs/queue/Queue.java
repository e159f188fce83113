// Stand-in for a CameraX camera2-pipe frame queue (renamed).
package queue;

import java.util.ArrayList;
import java.util.List;

public class Queue {
    public volatile boolean active = true;
    public final Object lock = new Object();
    public Object current;
    public int count;
    public final List<Object> pending = new ArrayList<>();
}
