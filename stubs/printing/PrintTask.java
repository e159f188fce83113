// Stand-in for the printing Flutter plugin's print job holder (renamed; pub.dev, not served here).
package printing;

import android.print.PrintJob;

public class PrintTask {
    public final media.PrintCallback callback;
    public PrintJob printJob;

    public PrintTask(media.PrintCallback callback) {
        this.callback = callback;
    }
}
