/*
 * The transport sink behind EventFanout: events are queued for upload under the options' log
 * source, in arrival order.
 */
package app.core;

import android.content.Context;

import events.Event;

import java.util.ArrayList;

public final class CallEventSink implements EventSink {
    public final Context context;
    public final CallEventOptions options;
    public final ArrayList<Event> queued = new ArrayList<>();

    public CallEventSink(Context context, CallEventOptions options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public synchronized void dispatch(Event event) {
        queued.add(event);
    }
}
