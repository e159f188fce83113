// Stand-in for an atomicfu AtomicLong (renamed); b is its field updater, served by java.util.concurrent.
package n5;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public class b_2 {
    public static final AtomicLongFieldUpdater<b_2> b = AtomicLongFieldUpdater.newUpdater(b_2.class, "a");
    public volatile long a;
}
