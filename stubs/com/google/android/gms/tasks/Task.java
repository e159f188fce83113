// Stand-in for GMS tasks Task and its implementation (Google Maven AAR, not served here): completes once, then runs its listeners on their executors.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception error;

    public synchronized boolean isSuccessful() {
        return complete && error == null;
    }

    /**
     * The library throws when the task is not complete or has failed; this stub returns the stored
     * result, which is null in both cases.
     */
    public synchronized Object getResult() {
        return result;
    }

    public Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        return listen(executor, () -> {
            if (error == null) {
                listener.onSuccess(result);
            }
        });
    }

    public Task addOnFailureListener(Executor executor, OnFailureListener listener) {
        return listen(executor, () -> {
            if (error != null) {
                listener.onFailure(error);
            }
        });
    }

    public Task addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        return listen(executor, () -> listener.onComplete(this));
    }

    private Task listen(Executor executor, Runnable call) {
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
