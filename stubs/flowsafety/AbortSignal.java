// Stand-in for kotlinx.coroutines.flow's AbortFlowException (renamed); thrown by the sink that stops a flow early.
package flowsafety;

import java.util.concurrent.CancellationException;

public final class AbortSignal extends CancellationException {
    public final transient Object owner;

    public AbortSignal(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }
}
