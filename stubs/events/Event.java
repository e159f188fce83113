// Stand-in for a Firebase data-transport Event (renamed): a payload plus the metadata stamped on it.
package events;

public final class Event {
    public Object payload;
    public Object metadata;

    public Event(Object payload) {
        this.payload = payload;
    }
}
