// Stand-in for a CameraX image-capture processor (renamed).
package camera;

import capture.PendingFrame;
import capture.PendingImage;

public interface ImageProcessor {
    void submit(PendingFrame frame);

    void submit(PendingImage image);
}
