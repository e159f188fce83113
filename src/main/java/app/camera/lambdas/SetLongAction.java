/*
 * Stores the captured amount under AMOUNT_KEY in the preferences passed to c, then returns null.
 */
package app.camera.lambdas;

public final class SetLongAction implements f5.l_2 {
    public final long amount;

    public SetLongAction(long amount) {
        this.amount = amount;
    }

    @Override
    public final Object c(Object arg0) {
        C0.b_2 mutablePreferences = (C0.b_2) arg0;
        mutablePreferences.d(RequestKeys.AMOUNT_KEY, this.amount);
        return null;
    }
}
