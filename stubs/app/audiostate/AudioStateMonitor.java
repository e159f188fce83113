// Stand-in for the WebRTC plugin's audio-device monitor (renamed; not served here).
package app.audiostate;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;

import app.audioexport.AudioSwitchConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AudioStateMonitor {
    public final AudioManager audioManager;
    public final Handler handler;
    public final AudioSwitchConfig config;
    /** Output devices as last reported by the AudioManager. */
    public final List<AudioDeviceInfo> devices = new ArrayList<>();

    public AudioStateMonitor(AudioManager audioManager, Handler handler, AudioSwitchConfig config) {
        this.audioManager = audioManager;
        this.handler = handler;
        this.config = config;
    }

    public void start() {
        audioManager.registerAudioDeviceCallback(new AudioDeviceCallback() {
            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] added) {
                refresh();
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removed) {
                refresh();
            }
        }, handler);
        refresh();
    }

    private void refresh() {
        devices.clear();
        devices.addAll(Arrays.asList(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)));
    }
}
