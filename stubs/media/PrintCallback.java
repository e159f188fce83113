// Stand-in for the printing Flutter plugin's job callback (renamed; pub.dev, not served here).
package media;

public interface PrintCallback {
    void onPrintFinished(printing.PrintTask task, boolean completed, String error);
}
