// Stand-in for the mobile_scanner plugin's bitmap inversion (the pub.dev plugin is not served here).
package scanner;

import android.graphics.Bitmap;

public final class BitmapInverter {
    /** A new bitmap with every colour inverted (alpha kept). */
    public static Bitmap invert(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int k = 0; k < pixels.length; k++) {
            pixels[k] = (pixels[k] & 0xFF000000) | (~pixels[k] & 0x00FFFFFF);
        }
        Bitmap inverted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        inverted.setPixels(pixels, 0, width, 0, 0, width, height);
        return inverted;
    }
}
