// Stand-in for Media3 DefaultAnalyticsCollector (androidx.media3.exoplayer.analytics): event times, events to listeners, release.
package androidx.media3.exoplayer.analytics;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public class DefaultAnalyticsCollector {
    // The listener set; release() releases it so no further events are sent.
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

        public void release() {
            released = true;
            listeners.clear();
        }
    }

    public final Listeners listeners = new Listeners();

    // The event time of the current media period (elapsed realtime).
    public Object generateCurrentPlayerMediaPeriodEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void sendEvent(Object eventTime, int eventFlag, S0.i event) {
        listeners.send(eventFlag, event);
    }
}
