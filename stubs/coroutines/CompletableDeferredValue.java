// Stand-in for kotlinx.coroutines CompletableDeferred (kotlinx-coroutines).
package coroutines;

public interface CompletableDeferredValue extends DeferredValue {
}
