// Stand-in for GMS tasks' Task implementation (renamed; Google Maven AAR, not served here): completes once, then runs its listeners on their executors.
package d3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class q_2 extends j_2 {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception error;

    /** Adds a success listener. */
    public q_2 d(P.h_2 executor, g_2 listener) {
        return listen(executor, () -> {
            if (error == null) {
                listener.b(result);
            }
        });
    }

    /** Adds a failure listener. */
    public q_2 c(P.h_2 executor, f listener) {
        return listen(executor, () -> {
            if (error != null) {
                listener.onFailure(error);
            }
        });
    }

    /** Adds a completion listener. */
    public q_2 a(P.h_2 executor, e_2 listener) {
        return listen(executor, () -> listener.onComplete(this));
    }

    private q_2 listen(Executor executor, Runnable call) {
        Runnable dispatch = () -> executor.execute(call);
        synchronized (this) {
            if (!complete) {
                pending.add(dispatch);
                return this;
            }
        }
        dispatch.run();
        return this;
    }

    boolean finish(Object value, Exception failure) {
        List<Runnable> listeners;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            error = failure;
            listeners = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
        return true;
    }
}
