// Stand-in for an ML Kit detection request (renamed; not served here).
package app.tasks;

public final class PendingRequest {
    public final Object input;

    public PendingRequest(Object input) {
        this.input = input;
    }
}
