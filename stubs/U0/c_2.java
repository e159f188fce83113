// Stand-in for Media3 DefaultAnalyticsCollector (obfuscated): event times, events to listeners, release.
package U0;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public class c_2 {
    // The listener set; d() releases it so no further events are sent.
    public static final class Listeners {
        public final ArrayList<BiConsumer<Integer, Object>> listeners = new ArrayList<>();
        public boolean released;

        public void send(int eventFlag, Object event) {
            if (!released) {
                for (BiConsumer<Integer, Object> listener : new ArrayList<>(listeners)) {
                    listener.accept(eventFlag, event);
                }
            }
        }

        public void d() {
            released = true;
            listeners.clear();
        }
    }

    public final Listeners f = new Listeners();

    // The event time of the current media period (elapsed realtime).
    public Object x() {
        return SystemClock.elapsedRealtime();
    }

    public void B(Object eventTime, int eventFlag, S0.i event) {
        f.send(eventFlag, event);
    }
}
