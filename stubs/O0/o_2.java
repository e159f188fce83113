// Stand-in for Media3 ListenerSet (androidx.media3.common.util, renamed): the listeners an owner notifies.
package O0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class o_2 {
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public void a(Object listener) {
        listeners.addIfAbsent(listener);
    }

    public List snapshot() {
        return new ArrayList(listeners);
    }
}
