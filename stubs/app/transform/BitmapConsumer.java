// Stand-in for a bitmap consumer that takes a frame with its callback (renamed; not served here).
package app.transform;

import android.graphics.Bitmap;

import app.render.FrameCallback;

public interface BitmapConsumer {
    void accept(Bitmap bitmap, FrameCallback callback);
}
