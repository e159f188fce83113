// Stand-in for Media3 MediaItem.ClippingConfiguration (renamed).
package L0;

public class y_2 {
    public final long startPositionMs;
    public final long endPositionMs;

    public y_2(w_2 builder) {
        startPositionMs = builder.startPositionMs;
        endPositionMs = builder.endPositionMs;
    }
}
