// Stand-in for a renamed library list emitter (library unknown): sends lists to its event sink.
package emitters;

public class ListEmitter {
    public final J4.h_2 sink;

    public ListEmitter(J4.h_2 sink) {
        this.sink = sink;
    }
}
