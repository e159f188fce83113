// Stand-in for GMS tasks TaskCompletionSource (renamed; Google Maven AAR, not served here): completes its task a.
package d3;

public final class k_2 {
    public final q_2 a = new q_2();

    /** Sets the result. */
    public void b(Object result) {
        if (!a.finish(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Fails the task unless it is already complete. */
    public boolean c(Exception error) {
        return a.finish(null, error);
    }
}
