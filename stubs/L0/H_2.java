// Stand-in for Media3 MediaMetadata (renamed): EMPTY.
package L0;

public class H_2 {
    public static final H_2 B = new H_2();
}
