// Stand-in for Firebase's EventHandler (com.google.firebase.events, renamed): receives a published event.
package coroutines;

public interface EventSubscriber {
    void onEvent(streams.Event event);
}
