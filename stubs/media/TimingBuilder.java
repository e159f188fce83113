// Stand-in for Media3's clipping-properties constructor (renamed): builds the timing from its builder.
package media;

public final class TimingBuilder {
    private final TimeBuilder source;

    public TimingBuilder(TimeBuilder source) {
        this.source = source;
    }

    public Timing build() {
        return new Timing(source.offset);
    }
}
