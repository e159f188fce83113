// Stand-in for Media3 PlayerMessage (obfuscated): target, type, payload and the processed flag.
package T0;

public class V_2 {
    public interface Target {
        void a(int type, Object payload) throws androidx.media3.exoplayer.ExoPlaybackException;
    }

    public final Target a;
    public final int c;
    public final Object d;
    public boolean delivered;
    public boolean processed;

    public V_2(Target a, int c, Object d) {
        this.a = a;
        this.c = c;
        this.d = d;
    }

    // Marks the message processed and wakes anyone waiting for it.
    public synchronized void a(boolean isDelivered) {
        delivered |= isDelivered;
        processed = true;
        notifyAll();
    }
}
