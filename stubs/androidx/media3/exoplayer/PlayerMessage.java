// Stand-in for Media3 PlayerMessage (androidx.media3.exoplayer): target, type, payload and the processed flag.
package androidx.media3.exoplayer;

public class PlayerMessage {
    public interface Target {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    public boolean delivered;
    public boolean processed;

    public PlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    // Marks the message processed and wakes anyone waiting for it.
    public synchronized void markAsProcessed(boolean isDelivered) {
        delivered |= isDelivered;
        processed = true;
        notifyAll();
    }
}
