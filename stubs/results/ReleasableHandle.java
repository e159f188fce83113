// Stand-in for Play services TaskCompletionSource (renamed); app.handles' ReleasableHandle is this class (release = setResult).
package results;

import java.util.concurrent.CompletableFuture;

public final class ReleasableHandle {
    /**
     * A CompletableFuture here; Play services exposes a Task via getTask().
     */
    public final CompletableFuture<Object> task = new CompletableFuture<>();

    public void setResult(Object result) {
        if (!task.complete(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception error) {
        if (!task.completeExceptionally(error)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void release(Object result) {
        setResult(result);
    }
}
