// Stand-in for Firebase components' LazySet (renamed): providers wait until the set is resolved.
package deferred;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PendingList {
    public volatile List resolved;
    public final Set waiting = ConcurrentHashMap.newKeySet();
}
