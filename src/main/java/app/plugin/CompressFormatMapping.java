/*
 * Class initialisation fills a lookup array indexed by Bitmap.CompressFormat ordinal, mapping PNG
 * to 1 and WEBP to 2.
 */
package app.plugin;

import android.graphics.Bitmap;

public abstract class CompressFormatMapping {
    // Switch indices per Bitmap.CompressFormat ordinal; constants missing at runtime are skipped
    public static final int[] COMPRESS_FORMAT_SWITCH_MAP;

    static {
        // Sized from values(), so every ordinal is a valid index, and formats not set here read 0.
        int[] ordinals = new int[Bitmap.CompressFormat.values().length];
        try {
            ordinals[Bitmap.CompressFormat.PNG.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[Bitmap.CompressFormat.WEBP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        COMPRESS_FORMAT_SWITCH_MAP = ordinals;
    }
}
