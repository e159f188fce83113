// Stand-in for Guava ImmutableList.Builder (renamed); forwards to the served Guava builder.
package h3;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

public class O_2 {
    public final ImmutableList.Builder builder;

    public O_2(int expectedSize) {
        builder = ImmutableList.builderWithExpectedSize(expectedSize);
    }

    public O_2 b(Object element) {
        builder.add(element);
        return this;
    }

    public O_2 c(Iterable elements) {
        builder.addAll(elements);
        return this;
    }

    public O_2 f(Object[] elements) {
        builder.addAll(Arrays.asList(elements));
        return this;
    }

    public o0_2 g() {
        return new o0_2(builder.build());
    }
}
