// Stand-in for Media3 MediaItem.RequestMetadata (renamed): EMPTY.
package L0;

public class C_2 {
    public static final C_2 a = new C_2();
}
