// Stand-in for Kotlin's SuspendLambda (kotlin.coroutines.jvm.internal) under a renamed name: the served class, so
// kotlinx builders (launch, runBlocking) create and resume it; their completions reach create under the renamed type.
package suspend;

import continuations.Continuation;

import kotlin.coroutines.CoroutineContext;

public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Continuation {
    @SuppressWarnings("unchecked")
    protected SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    public Continuation create(Object value, Continuation completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        if (completion == null || completion instanceof Continuation) {
            return create(value, (Continuation) completion);
        }
        return create(value, new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return completion.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                completion.resumeWith(result);
            }
        });
    }

    @Override
    public abstract Object invokeSuspend(Object result);
}
