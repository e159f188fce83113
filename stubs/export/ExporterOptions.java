// Stand-in for the WebRTC plugin's preferred-device options (renamed); TaskRunnable.kt reads value as items.
package export;

import java.util.List;

public final class ExporterOptions {
    public final List<?> value;

    public ExporterOptions(List<?> value) {
        this.value = value;
    }

    public List<?> getItems() {
        return value;
    }
}
