/*
 * Argument check with the message first, as DoubleMath calls it.
 */
package app.core;

public final class Arguments {
    private Arguments() {}

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
