// Stand-in for the mobile_scanner plugin's image-analysis success lambda (renamed; the pub.dev plugin is not served here): hands the barcode maps on.
package u4;

import kotlin.jvm.functions.Function1;

public final class j_2 implements Function1<Object, Object> {
    private final Function1<Object, Object> callback;

    public j_2(Function1<Object, Object> callback) {
        this.callback = callback;
    }

    @Override public Object invoke(Object barcodes) {
        return callback.invoke(k_2.maps(barcodes));
    }
}
