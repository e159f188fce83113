// Stand-in for Firebase components' OptionalProvider (renamed): a provider installed once, later.
package deferred;

public class DeferredProvider {
    public static final inject.Provider UNSET = () -> null;
    public inject.Provider provider = UNSET;
    public events.EventContext pending;
}
