// Stand-in for CameraX's forwarding ImageProxy (Google Maven AAR, not served here): a frame with its image info, closed once.
package F;

import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

public class B0_2 implements ImageProxy {
    public final ImageProxy V;
    public final ImageInfo Y;
    private boolean closed;

    public B0_2(ImageProxy frame, ImageInfo imageInfo) {
        this.V = frame;
        this.Y = imageInfo;
    }

    @Override public ImageInfo getImageInfo() {
        return Y;
    }

    @Override public Image getImage() {
        return V.getImage();
    }

    @Override public synchronized void close() {
        if (!closed) {
            closed = true;
            V.close();
        }
    }
}
