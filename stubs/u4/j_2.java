// Stand-in for the mobile_scanner plugin's image-analysis success lambda (renamed; the pub.dev plugin is not served here): hands the barcode maps on.
package u4;

public final class j_2 implements f5.l_2 {
    private final f5.l_2 callback;

    public j_2(f5.l_2 callback) {
        this.callback = callback;
    }

    @Override public Object c(Object barcodes) {
        return callback.c(k_2.maps(barcodes));
    }
}
