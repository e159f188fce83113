// Stand-in for Dagger's DoubleCheck: asks the provider once, then keeps the instance.
package dagger.internal;

import javax.inject.Provider;

public final class DoubleCheck implements Provider {
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider provider;
    public volatile Object instance;

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // Unlike Dagger's DoubleCheck, there is no check that a reentrant call
                    // produced the same instance.
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}
