// Stand-in for kotlin.jvm.internal.Ref.ObjectRef (R8-renamed kotlin-stdlib): one mutable slot U.
package g5;

public final class p_2 {
    public Object U;
}
