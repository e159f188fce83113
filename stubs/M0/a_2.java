// Stand-in for Media3 AudioBecomingNoisyManager's receiver (obfuscated): on becoming noisy it posts the pause step.
package M0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

public final class a_2 extends BroadcastReceiver {
    public interface Player {
        void F(int reason, boolean playWhenReady);
    }

    public static final class Registration {
        public boolean U;
    }

    public static final class Target {
        public final Player U;

        public Target(Player U) {
            this.U = U;
        }
    }

    public final Target a;
    public final Registration c;
    public final Handler handler;

    public a_2(Target a, Registration c, Handler handler) {
        this.a = a;
        this.c = c;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            handler.post(new app.dispatch.TaskRunnable(16, this));
        }
    }
}
