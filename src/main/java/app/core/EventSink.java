/*
 * Receives logging events (ML Kit logging sinks).
 */
package app.core;

import events.Event;

public interface EventSink {
    void dispatch(Event event);
}
