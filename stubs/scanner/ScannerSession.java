// Stand-in for the mobile_scanner plugin's scan session (renamed; pub.dev, not served here).
package scanner;

public class ScannerSession {
    public methods.Result result;
}
