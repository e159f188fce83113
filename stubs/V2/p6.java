// Stand-in for Dagger Preconditions.checkNotNullFromProvides (obfuscated).
package V2;

public final class p6 {
    private p6() {}

    public static Object a(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
