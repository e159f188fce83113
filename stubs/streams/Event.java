// Stand-in for Firebase's Event (com.google.firebase.events, renamed): a typed payload.
package streams;

public class Event {
    public final Class type;
    public final Object payload;

    public Event(Class type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
