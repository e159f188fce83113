/*
 * Options for CallEventSink: the log source its events are queued under.
 */
package app.core;

public final class CallEventOptions {
    public final String logSource;

    public CallEventOptions(String logSource) {
        this.logSource = logSource;
    }
}
