// Stand-in for the mobile_scanner plugin's method handler (renamed; the pub.dev plugin is not served here): the scanner handler behind both names; it holds the camera session and answers its barcode and error callbacks on the main thread.
package u4;


import dev.steenbakker.mobile_scanner.MobileScanner;
import android.os.Handler;
import android.os.Looper;

public class t_2 extends scanner.BarcodeScanner {
    public MobileScanner e0;

    public t_2(MobileScanner session) {
        this.e0 = session;
        Handler main = new Handler(Looper.getMainLooper());
        session.mobileScannerCallback = barcodes -> {
            main.post(new app.plugin.DispatchTask(18, this, barcodes));
            return null;
        };
        session.mobileScannerErrorCallback = message -> main.post(new app.plugin.DispatchTask(19, this, message));
    }
}
