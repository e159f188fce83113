// Stand-in for emoji2's loader callback that shuts its executor down once loading ends (renamed; Google Maven, not served here).
package app.media.dispatch;

import android.graphics.Typeface;

import app.loading.LoadCallback;

import java.util.concurrent.ThreadPoolExecutor;

public final class FontCallbackTask extends LoadCallback {
    public final LoadCallback callback;
    public final ThreadPoolExecutor executor;

    public FontCallbackTask(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Typeface typeface) {
        try {
            callback.onLoaded(typeface);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        try {
            callback.onFailure(error);
        } finally {
            executor.shutdown();
        }
    }
}
