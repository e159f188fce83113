// Stand-in for the mobile_scanner plugin's image-analysis success listener (the pub.dev plugin is not served here):
// hands the barcode maps on.
package scanner;

import kotlin.jvm.functions.Function1;

public final class AnalyzeSuccessListener implements Function1<Object, Object> {
    private final Function1<Object, Object> callback;

    public AnalyzeSuccessListener(Function1<Object, Object> callback) {
        this.callback = callback;
    }

    @Override public Object invoke(Object barcodes) {
        return callback.invoke(ScanSuccessListener.barcodeMaps(barcodes));
    }
}
