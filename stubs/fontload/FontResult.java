// Stand-in for androidx.core's font-request result (renamed; Google Maven, not served here).
package fontload;

import android.graphics.Typeface;

public final class FontResult {
    public final int status;
    public final Typeface typeface;

    public FontResult(int status, Typeface typeface) {
        this.status = status;
        this.typeface = typeface;
    }
}
