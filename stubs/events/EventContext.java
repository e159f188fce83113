// Stand-in for Firebase components' Deferred.DeferredHandler (renamed): what waits for a deferred provider.
package events;

public interface EventContext {
    void handle(inject.Provider provider);
}
