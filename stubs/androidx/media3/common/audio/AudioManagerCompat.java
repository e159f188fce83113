// Stand-in for Media3 AudioManagerCompat (androidx.media3.common.audio).
package androidx.media3.common.audio;

import android.content.Context;
import android.media.AudioManager;

public final class AudioManagerCompat {
    private AudioManagerCompat() {}

    public static AudioManager getAudioManager(Context context) {
        // Looks the service up on every call, whereas Media3 caches one AudioManager.
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
