// Stand-in for kotlin.collections.ArrayDeque under an obfuscated name; forwards to the served class.
package T4;

import kotlin.collections.ArrayDeque;

public class h_2 {
    public final ArrayDeque<Object> a = new ArrayDeque<>();

    public void addLast(Object element) {
        a.addLast(element);
    }
}
