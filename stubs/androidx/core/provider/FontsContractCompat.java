// Stand-in for androidx.core FontsContractCompat (Google Maven AAR, not served here): its FontInfo, a font file uri and result code.
package androidx.core.provider;

import android.net.Uri;

public class FontsContractCompat {
    private FontsContractCompat() {}

    public static class FontInfo {
        private final Uri mUri;
        private final int mResultCode;

        public FontInfo(Uri uri, int resultCode) {
            this.mUri = uri;
            this.mResultCode = resultCode;
        }

        public Uri getUri() {
            return mUri;
        }

        public int getResultCode() {
            return mResultCode;
        }
    }
}
