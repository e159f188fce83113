// Stand-in for a suspend lambda that runs its owner's suspend work.
package D;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class a_2 extends SuspendLambda implements Function2<Object, Continuation<Object>, Object> {
    public final b_2 owner;
    private int label;

    public a_2(b_2 owner, Continuation<Object> completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new a_2(owner, (Continuation<Object>) completion);
    }

    @Override
    public Object invoke(Object scope, Continuation<Object> completion) {
        return ((a_2) (Object) create(scope, completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            label = 1;
            // COROUTINE_SUSPENDED is passed up; the resumed result comes back as label 1.
            return owner.a(this);
        }
        ResultKt.throwOnFailure(result);
        return result;
    }
}
