// Stand-in for emoji2's loader callback that shuts its executor down once loading ends (renamed; Google Maven, not served here).
package app.media.dispatch;

import java.util.concurrent.ThreadPoolExecutor;

public final class FontCallbackTask implements P.i {
    public final P.i callback;
    public final ThreadPoolExecutor executor;

    public FontCallbackTask(P.i callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void b(I3.w_2 metadataRepo) {
        try {
            callback.b(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void a(Throwable error) {
        try {
            callback.a(error);
        } finally {
            executor.shutdown();
        }
    }
}
