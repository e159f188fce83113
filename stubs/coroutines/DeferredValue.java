// Stand-in for kotlinx.coroutines Deferred (kotlinx-coroutines): its completed value.
package coroutines;

public interface DeferredValue {
    Object getCompleted();
}
