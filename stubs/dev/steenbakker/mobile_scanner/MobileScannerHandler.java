// Stand-in for the mobile_scanner plugin's MobileScannerHandler (the pub.dev plugin is not served here): it holds the
// camera session and the pending reply, and answers the session's barcode and error callbacks on the main thread.
package dev.steenbakker.mobile_scanner;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

public class MobileScannerHandler {
    public MethodChannel.Result pendingResult;
    public MobileScanner mobileScanner;

    public MobileScannerHandler(MobileScanner session) {
        this.mobileScanner = session;
        Handler main = new Handler(Looper.getMainLooper());
        session.mobileScannerCallback = barcodes -> {
            main.post(new app.plugin.DispatchTask(18, this, barcodes));
            return null;
        };
        session.mobileScannerErrorCallback = message -> main.post(new app.plugin.DispatchTask(19, this, message));
    }
}
