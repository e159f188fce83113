// Stand-in for Media3 ExoPlayerImpl (renamed): thread check, renderer messages, listener set.
package playback;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mediautil.CallbackQueue;

public class PlaybackEngine {
    public interface Renderer {
        int getTrackType();

        void handleMessage(int messageType, Object payload);
    }

    public final CallbackQueue listeners = new CallbackQueue();
    public final List<Renderer> renderers = new CopyOnWriteArrayList<>();
    private final Looper applicationLooper;

    public PlaybackEngine(Looper applicationLooper) {
        this.applicationLooper = applicationLooper;
    }

    public void verifyThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    // Sends the message to every renderer of the track type.
    public void sendRendererMessage(Object payload, int trackType, int messageType) {
        // Each renderer's handleMessage runs at once on the calling thread, unlike ExoPlayer,
        // which queues a PlayerMessage for the playback thread.
        for (Renderer renderer : renderers) {
            if (renderer.getTrackType() == trackType) {
                renderer.handleMessage(messageType, payload);
            }
        }
    }
}
