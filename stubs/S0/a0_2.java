// Stand-in for Media3 Presentation effect (androidx.media3.effect, renamed): output width x height.
package S0;

public class a0_2 {
    public final int width;
    public final int height;

    private a0_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static a0_2 g(int width, int height) {
        return new a0_2(width, height);
    }
}
