// Stand-in for Media3 MediaItem.ClippingConfiguration.Builder (renamed): start 0, end of stream.
package L0;

public class w_2 {
    public long startPositionMs = 0L;
    public long endPositionMs = Long.MIN_VALUE;
}
