// Stand-in for the mobile_scanner plugin's scanner handler (renamed; pub.dev, not served here).
package scanner;

import io.flutter.plugin.common.MethodChannel;

public class BarcodeScanner {
    public MethodChannel.Result pendingResult;
}
