/*
 * Shared input-route state: the current input devices and the AudioManager that drives Bluetooth
 * SCO. It owns its AudioDeviceWatcher and registers it with the AudioManager, which reports the
 * present devices at once and every later change on the main thread.
 */
package audio.routing;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;

public final class AudioRouteState {
    public final Collection<AudioDeviceInfo> devices = new ArrayList<>();
    public final AudioManager manager;
    public final AudioDeviceWatcher watcher;

    public AudioRouteState(Context context) {
        this.manager = context.getSystemService(AudioManager.class);
        this.watcher = new AudioDeviceWatcher(this);
        manager.registerAudioDeviceCallback(watcher, new Handler(Looper.getMainLooper()));
    }
}
