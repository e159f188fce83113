// Stand-in for a Media3 bitmap/frame consumer (renamed).
package transform;

import android.graphics.Bitmap;

public interface FrameConsumer {
    void accept(Bitmap bitmap);
}
