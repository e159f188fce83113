// Stand-in for a kotlinx.coroutines mutex waiter (internal to kotlinx); only carried along.
package locks;

public class LockWaiter {
}
