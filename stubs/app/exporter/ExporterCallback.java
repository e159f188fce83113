// Stand-in for the WebRTC plugin's audio-switch device-change callback (renamed; not served here).
package app.exporter;

public final class ExporterCallback {
    public final int kind;
    /** The device list last reported by the exporter. */
    public java.util.List<?> devices;

    public ExporterCallback(int kind) {
        this.kind = kind;
    }
}
