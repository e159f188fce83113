// Stand-in for androidx.emoji2 FontRequestEmojiCompatConfig (Google Maven AAR, not served here): its font request metadata loader.
package androidx.emoji2.text;

import android.content.Context;
import android.provider.FontRequest;
import android.provider.FontsContract;

import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

public class FontRequestEmojiCompatConfig {
    private FontRequestEmojiCompatConfig() {}

    public static class FontRequestMetadataLoader {
        public final Context mContext;
        public final FontRequest mRequest;
        public final Object mLock = new Object();
        public Executor mExecutor;
        public EmojiCompat.MetadataRepoLoaderCallback mCallback;

        public FontRequestMetadataLoader(Context context, FontRequest request) {
            this.mContext = context;
            this.mRequest = request;
        }

        // Fetches the font for the request (a font provider query).
        public FontsContractCompat.FontInfo retrieveFontInfo() throws Exception {
            FontsContract.FontFamilyResult result = FontsContract.fetchFonts(mContext, null, mRequest);
            FontsContract.FontInfo[] fonts = result.getFonts();
            if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK || fonts.length == 0) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            return new FontsContractCompat.FontInfo(fonts[0].getUri(), fonts[0].getResultCode());
        }

        // Keeps the callback, then builds the metadata (dispatch TaskRunnable 3) on the executor.
        public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
            synchronized (mLock) {
                mCallback = callback;
                mExecutor.execute(new app.dispatch.TaskRunnable(3, this));
            }
        }

        // Cleanup after loading: the callback is dropped so it is told only once.
        public void cleanUp() {
            synchronized (mLock) {
                mCallback = null;
            }
        }
    }
}
