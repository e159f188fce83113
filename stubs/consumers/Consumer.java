// Stand-in for a renamed library consumer (library unknown): accepts one message.
package consumers;

public interface Consumer {
    void accept(Object message);
}
