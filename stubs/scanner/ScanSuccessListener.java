// Stand-in for the mobile_scanner plugin's scan-success listener (the pub.dev plugin is not served here): reports the
// barcodes, then releases the frame.
package scanner;

import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import dev.steenbakker.mobile_scanner.MobileScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ScanSuccessListener implements Function1<Object, Object> {
    private final MobileScanner session;
    private final F.B0_2 imageProxy;
    private final InputImage image;
    private final AtomicBoolean closed;
    private final Ref.ObjectRef<Bitmap> bitmap;

    public ScanSuccessListener(MobileScanner session, F.B0_2 imageProxy, InputImage image, AtomicBoolean closed, Ref.ObjectRef<Bitmap> bitmap) {
        this.session = session;
        this.imageProxy = imageProxy;
        this.image = image;
        this.closed = closed;
        this.bitmap = bitmap;
    }

    @Override public Object invoke(Object barcodes) {
        List<Map<String, Object>> found = barcodeMaps(barcodes);
        if (!found.isEmpty() && session.mobileScannerCallback != null) {
            session.mobileScannerCallback.invoke(found);
        }
        MobileScanner.releaseFrame(closed, bitmap, imageProxy);
        return null;
    }

    static List<Map<String, Object>> barcodeMaps(Object barcodes) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object item : (List<?>) barcodes) {
            Barcode barcode = (Barcode) item;
            Map<String, Object> map = new HashMap<>();
            // Only rawValue and format go into each map, unlike mobile_scanner's own barcode maps,
            // which also carry fields such as displayValue, type and corners.
            map.put("rawValue", barcode.getRawValue());
            map.put("format", barcode.getFormat());
            out.add(map);
        }
        return out;
    }
}
