// Stand-in for androidx.core FontsContractCompat.FontInfo (obfuscated): font file uri and result code.
package p0;

import android.net.Uri;

public final class g_2 {
    public final Uri a;
    public final int f;

    public g_2(Uri a, int f) {
        this.a = a;
        this.f = f;
    }
}
