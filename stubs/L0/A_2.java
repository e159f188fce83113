// Stand-in for Media3 MediaItem.LiveConfiguration (renamed).
package L0;

public class A_2 {
    public final long targetOffsetMs;

    public A_2(z_2 builder) {
        targetOffsetMs = builder.targetOffsetMs;
    }
}
