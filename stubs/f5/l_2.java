// Stand-in for kotlin.jvm.functions.Function1 (R8-renamed kotlin-stdlib; its lambdas implement this name).
package f5;

public interface l_2 {
    Object c(Object value);
}
