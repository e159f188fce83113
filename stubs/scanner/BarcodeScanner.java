// Stand-in for the mobile_scanner plugin's scanner handler (renamed; pub.dev, not served here).
package scanner;

public class BarcodeScanner {
    public results.MethodResultSink pendingResult;
}
