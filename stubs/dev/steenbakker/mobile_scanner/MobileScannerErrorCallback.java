// Stand-in for the mobile_scanner plugin's MobileScannerErrorCallback (the pub.dev plugin is not served here).
package dev.steenbakker.mobile_scanner;

public interface MobileScannerErrorCallback {
    void invoke(String message);
}
