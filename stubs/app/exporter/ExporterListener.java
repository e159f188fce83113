// Stand-in for the WebRTC plugin's audio-switch logger/listener (renamed; not served here).
package app.exporter;

public final class ExporterListener {
    public final int kind;

    public ExporterListener(int kind) {
        this.kind = kind;
    }
}
