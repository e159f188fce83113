// Stand-in for a CameraX camera2-pipe pair holding a coroutine scope (renamed).
package steps;

import kotlinx.coroutines.CoroutineScope;

public class StepPair {
    public final CoroutineScope scope;

    public StepPair(CoroutineScope scope) {
        this.scope = scope;
    }
}
