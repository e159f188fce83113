// Stand-in for the mobile_scanner plugin's camera session (renamed; the pub.dev plugin is not served here): settings, callbacks, scanner and camera.
package u4;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public class p_2 {
    /** Makes the scanner's input from a camera image and its rotation. */
    public interface ImageConverter {
        Object e(Image image, int rotationDegrees);
    }

    public v4.c_2 s = v4.c_2.NO_DUPLICATES;
    /** Error callback. */
    public r_2 d;
    /** Barcode callback: gets the list of barcode maps. */
    public Function1<Object, Object> c;
    /** NORMAL speed: a frame is in progress until the timeout resets it. */
    public boolean n;
    /** Detection timeout in ms. */
    public long t = 250L;
    /** Invert the camera image before scanning. */
    public boolean r;
    public ImageConverter g = InputImage::fromMediaImage;
    public BarcodeScanner l;
    public b0.b_2 i;
    public F.P_2 o;

    /** Releases a frame once: recycles the bitmap made from it and closes the proxy. */
    public static void a(AtomicBoolean closed, Ref.ObjectRef<Bitmap> bitmap, F.B0_2 imageProxy) {
        if (closed.compareAndSet(false, true)) {
            if (bitmap.element != null) {
                bitmap.element.recycle();
            }
            imageProxy.close();
        }
    }
}
