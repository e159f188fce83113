/*
 * Owns one looping MediaPlayer for a sound uri. release() frees the player; restart(context)
 * builds a new one for the same sound and starts it, with a PlayerErrorListener that repeats this
 * recovery whenever the player reports an error.
 */
package app.support;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

public final class PlaybackController {
    public final Uri sound;
    public final AudioAttributes attributes;
    public MediaPlayer player;

    public PlaybackController(Uri sound, AudioAttributes attributes) {
        this.sound = sound;
        this.attributes = attributes;
    }

    public final void release() {
        MediaPlayer current = player;
        player = null;
        if (current != null) {
            current.release();
        }
    }

    public final void restart(Context context) {
        release();
        MediaPlayer created = new MediaPlayer();
        try {
            created.setAudioAttributes(attributes);
            created.setDataSource(context, sound);
            created.setLooping(true);
            created.setOnErrorListener(new PlayerErrorListener(this, context));
            created.prepare();
            created.start();
            player = created;
        } catch (Exception e) {
            created.release();
            Log.w("PlaybackController", "restart_failed=" + e.getClass().getSimpleName());
        }
    }
}
