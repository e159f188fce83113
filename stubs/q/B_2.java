// Stand-in for camera2-pipe's camera-presence fetch coroutine (Google Maven AAR, not served here): fetches and completes the completer.
package q;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class B_2 implements Function2<Object, Object, Object> {
    private final S0.Q_2 fetcher;
    private final CallbackToFutureAdapter.Completer completer;

    public B_2(S0.Q_2 fetcher, CallbackToFutureAdapter.Completer completer, Object continuation) {
        this.fetcher = fetcher;
        this.completer = completer;
    }

    @Override public Object invoke(Object scope, Object continuation) {
        try {
            completer.set(fetcher.a());
        } catch (Exception e) {
            completer.setException(e);
        }
        return Unit.INSTANCE;
    }
}
