// Stand-in for Guava's immutable-collection statics (renamed): the empty map and ImmutableList.copyOf.
package h3;

import com.google.common.collect.ImmutableMap;

import java.util.Collection;

public class Q_2 {
    public static final G_2 V = new G_2(ImmutableMap.of());

    public static o0_2 k(Collection items) {
        return o0_2.copyOf(items);
    }
}
