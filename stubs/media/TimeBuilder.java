// Stand-in for Media3 MediaItem.ClippingConfiguration.Builder (renamed).
package media;

public final class TimeBuilder {
    public long offset;

    public TimeBuilder(Timing timing) {
        this.offset = timing.offset;
    }
}
