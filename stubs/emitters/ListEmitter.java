// Stand-in for a renamed library list emitter (library unknown): sends lists to its event sink.
package emitters;

import io.flutter.plugin.common.EventChannel;

public class ListEmitter {
    public final EventChannel.EventSink sink;

    public ListEmitter(EventChannel.EventSink sink) {
        this.sink = sink;
    }
}
