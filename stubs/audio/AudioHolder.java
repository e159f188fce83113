// Stand-in for Media3 AudioManagerCompat's static AudioManager (renamed).
package audio;

import android.media.AudioManager;

public final class AudioHolder {
    public static volatile AudioManager audioManager;
}
