// Stand-in for camera2-pipe's camera-presence source (Google Maven AAR, not served here): its coroutine scope g and the data it fetches.
package S0;

import java.util.concurrent.Callable;

import kotlinx.coroutines.CoroutineScope;

public class Q_2 {
    public final CoroutineScope g;
    private final Callable<Object> source;

    public Q_2(CoroutineScope scope, Callable<Object> source) {
        this.g = scope;
        this.source = source;
    }

    public Object a() throws Exception {
        return source.call();
    }
}
