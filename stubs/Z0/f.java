// Stand-in for Media3 DefaultBandwidthMeter's network-type listener (obfuscated).
package Z0;

public final class f {
    public final g_2 a;

    public f(g_2 a) {
        this.a = a;
    }
}
