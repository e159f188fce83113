// Stand-in for an unidentified media player library's audio-focus listener (renamed; not served here): a focus loss goes to onLoss with whether it is transient.
package A5;

import android.media.AudioManager;

import kotlin.jvm.functions.Function1;

public class a_2 implements AudioManager.OnAudioFocusChangeListener {
    private final Function1<Object, Object> onLoss;

    public a_2(Function1<Object, Object> onLoss) {
        this.onLoss = onLoss;
    }

    @Override public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            onLoss.invoke(Boolean.FALSE);
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            onLoss.invoke(Boolean.TRUE);
        }
    }
}
