// Stand-in for CameraX ImageProxy (Google Maven AAR, not served here): a camera frame.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy {
    ImageInfo getImageInfo();

    Image getImage();

    void close();
}
