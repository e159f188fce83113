// Stand-in for the mobile_scanner plugin's AlreadyStarted exception (renamed; pub.dev, not served here).
package scanner;

public class ScannerAlreadyStartedException extends Exception {
}
