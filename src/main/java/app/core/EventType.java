/*
 * ML Kit log event types.
 */
package app.core;

public enum EventType {
    MODEL_DOWNLOAD
}
