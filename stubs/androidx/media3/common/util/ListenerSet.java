// Stand-in for Media3 ListenerSet (androidx.media3.common.util): the listeners an owner notifies.
package androidx.media3.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerSet {
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public void add(Object listener) {
        listeners.addIfAbsent(listener);
    }

    public List snapshot() {
        return new ArrayList(listeners);
    }
}
