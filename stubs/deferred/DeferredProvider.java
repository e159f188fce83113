// Stand-in for Firebase components' OptionalProvider (renamed): a provider installed once, later.
package deferred;

public class DeferredProvider {
    public static final inject.Provider UNSET = () -> null;
    public inject.Provider provider = UNSET;
    /** The waiting handler; a no-op until one is registered, as in the library. */
    public events.EventContext pending = provider -> { };
}
