// Stand-in for Flutter's EventChannel.StreamHandler (renamed; the embedding is not served here).
package channels;

public interface EventStreamHandler {
    void onListen(Object arguments, EventEmitter events);

    void onCancel(Object arguments);
}
