// Stand-in for CameraX ImageProxy (renamed; Google Maven AAR, not served here): a camera frame.
package F;

import android.media.Image;

public interface j0_2 {
    d0_2 j();

    Image u();

    void close();
}
