// Stand-in for an unidentified library holder (renamed) whose b is the registry an item leaves on completion.
package r;

public class h_2 {
    public final g_2 b;

    public h_2(g_2 registry) {
        this.b = registry;
    }
}
