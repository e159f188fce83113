// Stand-in for kotlin.Unit under an obfuscated name (kotlin-stdlib, served): the one "no value" result.
package S4;

public final class n_2 {
    public static final n_2 a = new n_2();

    private n_2() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
