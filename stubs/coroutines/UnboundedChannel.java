// Stand-in for a kotlinx.coroutines Channel: an unbounded queue.
package coroutines;

import java.util.concurrent.LinkedBlockingQueue;

public class UnboundedChannel {
    public final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();

    public boolean trySend(Object element) {
        return queue.offer(element);
    }
}
