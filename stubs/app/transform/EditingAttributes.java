// Stand-in for Media3's API-35 editing-metrics outline (renamed; Google Maven, not served here).
package app.transform;

import android.media.metrics.EditingEndedEvent;

public final class EditingAttributes {
    private EditingAttributes() {
    }

    public static void setProgress(EditingEndedEvent.Builder builder, int progress) {
        builder.setFinalProgressPercent(progress);
    }
}
