// Stand-in for kotlinx-coroutines-android HandlerContext (internal to kotlinx): the dispatcher's Handler.
package coroutines;

import android.os.Handler;

public class HandlerContext {
    public final Handler handler;

    public HandlerContext(Handler handler) {
        this.handler = handler;
    }
}
