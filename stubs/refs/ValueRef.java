// Stand-in for kotlin.jvm.internal.Ref.BooleanRef (renamed).
package refs;

public final class ValueRef {
    public boolean element;
}
