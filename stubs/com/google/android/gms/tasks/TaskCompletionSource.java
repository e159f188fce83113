// Stand-in for GMS tasks TaskCompletionSource (Google Maven AAR, not served here): completes its task.
package com.google.android.gms.tasks;

public final class TaskCompletionSource {
    private final Task task = new Task();

    public Task getTask() {
        return task;
    }

    public void setResult(Object result) {
        if (!task.finish(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Fails the task unless it is already complete. */
    public boolean trySetException(Exception error) {
        return task.finish(null, error);
    }
}
