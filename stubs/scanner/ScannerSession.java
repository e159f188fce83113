// Stand-in for the mobile_scanner plugin's scan session (renamed; pub.dev, not served here).
package scanner;

import io.flutter.plugin.common.MethodChannel;

public class ScannerSession {
    public MethodChannel.Result result;
}
