// Stand-in for the WebRTC plugin's audio-switch holder (renamed); app.exporter's ExporterHolder is this class.
package export;

import exporter.AudioExporter;

public class ExporterHolder {
    public AudioExporter exporter;
    public android.content.Context context;
    public boolean started;

    /** The manager keeps the exporter it drives. */
    public static void attach(AudioExporter exporter, app.exporter.ExporterFactory factory) {
        factory.exporter = exporter;
    }
}
