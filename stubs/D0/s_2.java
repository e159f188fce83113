// Stand-in for androidx.emoji2 FontRequestEmojiCompatConfig.FontRequestMetadataLoader (obfuscated).
package D0;

import android.content.Context;

public abstract class s_2 {
    public final Context a;
    public final Object d = new Object();
    public P.i h;

    protected s_2(Context a, P.i h) {
        this.a = a;
        this.h = h;
    }

    // Fetches the font for the request (a font provider query).
    public abstract p0.g_2 c() throws Exception;

    // Cleanup after loading: the callback is dropped so it is told only once.
    public void b() {
        synchronized (d) {
            h = null;
        }
    }
}
