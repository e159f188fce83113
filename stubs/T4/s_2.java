// Stand-in for kotlin.collections.EmptyList under an obfuscated name (kotlin-stdlib, served).
package T4;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class s_2 {
    public static final List<Object> U = CollectionsKt.emptyList();
}
