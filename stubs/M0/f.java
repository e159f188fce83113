// Stand-in for Media3 AudioManagerCompat (obfuscated).
package M0;

import android.content.Context;
import android.media.AudioManager;

public final class f {
    private f() {}

    public static AudioManager a(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
