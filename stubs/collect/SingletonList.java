// Stand-in for Guava's one-element immutable collection (renamed).
package collect;

import com.google.common.base.Preconditions;

import java.util.Objects;

public final class SingletonList extends ImmutableLists {
    public final Object element;

    public SingletonList(Object element) {
        this.element = Objects.requireNonNull(element);
    }

    @Override
    public Object get(int index) {
        Preconditions.checkElementIndex(index, 1);
        return element;
    }

    @Override
    public int size() {
        return 1;
    }
}
