// Stand-in for ML Kit BarcodeScanner (Google Maven AAR, not served here): decodes every code in the frame with zxing core and completes a task with the barcodes.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {
    private boolean closed;

    /** Decodes on the calling thread; the task holds the barcodes (empty when none is found). */
    public Task process(InputImage image) {
        TaskCompletionSource source = new TaskCompletionSource();
        if (closed) {
            source.trySetException(new IllegalStateException("This detector is already closed!"));
            return source.getTask();
        }
        List<Barcode> barcodes = new ArrayList<>();
        try {
            GenericMultipleBarcodeReader reader = new GenericMultipleBarcodeReader(new MultiFormatReader());
            for (Result result : reader.decodeMultiple(new BinaryBitmap(new HybridBinarizer(luminance(image))),
                    Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE))) {
                barcodes.add(new Barcode(result.getText(), format(result.getBarcodeFormat())));
            }
        } catch (NotFoundException e) {
            // no barcode in this frame
        } catch (RuntimeException e) {
            source.trySetException(e);
            return source.getTask();
        }
        source.setResult(barcodes);
        return source.getTask();
    }

    public void close() {
        closed = true;
    }

    /**
     * The rotationDegrees of the image is never read here, whereas ML Kit uses the rotation to
     * orient the frame before detection.
     */
    private static LuminanceSource luminance(InputImage image) {
        if (image.bitmap != null) {
            Bitmap bitmap = image.bitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return new RGBLuminanceSource(width, height, pixels);
        }
        // A camera frame: the first plane is the luminance (Y) plane.
        Image media = image.mediaImage;
        Image.Plane plane = media.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        int rowStride = plane.getRowStride();
        int rows = data.length / rowStride;
        return new PlanarYUVLuminanceSource(data, rowStride, rows, 0, 0,
                media.getWidth(), Math.min(media.getHeight(), rows), false);
    }

    /** ML Kit format codes for the zxing formats. */
    private static int format(com.google.zxing.BarcodeFormat format) {
        switch (format) {
            case CODE_128: return 1;
            case CODE_39: return 2;
            case CODE_93: return 4;
            case CODABAR: return 8;
            case DATA_MATRIX: return 16;
            case EAN_13: return 32;
            case EAN_8: return 64;
            case ITF: return 128;
            case QR_CODE: return 256;
            case UPC_A: return 512;
            case UPC_E: return 1024;
            case PDF_417: return 2048;
            case AZTEC: return 4096;
            default: return -1;
        }
    }
}
