// Stand-in for Guava Sets.SetView (renamed): the live difference of two sets, from Sets.difference.
package h3;

import com.google.common.collect.Sets;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

public class x0_2 extends AbstractSet {
    public final Set view;

    public x0_2(V_2 set1, B0_2 set2, int kind) {
        this.view = Sets.difference(set1, set2);
    }

    @Override
    public boolean contains(Object o) {
        return view.contains(o);
    }

    @Override
    public Iterator iterator() {
        return view.iterator();
    }

    @Override
    public int size() {
        return view.size();
    }
}
