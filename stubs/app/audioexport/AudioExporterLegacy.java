// Stand-in for the WebRTC plugin's audio switch below API 31 (renamed; not served here).
package app.audioexport;

import android.content.Context;
import android.media.AudioManager;

import app.exporter.ExporterCallback;
import app.exporter.ExporterListener;
import exporter.AudioExporter;

import java.util.Arrays;
import java.util.List;

public final class AudioExporterLegacy implements AudioExporter {
    public final Context context;
    public final boolean flag;
    public final ExporterListener listener;
    public List<?> items;
    public ExporterCallback callback;

    public AudioExporterLegacy(Context context, boolean flag, ExporterListener listener, List<?> items) {
        this.context = context;
        this.flag = flag;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void setCallback(ExporterCallback callback) {
        this.callback = callback;
    }

    /** Reports the current output devices to the callback. */
    @Override
    public void start() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (callback != null) {
            callback.devices = Arrays.asList(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
        }
    }

    @Override
    public void setItems(List<?> items) {
        this.items = items;
    }
}
