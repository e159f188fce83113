// Stand-in for the data-transport runtime's default scheduler (renamed; Google Maven, not served here).
package app.scheduling;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public final class TransportScheduler {
    public static final Logger logger = Logger.getLogger("TransportRuntime");

    public final BackendRegistry backendRegistry;
    public final Object eventLoop;
    /** Events persisted for upload, in arrival order. */
    public final List<Object> stored = new ArrayList<>();

    public TransportScheduler(BackendRegistry backendRegistry, Object eventLoop) {
        this.backendRegistry = backendRegistry;
        this.eventLoop = eventLoop;
    }

    public interface BackendRegistry {
        Object get(String backendName);
    }
}
