// Stand-in for the mobile_scanner plugin's MobileScanner (the pub.dev plugin is not served here): settings, callbacks,
// scanner and camera.
package dev.steenbakker.mobile_scanner;

import android.graphics.Bitmap;
import android.media.Image;

import androidx.camera.core.Camera;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import dev.steenbakker.mobile_scanner.objects.DetectionSpeed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public class MobileScanner {
    /** Makes the scanner's input from a camera image and its rotation. */
    public interface ImageConverter {
        Object toInputImage(Image image, int rotationDegrees);
    }

    public DetectionSpeed detectionSpeed = DetectionSpeed.NO_DUPLICATES;
    public MobileScannerErrorCallback mobileScannerErrorCallback;
    /** Gets the list of barcode maps. */
    public Function1<Object, Object> mobileScannerCallback;
    /** NORMAL speed: a frame is in progress until the timeout resets it. */
    public boolean scannerTimeout;
    /** In ms. */
    public long detectionTimeout = 250L;
    /** Invert the camera image before scanning. */
    public boolean invertImage;
    public ImageConverter inputImageConverter = InputImage::fromMediaImage;
    public BarcodeScanner scanner;
    public Camera camera;
    public F.P_2 analysis;

    /** Releases a frame once: recycles the bitmap made from it and closes the proxy. */
    public static void releaseFrame(AtomicBoolean closed, Ref.ObjectRef<Bitmap> bitmap, F.B0_2 imageProxy) {
        if (closed.compareAndSet(false, true)) {
            if (bitmap.element != null) {
                bitmap.element.recycle();
            }
            imageProxy.close();
        }
    }
}
