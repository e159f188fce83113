// Stand-in for the audio switch the WebRTC plugin drives (renamed); app.audioexport's AudioExporter is this type.
package exporter;

import java.util.List;

public interface AudioExporter {
    void setItems(List<?> items);

    void setCallback(app.exporter.ExporterCallback callback);

    void start();

    default void update(Object value) {
        setItems((List<?>) value);
    }
}
