// Stand-in for Flutter's EventChannel (io.flutter.plugin.common; the embedding is not served here): the Dart side's
// listen and cancel calls reach the stream handler, which gets a sink to the listening Dart side.
package io.flutter.plugin.common;

import channels.EventEmitterImpl;

public final class EventChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        EventEmitterImpl[] active = new EventEmitterImpl[1];
        messenger.setMessageHandler(name, (call, result) -> {
            if ("listen".equals(call.method)) {
                if (active[0] != null) {
                    // A new listen replaces the old subscription.
                    active[0].ended = true;
                    // Flutter catches and logs a RuntimeException from this onCancel, but this
                    // stub lets it propagate.
                    handler.onCancel(null);
                }
                active[0] = new EventEmitterImpl(messenger, name);
                try {
                    handler.onListen(call.arguments, active[0]);
                    result.success(null);
                } catch (RuntimeException e) {
                    active[0] = null;
                    result.error("error", e.getMessage(), null);
                }
            } else if ("cancel".equals(call.method)) {
                if (active[0] == null) {
                    result.error("error", "No active stream to cancel", null);
                    return;
                }
                active[0].ended = true;
                active[0] = null;
                // Flutter answers a RuntimeException from onCancel with an "error" reply, but here
                // it propagates unanswered.
                handler.onCancel(call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
