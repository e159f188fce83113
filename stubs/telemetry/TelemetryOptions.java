// Stand-in for ML Kit telemetry logging options (renamed); label names the client.
package telemetry;

public final class TelemetryOptions {
    public final String label;

    public TelemetryOptions(String label) {
        this.label = label;
    }
}
