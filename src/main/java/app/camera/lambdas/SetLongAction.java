/*
 * Stores the captured amount under AMOUNT_KEY in the preferences passed to invoke, then returns
 * null.
 */
package app.camera.lambdas;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.jvm.functions.Function1;

public final class SetLongAction implements Function1<Object, Object> {
    public final long amount;

    public SetLongAction(long amount) {
        this.amount = amount;
    }

    @Override
    public final Object invoke(Object arg0) {
        MutablePreferences mutablePreferences = (MutablePreferences) arg0;
        mutablePreferences.set(RequestKeys.AMOUNT_KEY, this.amount);
        return null;
    }
}
