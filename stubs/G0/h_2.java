// Stand-in for androidx ExifInterface (renamed; Google Maven AAR, not served here); forwards to android.media.ExifInterface.
package G0;

import android.media.ExifInterface;

import java.io.IOException;

public class h_2 {
    private final ExifInterface exif;

    public h_2(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    /** getAttributeInt(tag, defaultValue) */
    public int c(int defaultValue, String tag) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
