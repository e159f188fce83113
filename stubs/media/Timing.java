// Stand-in for Media3 MediaItem.ClippingConfiguration (renamed).
package media;

public final class Timing {
    public final long offset;

    public Timing(long offset) {
        this.offset = offset;
    }

    public TimeBuilder buildUpon() {
        return new TimeBuilder(this);
    }
}
