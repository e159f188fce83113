/*
 * Receiver of the bridge's event maps (the Dart side's push-events stream).
 */
package app.events;

import java.util.Map;

public interface PushEventSink {
    void success(Map<String, Object> event);
}
