// Stand-in for kotlinx-coroutines-android HandlerContext (renamed; the dispatcher's Handler is W).
package p5;

import android.os.Handler;

public class d_2 {
    public final Handler W;

    public d_2(Handler handler) {
        this.W = handler;
    }
}
