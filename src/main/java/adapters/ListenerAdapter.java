/*
 * Merged-lambda task listener; kind 4 is a success listener that hands the task's result (the push
 * token) to its one-argument function.
 */
package adapters;

import kotlin.jvm.functions.Function1;

public final class ListenerAdapter implements d3.g_2 {
    public final int kind;
    public final Object target;

    public ListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void b(Object result) {
        switch (kind) {
            case 4:
                ((Function1) target).invoke(result);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
