// Stand-in for Media3 ExoPlayerImpl (androidx.media3.exoplayer): its analytics collector.
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public class ExoPlayerImpl {
    public DefaultAnalyticsCollector analyticsCollector;
}
