// Stand-in for kotlinx.coroutines CompletableDeferredImpl (kotlinx-coroutines): a job that keeps its value.
package coroutines;

public class DeferredJob extends CompletionJob implements CompletableDeferredValue {
    /** The value is in place before the completion handlers run. */
    @Override
    public boolean complete(Object value) {
        Object previous = result;
        result = value;
        if (!super.complete(value)) {
            result = previous;
            return false;
        }
        return true;
    }

    public boolean completeExceptionally(Throwable error) {
        return finish(error);
    }

    @Override
    public Object getCompleted() {
        return getCompletedInternal();
    }
}
