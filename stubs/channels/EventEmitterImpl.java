// Stand-in for Flutter's EventChannel sink (renamed): sends events to the Dart side listening on the channel.
package channels;

import io.flutter.plugin.common.BinaryMessenger;
import J4.h_2;

public final class EventEmitterImpl implements EventEmitter {
    private final BinaryMessenger messenger;
    private final String channel;
    volatile boolean ended;

    public EventEmitterImpl(BinaryMessenger messenger, String channel) {
        this.messenger = messenger;
        this.channel = channel;
    }

    // Events after endOfStream or cancel are dropped, as the embedding does.
    private h_2 target() {
        return ended ? null : messenger.listener(channel);
    }

    @Override
    public void success(Object event) {
        h_2 target = target();
        if (target != null) {
            target.success(event);
        }
    }

    @Override
    public void error(String code, String message, Object details) {
        h_2 target = target();
        if (target != null) {
            target.error(code, message, details);
        }
    }

    @Override
    public void endOfStream() {
        h_2 target = target();
        ended = true;
        if (target != null) {
            target.endOfStream();
        }
    }
}
