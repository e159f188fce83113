// Stand-in for kotlin.Pair under a renamed name (kotlin-stdlib, served); S4.g_2 holds it.
package tuples;

public final class KeyValuePair extends S4.g_2 {
    public KeyValuePair(Object first, Object second) {
        super(first, second);
    }
}
