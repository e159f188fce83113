// Stand-in for the WebRTC plugin's audio-switch manager (renamed; not served here); it keeps the exporter attached to it.
package app.exporter;

import exporter.AudioExporter;

public final class ExporterFactory {
    public AudioExporter exporter;
}
