// Stand-in for Media3's API-35 EditingEndedEvent builder outlines (renamed; Google Maven, not served here).
package app.transform;

import android.media.metrics.EditingEndedEvent;
import android.media.metrics.MediaItemInfo;

public final class EditingEventBuilders {
    private EditingEventBuilders() {
    }

    public static EditingEndedEvent.Builder newBuilder(int finalState) {
        return new EditingEndedEvent.Builder(finalState);
    }

    /** The operation types are added with the result details, so nothing more is set here. */
    public static EditingEndedEvent.Builder configure(EditingEndedEvent.Builder builder) {
        return builder;
    }

    public static void setName(EditingEndedEvent.Builder builder, String name) {
        builder.setExporterName(name);
    }

    public static void addInput(EditingEndedEvent.Builder builder, MediaItemInfo info) {
        builder.addInputMediaItemInfo(info);
    }

    public static void setOutput(EditingEndedEvent.Builder builder, MediaItemInfo info) {
        builder.setOutputMediaItemInfo(info);
    }
}
