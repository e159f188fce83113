// Stand-in for the mobile_scanner plugin's image-analysis success listener (the pub.dev plugin is not served here):
// hands the barcode maps on.
package scanner;

public final class AnalyzeSuccessListener implements f5.l_2 {
    private final f5.l_2 callback;

    public AnalyzeSuccessListener(f5.l_2 callback) {
        this.callback = callback;
    }

    @Override public Object c(Object barcodes) {
        return callback.c(ScanSuccessListener.barcodeMaps(barcodes));
    }
}
