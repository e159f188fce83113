// Stand-in for the data-transport scheduler's persist step (renamed; Google Maven, not served here).
package app.intents;

import app.scheduling.TransportScheduler;
import app.transport.TransportEvent;

public final class ScheduledIntentTask implements Runnable {
    public final TransportScheduler scheduler;
    public final TransportEvent event;
    public final Object encoded;
    public final int kind;

    public ScheduledIntentTask(TransportScheduler scheduler, TransportEvent event, Object encoded, int kind) {
        this.scheduler = scheduler;
        this.event = event;
        this.encoded = encoded;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only adds the encoded event to scheduler.stored and schedules no upload.
        synchronized (scheduler.stored) {
            scheduler.stored.add(encoded);
        }
    }
}
