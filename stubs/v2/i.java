// Stand-in for Firebase datatransport WorkInitializer (renamed; Google Maven AAR, not served here): event store and work scheduler.
package v2;

public class i {
    /** Schedules an upload for a transport context. */
    public interface WorkScheduler {
        void a(p2.i context, int attemptNumber, boolean force);
    }

    public final w2.h_2 b;
    public final WorkScheduler c;

    public i(w2.h_2 eventStore, WorkScheduler scheduler) {
        this.b = eventStore;
        this.c = scheduler;
    }
}
