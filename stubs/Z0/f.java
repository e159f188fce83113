// Stand-in for Media3 DefaultBandwidthMeter's network-type listener.
package Z0;

public final class f {
    public final androidx.media3.exoplayer.upstream.DefaultBandwidthMeter a;

    public f(androidx.media3.exoplayer.upstream.DefaultBandwidthMeter a) {
        this.a = a;
    }
}
