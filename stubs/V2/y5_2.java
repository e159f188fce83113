// Stand-in for Guava-style Preconditions under a renamed class; forwards to the served com.google.common.base.Preconditions.
package V2;

import com.google.common.base.Preconditions;

public final class y5_2 {
    /** checkArgument with a message template */
    public static void g(boolean expression, String template, Object arg) {
        Preconditions.checkArgument(expression, template, arg);
    }

    /** checkState with a message template */
    public static void p(boolean expression, String template, Object arg) {
        Preconditions.checkState(expression, template, arg);
    }

    /** checkState(expression, message), message first */
    public static void d(String message, boolean expression) {
        Preconditions.checkState(expression, message);
    }

    /** checkArgument */
    public static void e(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    /** checkState */
    public static void o(boolean expression) {
        Preconditions.checkState(expression);
    }

    /** checkNotNull */
    public static Object j(Object reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name);
        }
        return reference;
    }
}
