/*
 * Logging options of an ML Kit client; label names the client in the metadata.
 */
package app.core;

public final class LoggerOptions {
    public final String label;

    public LoggerOptions(String label) {
        this.label = label;
    }
}
