// Stand-in for ML Kit's shaded Strings helper (renamed); marker is its class-initialisation field.
package telemetry;

public final class TextChecks {
    public static int marker;

    private TextChecks() {}
}
