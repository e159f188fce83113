// Stand-in for Media3 AudioBecomingNoisyManager (androidx.media3.exoplayer): whether its receiver is registered, and
// the receiver that, on becoming noisy, posts the pause step.
package androidx.media3.exoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

public final class AudioBecomingNoisyManager {
    public boolean receiverRegistered;

    public interface Player {
        void F(int reason, boolean playWhenReady);
    }

    public static final class Target {
        public final Player U;

        public Target(Player U) {
            this.U = U;
        }
    }

    public static final class AudioBecomingNoisyReceiver extends BroadcastReceiver {
        public final Target a;
        public final AudioBecomingNoisyManager c;
        public final Handler handler;

        public AudioBecomingNoisyReceiver(Target a, AudioBecomingNoisyManager c, Handler handler) {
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
}
