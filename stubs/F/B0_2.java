// Stand-in for CameraX's forwarding ImageProxy (renamed; Google Maven AAR, not served here): a frame with its image info, closed once.
package F;

import android.media.Image;

public class B0_2 implements j0_2 {
    public final j0_2 V;
    public final d0_2 Y;
    private boolean closed;

    public B0_2(j0_2 frame, d0_2 imageInfo) {
        this.V = frame;
        this.Y = imageInfo;
    }

    @Override public d0_2 j() {
        return Y;
    }

    @Override public Image u() {
        return V.u();
    }

    @Override public synchronized void close() {
        if (!closed) {
            closed = true;
            V.close();
        }
    }
}
