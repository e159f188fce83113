// Stand-in for CameraX ImageProxy.toBitmap (Google Maven AAR, not served here): a grey bitmap from the frame's luminance plane.
package V2;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public final class t4_2 {
    public static Bitmap a(F.B0_2 imageProxy) {
        Image image = imageProxy.getImage();
        // Only the Y plane is read, so the bitmap is grey; CameraX's toBitmap turns YUV_420_888
        // frames into colour.
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        int width = image.getWidth();
        int height = image.getHeight();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = buffer.get(y * rowStride + x * pixelStride) & 0xFF;
                pixels[y * width + x] = 0xFF000000 | (luma << 16) | (luma << 8) | luma;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
