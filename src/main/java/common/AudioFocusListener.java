/*
 * Audio-focus listener by kind. Kind 4 serves WakeAlarmService's ring loop: a loss of focus pauses
 * the alarm player and clears hasFocus, so the next tick of the loop (DispatchRunnable kind 15) asks
 * for focus again and restarts the player once it is granted; a gain marks focus as held.
 */
package common;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.quasavo.media.WakeAlarmService;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;
    public final Object target;

    public AudioFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        if (kind == 4) {
            WakeAlarmService service = (WakeAlarmService) target;
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                service.hasFocus = true;
            } else if (focusChange < 0) {
                MediaPlayer player = service.player;
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                service.hasFocus = false;
            }
        }
    }
}
