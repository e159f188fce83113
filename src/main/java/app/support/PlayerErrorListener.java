/*
 * Recovers from a MediaPlayer error by releasing the controller and then restarting it with the
 * stored context.
 */
package app.support;

import android.content.Context;
import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final PlaybackController controller;
    public final Context context;

    public PlayerErrorListener(PlaybackController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        controller.release();
        controller.restart(this.context);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
