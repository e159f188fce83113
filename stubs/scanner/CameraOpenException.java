// Stand-in for the mobile_scanner plugin's CameraError exception (renamed; pub.dev, not served here).
package scanner;

public class CameraOpenException extends Exception {
}
