// Stand-in for Media3 MediaItem.LiveConfiguration.Builder (renamed): every value unset.
package L0;

public class z_2 {
    public long targetOffsetMs = -9223372036854775807L;
}
