// Stand-in for an API helper class: the no-op the code calls before creating a channel.
package e2;

public final class a_2 {
    public static void k() {
    }
}
