// Stand-in for Media3 DefaultBandwidthMeter (androidx.media3.exoplayer.upstream): network type, country, estimate and sample window.
package androidx.media3.exoplayer.upstream;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class DefaultBandwidthMeter {
    public interface Listener {
        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
    }

    public static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1_000_000L;

    public final Context a;
    public boolean e;
    public final SlidingPercentile f = new SlidingPercentile();
    public int g;
    public long h;
    public long i;
    public long j;
    public long k;
    public long l;
    public int n;
    public String o;
    public final HashMap<Integer, Long> initialEstimates = new HashMap<>();
    public final ArrayList<Listener> listeners = new ArrayList<>();
    private long lastReportedBitrate = Long.MIN_VALUE;

    public DefaultBandwidthMeter(Context a) {
        this.a = a;
    }

    // Initial bitrate estimate for a network type, or the default when none is configured.
    public long a(int networkType) {
        Long estimate = initialEstimates.get(networkType);
        return estimate != null ? estimate : DEFAULT_INITIAL_BITRATE_ESTIMATE;
    }

    // Reports a sample unless nothing changed since the last report.
    public void b(long bytesTransferred, int elapsedMs, long bitrateEstimate) {
        if (elapsedMs == 0 && bytesTransferred == 0 && bitrateEstimate == lastReportedBitrate) {
            return;
        }
        lastReportedBitrate = bitrateEstimate;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onBandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate);
        }
    }
}
