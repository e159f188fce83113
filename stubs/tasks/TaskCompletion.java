// Stand-in for a task completer (renamed; CallbackToFutureAdapter.Completer role); app.completion's TaskCompletion is this class.
package tasks;

import java.util.concurrent.CompletableFuture;

public final class TaskCompletion {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public boolean complete(Object value) {
        return future.complete(value);
    }

    public boolean fail(Throwable error) {
        return future.completeExceptionally(error);
    }
}
