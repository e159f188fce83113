// Stand-in for Dagger DoubleCheck (obfuscated): asks provider U once, then keeps the instance in V.
package q4;

public final class c_2 implements javax.inject.Provider {
    public static final Object W = new Object();

    public volatile javax.inject.Provider U;
    public volatile Object V;

    @Override
    public Object get() {
        Object result = V;
        if (result == W) {
            synchronized (this) {
                result = V;
                if (result == W) {
                    result = U.get();
                    V = result;
                    U = null;
                }
            }
        }
        return result;
    }
}
