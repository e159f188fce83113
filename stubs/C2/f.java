// Stand-in for a merged library holder (CameraX/Media3 code): three slots whose use depends on the owner; as a ZSL ring, W locks deque V and X is the on-remove callback.
package C2;

import java.util.ArrayDeque;

public class f {
    public Object W;
    public Object V;
    public Object X;

    public f(Object W, Object V, Object X) {
        this.W = W;
        this.V = V;
        this.X = X;
    }

    /** Takes the oldest frame off the back of the ring. */
    public Object x() {
        return ((ArrayDeque<?>) V).pollLast();
    }
}
