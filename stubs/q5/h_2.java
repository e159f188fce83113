// Stand-in for a kotlinx.coroutines Channel (renamed): an unbounded queue; k is trySend.
package q5;

import java.util.concurrent.LinkedBlockingQueue;

public class h_2 {
    public final LinkedBlockingQueue<Object> a = new LinkedBlockingQueue<>();

    public boolean k(Object element) {
        return a.offer(element);
    }
}
