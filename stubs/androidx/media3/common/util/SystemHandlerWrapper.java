// Stand-in for Media3 SystemHandlerWrapper (androidx.media3.common.util): posts to its Handler.
package androidx.media3.common.util;

import android.os.Handler;

public final class SystemHandlerWrapper {
    public final Handler handler;

    public SystemHandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
