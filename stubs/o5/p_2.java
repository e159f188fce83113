// Stand-in for kotlinx.coroutines CompletableDeferredImpl (R8-renamed kotlinx-coroutines): a job that keeps its value.
package o5;

public class p_2 extends l0 implements o_2 {
    /** complete: the value is in place before the completion handlers run. */
    @Override
    public boolean R(Object value) {
        Object previous = result;
        result = value;
        if (!super.R(value)) {
            result = previous;
            return false;
        }
        return true;
    }

    /** completeExceptionally */
    public boolean e0(Throwable error) {
        return finish(error);
    }

    @Override
    public Object h() {
        return G();
    }
}
