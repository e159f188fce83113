// Stand-in for an ML Kit telemetry event type (renamed): its wire code.
package telemetry;

public final class TelemetryEventType {
    public final int code;

    public TelemetryEventType(int code) {
        this.code = code;
    }
}
