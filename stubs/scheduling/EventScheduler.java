// Stand-in for the data-transport runtime's upload scheduler (renamed; Google Maven, not served here).
package scheduling;

import factory.ObjectProvider;
import timing.UptimeClock;
import timing.WallClock;

/**
 * Only stores its five collaborators; this stub schedules no uploads.
 */
public final class EventScheduler {
    public final WallClock wallClock;
    public final UptimeClock uptimeClock;
    public final SchedulerConfig config;
    public final EventStore store;
    public final ObjectProvider storeProvider;

    public EventScheduler(WallClock wallClock, UptimeClock uptimeClock, SchedulerConfig config, EventStore store,
            ObjectProvider storeProvider) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.store = store;
        this.storeProvider = storeProvider;
    }
}
