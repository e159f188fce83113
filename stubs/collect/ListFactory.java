// Stand-in for Guava ImmutableCollection.Builder's initial capacity (renamed).
package collect;

public final class ListFactory {
    public static final int DEFAULT_CAPACITY = 4;
}
