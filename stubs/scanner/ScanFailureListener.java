// Stand-in for the mobile_scanner plugin's scan-failure listener (the pub.dev plugin is not served here): releases the
// frame and reports the error.
package scanner;

import android.graphics.Bitmap;

import dev.steenbakker.mobile_scanner.MobileScanner;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public final class ScanFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    private final MobileScanner session;
    private final AtomicBoolean closed;
    private final Ref.ObjectRef<Bitmap> bitmap;
    private final F.B0_2 imageProxy;

    public ScanFailureListener(MobileScanner session, AtomicBoolean closed, Ref.ObjectRef<Bitmap> bitmap, F.B0_2 imageProxy) {
        this.session = session;
        this.closed = closed;
        this.bitmap = bitmap;
        this.imageProxy = imageProxy;
    }

    @Override public void onFailure(Exception e) {
        MobileScanner.releaseFrame(closed, bitmap, imageProxy);
        String message = e.getLocalizedMessage();
        session.mobileScannerErrorCallback.invoke(message != null ? message : e.toString());
    }
}
