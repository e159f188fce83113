// Stand-in for kotlin.Pair under an obfuscated name (kotlin-stdlib, served); the other pair names extend it.
package S4;

import kotlin.Pair;

public class g_2 {
    public final Object first;
    public final Object second;

    public g_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static Pair<Object, Object>[] toKotlin(g_2[] pairs) {
        @SuppressWarnings("unchecked")
        Pair<Object, Object>[] result = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            result[i] = new Pair<>(pairs[i].first, pairs[i].second);
        }
        return result;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
