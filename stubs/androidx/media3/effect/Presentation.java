// Stand-in for Media3 Presentation effect (androidx.media3.effect): output width x height.
package androidx.media3.effect;

public class Presentation {
    public final int width;
    public final int height;

    private Presentation(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static Presentation g(int width, int height) {
        return new Presentation(width, height);
    }
}
