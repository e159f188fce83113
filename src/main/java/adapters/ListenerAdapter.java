/*
 * Merged-lambda task listener; kind 4 is a success listener that hands the task's result (the push
 * token) to its one-argument function.
 */
package adapters;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class ListenerAdapter implements OnSuccessListener {
    public final int kind;
    public final Object target;

    public ListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 4:
                ((Function1) target).invoke(result);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
