// Stand-in for kotlin.collections.EmptyList under a renamed name (kotlin-stdlib, served).
package collections;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class EmptyLists {
    public static final List<Object> INSTANCE = CollectionsKt.emptyList();
}
