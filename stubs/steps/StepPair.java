// Stand-in for a CameraX camera2-pipe pair holding a coroutine scope (renamed).
package steps;

import coroutines.Scope;

public class StepPair {
    public final Scope scope;

    public StepPair(Scope scope) {
        this.scope = scope;
    }
}
