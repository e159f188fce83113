/*
 * A runnable under a second name for DispatchTask: the kind and both payloads are handed to one
 * DispatchTask run.
 */
package app.dispatch;

public final class DualPayloadRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DualPayloadRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        new DispatchTask(kind, first, second).run();
    }
}
