// Stand-in for androidx.core TypefaceCompatApi29Impl (Google Maven AAR, not served here): builds a Typeface from a font provider's file.
package androidx.core.graphics;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.core.provider.FontsContractCompat;

public class TypefaceCompatApi29Impl {
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style) {
        for (FontsContractCompat.FontInfo font : fonts) {
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(font.getUri(), "r", cancellationSignal)) {
                if (pfd != null) {
                    return new Typeface.Builder(pfd.getFileDescriptor()).build();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
