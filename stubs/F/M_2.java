// Stand-in for the CameraX use-case config builders (renamed; Google Maven AAR, not served here): a is the builder kind, b its options.
package F;

public class M_2 implements L.S0_2 {
    public final int a;
    public final L.n0_2 b = new L.n0_2();

    public M_2(int kind, L.T0_2 config) {
        this.a = kind;
        if (config != null) {
            b.a.putAll(config.a);
        }
    }

    @Override
    public Object b() {
        return new L.g0_2(b);
    }
}
