// Stand-in for Media3's editing-metrics reporter close (renamed; Google Maven, not served here).
package app.metrics;

import app.transform.TransformerMetrics;

public final class MetricsReporter {
    private MetricsReporter() {
    }

    public static void close(TransformerMetrics.SessionHolder holder) {
        if (holder.session != null) {
            holder.session.close();
        }
    }
}
