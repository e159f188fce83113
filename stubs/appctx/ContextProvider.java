// Stand-in for the data-transport runtime's application-context instance holder (renamed; Google Maven, not served here).
package appctx;

public final class ContextProvider {
    public final Object context;

    public ContextProvider(Object context) {
        this.context = context;
    }
}
