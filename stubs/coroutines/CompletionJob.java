// Stand-in for kotlinx.coroutines JobSupport (kotlinx-coroutines): completes once and then calls its completion handlers with the cause (null on success).
package coroutines;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class CompletionJob {
    private final List<Function1<Object, Object>> handlers = new ArrayList<>();
    private boolean done;
    private Throwable cause;

    /** At once when the job is already complete. */
    public void invokeOnCompletion(Function1<Object, Object> handler) {
        synchronized (this) {
            if (!done) {
                handlers.add(handler);
                return;
            }
        }
        handler.invoke(cause);
    }

    /** Completes the job with a value. */
    public boolean complete(Object value) {
        return finish(null);
    }

    protected boolean finish(Throwable failure) {
        List<Function1<Object, Object>> toCall;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            cause = failure;
            toCall = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (Function1<Object, Object> handler : toCall) {
            handler.invoke(failure);
        }
        return true;
    }

    /** Value of a completed deferred (set by subclasses before completing). */
    protected Object result;

    /** Completes with the cancellation as the cause. */
    public void cancel(java.util.concurrent.CancellationException cancellation) {
        finish(cancellation);
    }

    /** The value, or the failure thrown; fails while still active. */
    public Object getCompletedInternal() {
        Throwable failure;
        synchronized (this) {
            if (!done) {
                throw new IllegalStateException("This job has not completed yet");
            }
            failure = cause;
        }
        if (failure instanceof RuntimeException) {
            throw (RuntimeException) failure;
        }
        if (failure != null) {
            throw new IllegalStateException(failure);
        }
        return result;
    }
}
