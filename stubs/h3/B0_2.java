// Stand-in for Guava SingletonImmutableSet (renamed): ImmutableSet.of(element).
package h3;

import com.google.common.collect.ImmutableSet;

public class B0_2 extends V_2 {
    public B0_2(Object element) {
        super(ImmutableSet.of(element));
    }
}
