// Stand-in for the WebRTC plugin's audio switch for API 31+ (renamed; not served here).
package app.audioexport;

import android.content.Context;

import app.audiostate.AudioStateMonitor;
import app.exporter.ExporterCallback;
import app.exporter.ExporterListener;
import exporter.AudioExporter;

import java.util.List;

public final class AudioExporterV31 implements AudioExporter {
    public final Context context;
    public final ExporterListener listener;
    public final AudioStateMonitor monitor;
    public final AudioSwitchConfig config;
    public final AudioFocusRequester focusRequester;
    public final int flags;
    public List<?> items;
    public ExporterCallback callback;

    public AudioExporterV31(Context context, ExporterListener listener, AudioStateMonitor monitor, AudioSwitchConfig config,
            List<?> items, AudioFocusRequester focusRequester, int flags) {
        this.context = context;
        this.listener = listener;
        this.monitor = monitor;
        this.config = config;
        this.items = items;
        this.focusRequester = focusRequester;
        this.flags = flags;
    }

    @Override
    public void setCallback(ExporterCallback callback) {
        this.callback = callback;
    }

    /** Starts following the output devices and takes audio focus. */
    @Override
    public void start() {
        monitor.start();
        focusRequester.request();
        if (callback != null) {
            callback.devices = monitor.devices;
        }
    }

    @Override
    public void setItems(List<?> items) {
        this.items = items;
    }
}
