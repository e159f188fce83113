// Stand-in for androidx.core TypefaceCompatApi29Impl (obfuscated): builds a Typeface from a font provider's file.
package V2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

public class M5 {
    public Typeface b(Context context, p0.g_2[] fonts, int style) {
        for (p0.g_2 font : fonts) {
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(font.a, "r")) {
                if (pfd != null) {
                    return new Typeface.Builder(pfd.getFileDescriptor()).build();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
