// Stand-in for Guava ImmutableSet.Builder (renamed); forwards to the served Guava builder.
package h3;

import com.google.common.collect.ImmutableSet;

public class U_2 {
    public final ImmutableSet.Builder builder;

    public U_2(int expectedSize) {
        builder = ImmutableSet.builderWithExpectedSize(expectedSize);
    }

    public U_2 b(Object element) {
        builder.add(element);
        return this;
    }

    public U_2 c(Iterable elements) {
        builder.addAll(elements);
        return this;
    }

    public V_2 g() {
        return new V_2(builder.build());
    }
}
