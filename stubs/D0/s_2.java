// Stand-in for androidx.emoji2 FontRequestEmojiCompatConfig.FontRequestMetadataLoader (obfuscated).
package D0;

import android.content.Context;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.util.concurrent.Executor;

public class s_2 {
    public final Context a;
    public final FontRequest b;
    public final Object d = new Object();
    public Executor f;
    public P.i h;

    public s_2(Context a, FontRequest b) {
        this.a = a;
        this.b = b;
    }

    // Fetches the font for the request (a font provider query).
    public p0.g_2 c() throws Exception {
        FontsContract.FontFamilyResult result = FontsContract.fetchFonts(a, null, b);
        FontsContract.FontInfo[] fonts = result.getFonts();
        if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        return new p0.g_2(fonts[0].getUri(), fonts[0].getResultCode());
    }

    // Keeps the callback, then builds the metadata (dispatch TaskRunnable 3) on the executor.
    public void load(P.i callback) {
        synchronized (d) {
            h = callback;
            f.execute(new app.dispatch.TaskRunnable(3, this));
        }
    }

    // Cleanup after loading: the callback is dropped so it is told only once.
    public void b() {
        synchronized (d) {
            h = null;
        }
    }
}
