/*
 * Forwards each dispatched event to every sink in handlers, in insertion order; construction
 * null-checks the options and registers a single CallEventSink.
 */
package app.core;

import android.content.Context;

import events.Event;

import java.util.ArrayList;

public final class EventFanout implements EventSink {
    public final ArrayList handlers = new ArrayList();

    public EventFanout(Context context, CallEventOptions callEventOptions) {
        callEventOptions.getClass();
        this.handlers.add(new CallEventSink(context, callEventOptions));
    }

    @Override
    public final void dispatch(Event event) {
        // Size is read once, so a sink added during a dispatch is not reached until the next
        // event.
        int size = handlers.size();
        for (int i = 0; i < size; i++) {
            ((EventSink) handlers.get(i)).dispatch(event);
        }
    }
}
