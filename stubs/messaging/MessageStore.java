// Stand-in for a renamed library object (library unknown): the one shared message store.
package messaging;

public final class MessageStore {
    public static final MessageStore INSTANCE = new MessageStore();

    private MessageStore() {
    }
}
