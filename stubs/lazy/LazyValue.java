// Stand-in for kotlin.Lazy (renamed), forwarding to kotlin's synchronized lazy.
package lazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class LazyValue {
    private final Lazy<Object> delegate;

    public LazyValue(Function0<Object> initializer) {
        this.delegate = LazyKt.lazy(initializer);
    }

    public boolean isInitialized() {
        return delegate.isInitialized();
    }

    public Object getValue() {
        return delegate.getValue();
    }
}
