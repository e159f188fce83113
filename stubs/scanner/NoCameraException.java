// Stand-in for the mobile_scanner plugin's NoCamera exception (renamed; pub.dev, not served here).
package scanner;

public class NoCameraException extends Exception {
}
