// Stand-in for the WebRTC plugin's audio-focus requester (renamed; not served here).
package app.audioexport;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import app.exporter.ExporterListener;

public final class AudioFocusRequester {
    public final Context context;
    public final AudioSwitchConfig config;
    public final AudioManager audioManager;
    public final ExporterListener listener;

    public AudioFocusRequester(Context context, AudioSwitchConfig config, AudioManager audioManager, ExporterListener listener) {
        this.context = context;
        this.config = config;
        this.audioManager = audioManager;
        this.listener = listener;
    }

    public int request() {
        return audioManager.requestAudioFocus(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).build());
    }
}
