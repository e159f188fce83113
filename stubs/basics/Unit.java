// Stand-in for kotlin.Unit under a renamed name (kotlin-stdlib, served).
package basics;

public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
