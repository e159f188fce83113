/*
 * Stores the captured amount under AMOUNT_KEY in the preferences passed to invoke, then returns
 * null.
 */
package app.camera.lambdas;

import kotlin.jvm.functions.Function1;

public final class SetLongAction implements Function1<Object, Object> {
    public final long amount;

    public SetLongAction(long amount) {
        this.amount = amount;
    }

    @Override
    public final Object invoke(Object arg0) {
        C0.b_2 mutablePreferences = (C0.b_2) arg0;
        mutablePreferences.d(RequestKeys.AMOUNT_KEY, this.amount);
        return null;
    }
}
