// Stand-in for emoji2's font-request metadata loader (renamed; Google Maven, not served here).
package app.media.dispatch;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.util.concurrent.ThreadPoolExecutor;

public final class FontLoaderState {
    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public ThreadPoolExecutor executor;

    public FontLoaderState(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    /** Fetches the emoji font from the provider on the executor and reports to the task. */
    public void load(FontCallbackTask task) {
        ThreadPoolExecutor runOn;
        synchronized (lock) {
            runOn = executor;
        }
        runOn.execute(() -> {
            try {
                FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
                FontsContract.FontInfo[] fonts = result.getFonts();
                if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK || fonts.length == 0
                        || fonts[0].getResultCode() != FontsContract.Columns.RESULT_CODE_OK) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                Font font = new Font.Builder(context.getContentResolver().openFileDescriptor(fonts[0].getUri(), "r"))
                        .build();
                task.onLoaded(new Typeface.CustomFallbackBuilder(new FontFamily.Builder(font).build()).build());
            } catch (Throwable e) {
                task.onFailure(e);
            }
        });
    }
}
