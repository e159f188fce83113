// Stand-in for the mobile_scanner plugin's camera session (renamed; the pub.dev plugin is not served here): settings, callbacks, scanner and camera.
package u4;


import dev.steenbakker.mobile_scanner.MobileScannerErrorCallback;
import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;
import dev.steenbakker.mobile_scanner.objects.DetectionSpeed;

public class p_2 {
    /** Makes the scanner's input from a camera image and its rotation. */
    public interface ImageConverter {
        Object e(Image image, int rotationDegrees);
    }

    public DetectionSpeed s = DetectionSpeed.NO_DUPLICATES;
    /** Error callback. */
    public MobileScannerErrorCallback d;
    /** Barcode callback: gets the list of barcode maps. */
    public f5.l_2 c;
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
    public static void a(AtomicBoolean closed, g5.p_2 bitmap, F.B0_2 imageProxy) {
        if (closed.compareAndSet(false, true)) {
            if (bitmap.U != null) {
                ((Bitmap) bitmap.U).recycle();
            }
            imageProxy.close();
        }
    }
}
