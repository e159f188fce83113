// Stand-in for a mobile_scanner runnable (the pub.dev plugin is not served here): kind 17 ends the NORMAL-speed pause.
package scanner;

public final class ScannerTimeoutReset implements Runnable {
    private final int kind;
    private final Object target;

    public ScannerTimeoutReset(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public void run() {
        if (kind == 17) {
            ((dev.steenbakker.mobile_scanner.MobileScanner) target).scannerTimeout = false;
        }
    }
}
