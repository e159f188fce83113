// Stand-in for Guava ImmutableList (renamed); the base of the lists the builders make. Also app.collect's name.
package collect;

import java.util.AbstractList;
import java.util.Collection;

public abstract class ImmutableLists extends AbstractList<Object> {
    public static ImmutableLists copyOf(Collection<?> items) {
        return items instanceof ImmutableLists ? (ImmutableLists) items : new TrackGroupList(items.toArray());
    }
}
