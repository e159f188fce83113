// Stand-in for Guava ImmutableMap (renamed); forwards to the served com.google.common.collect.ImmutableMap.
package h3;

import com.google.common.collect.ImmutableMap;

import java.util.AbstractMap;
import java.util.Set;

public class G_2 extends AbstractMap {
    public final ImmutableMap map;

    public G_2(ImmutableMap map) {
        this.map = map;
    }

    @Override
    public Set entrySet() {
        return map.entrySet();
    }
}
