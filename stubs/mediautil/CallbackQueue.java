// Stand-in for Media3 ListenerSet (renamed): hands each event, with its flag, to every listener.
package mediautil;

import java.util.concurrent.CopyOnWriteArraySet;

public final class CallbackQueue {
    public interface Listener {
        void onEvent(int eventFlag, Object event);
    }

    public final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    public void sendEvent(int eventFlag, Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(eventFlag, event);
        }
    }
}
