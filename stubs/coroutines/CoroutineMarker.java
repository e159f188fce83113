// Stand-in for kotlinx.coroutines CoroutineStart (renamed); forwards to the served kotlinx-coroutines.
package coroutines;

import kotlinx.coroutines.CoroutineStart;

public final class CoroutineMarker {
    public static final CoroutineStart DEFAULT = CoroutineStart.DEFAULT;

    private CoroutineMarker() {
    }
}
