// Stand-in for firebase-common's future completer (renamed): completes a future once.
package concurrent;

public interface Completer {
    boolean complete(Object value);

    boolean completeExceptionally(Throwable error);
}
