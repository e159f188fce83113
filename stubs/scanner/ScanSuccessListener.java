// Stand-in for the mobile_scanner plugin's scan-success listener (the pub.dev plugin is not served here): reports the
// barcodes, then releases the frame.
package scanner;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import dev.steenbakker.mobile_scanner.MobileScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanSuccessListener implements f5.l_2 {
    private final MobileScanner session;
    private final F.B0_2 imageProxy;
    private final InputImage image;
    private final AtomicBoolean closed;
    private final g5.p_2 bitmap;

    public ScanSuccessListener(MobileScanner session, F.B0_2 imageProxy, InputImage image, AtomicBoolean closed, g5.p_2 bitmap) {
        this.session = session;
        this.imageProxy = imageProxy;
        this.image = image;
        this.closed = closed;
        this.bitmap = bitmap;
    }

    @Override public Object c(Object barcodes) {
        List<Map<String, Object>> found = barcodeMaps(barcodes);
        if (!found.isEmpty() && session.mobileScannerCallback != null) {
            session.mobileScannerCallback.c(found);
        }
        MobileScanner.releaseFrame(closed, bitmap, imageProxy);
        return null;
    }

    static List<Map<String, Object>> barcodeMaps(Object barcodes) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object item : (List<?>) barcodes) {
            Barcode barcode = (Barcode) item;
            Map<String, Object> map = new HashMap<>();
            map.put("rawValue", barcode.getRawValue());
            map.put("format", barcode.getFormat());
            out.add(map);
        }
        return out;
    }
}
