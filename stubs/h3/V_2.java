// Stand-in for Guava ImmutableSet (renamed); forwards to the served com.google.common.collect.ImmutableSet.
package h3;

import com.google.common.collect.ImmutableSet;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

public class V_2 extends AbstractSet {
    public static final int W = 0;
    public final ImmutableSet set;

    public V_2(ImmutableSet set) {
        this.set = set;
    }

    public static V_2 k(Collection items) {
        return items instanceof V_2 ? (V_2) items : new V_2(ImmutableSet.copyOf(items));
    }

    @Override
    public boolean contains(Object o) {
        return set.contains(o);
    }

    @Override
    public Iterator iterator() {
        return set.iterator();
    }

    @Override
    public int size() {
        return set.size();
    }
}
