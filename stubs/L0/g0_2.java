// Stand-in for Media3 VideoCompositorSettings (renamed): DEFAULT.
package L0;

public class g0_2 {
    public static final g0_2 d = new g0_2();
}
