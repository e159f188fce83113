// Stand-in for Guava RegularImmutableList (renamed): an array-backed immutable list.
package collect;

import com.google.common.base.Preconditions;

public final class TrackGroupList extends ImmutableLists {
    private final Object[] array;
    public final int count;

    public TrackGroupList(Object[] array) {
        this.array = array;
        this.count = array.length;
    }

    @Override
    public Object get(int index) {
        Preconditions.checkElementIndex(index, count);
        return array[index];
    }

    @Override
    public int size() {
        return count;
    }
}
