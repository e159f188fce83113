// Stand-in for a merged mobile_scanner runnable (renamed; the pub.dev plugin is not served here): kind 17 ends the NORMAL-speed pause.
package V;

public final class b_2 implements Runnable {
    private final int kind;
    private final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public void run() {
        if (kind == 17) {
            ((dev.steenbakker.mobile_scanner.MobileScanner) target).scannerTimeout = false;
        }
    }
}
