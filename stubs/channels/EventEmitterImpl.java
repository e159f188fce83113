// Stand-in for the Flutter embedding's event sink that event channels hand out: sends events to the Dart side listening on the channel.
package channels;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

public final class EventEmitterImpl implements EventChannel.EventSink {
    private final BinaryMessenger messenger;
    private final String channel;
    public volatile boolean ended;

    public EventEmitterImpl(BinaryMessenger messenger, String channel) {
        this.messenger = messenger;
        this.channel = channel;
    }

    // Events after endOfStream or cancel are dropped, as the embedding does.
    private EventChannel.EventSink target() {
        return ended ? null : messenger.listener(channel);
    }

    @Override
    public void success(Object event) {
        EventChannel.EventSink target = target();
        if (target != null) {
            target.success(event);
        }
    }

    @Override
    public void error(String code, String message, Object details) {
        EventChannel.EventSink target = target();
        if (target != null) {
            target.error(code, message, details);
        }
    }

    @Override
    public void endOfStream() {
        EventChannel.EventSink target = target();
        ended = true;
        if (target != null) {
            target.endOfStream();
        }
    }
}
