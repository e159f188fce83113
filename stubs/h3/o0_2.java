// Stand-in for Guava ImmutableList (renamed); forwards to the served com.google.common.collect.ImmutableList.
package h3;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;
import java.util.Collection;
import java.util.RandomAccess;

public class o0_2 extends AbstractList implements RandomAccess {
    public static final o0_2 Y = new o0_2(ImmutableList.of());
    public final ImmutableList list;
    public final int X;

    public o0_2(ImmutableList list) {
        this.list = list;
        this.X = list.size();
    }

    public static o0_2 copyOf(Collection items) {
        return items instanceof o0_2 ? (o0_2) items : new o0_2(ImmutableList.copyOf(items));
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return X;
    }

    @Override
    public a_2 listIterator(int index) {
        return new a_2(list.listIterator(index));
    }
}
