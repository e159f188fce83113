// Stand-in for Flutter's EventChannel.EventSink (renamed); EventEmitterImpl is the sink event channels hand out.
package channels;

public interface EventEmitter extends J4.h_2 {
}
