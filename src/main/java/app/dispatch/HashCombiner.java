/*
 * Small shared helpers: the 31-multiplier hash step and a prefix-plus-number concatenation.
 */
package app.dispatch;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class HashCombiner {
    // One hash step: (acc + s.hashCode()) * mult.
    public static int combine(int acc, int mult, String s) {
        return (acc + s.hashCode()) * mult;
    }

    // Gives exactly prefix + id, e.g. concat(7, "android:") is "android:7".
    public static String concat(int id, String prefix) {
        return prefix + id;
    }

    // AppComponent's provider for a key: built once, on first get, through a TaskFactory.
    public static Provider lazyProvider(AppComponent component, int key) {
        DoubleCheck provider = new DoubleCheck();
        provider.instance = DoubleCheck.UNINITIALIZED;
        provider.provider = new TaskFactory(component, key, 0);
        return provider;
    }
}
