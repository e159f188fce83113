/*
 * AppComponent's switching provider: get() builds the dependency that its key names.
 */
package app.dispatch;

import javax.inject.Provider;

public final class TaskFactory implements Provider {
    public final AppComponent component;
    public final int key;
    public final int variant;

    public TaskFactory(AppComponent component, int key, int variant) {
        this.component = component;
        this.key = key;
        this.variant = variant;
    }

    // The bindings behind the keys belong to the library modules that build the component;
    // none of them is part of this app, so every key is unbound here.
    @Override
    public Object get() {
        throw new AssertionError(key);
    }
}
