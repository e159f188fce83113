// Stand-in for Media3 SystemHandlerWrapper (obfuscated): posts to its Handler.
package O0;

import android.os.Handler;

public final class F_2 {
    public final Handler a;

    public F_2(Handler a) {
        this.a = a;
    }

    public boolean c(Runnable runnable) {
        return a.post(runnable);
    }
}
