// Stand-in for ML Kit's GmsLogger (renamed): error lines go to the Android log under the component tag.
package diagnostics;

import android.util.Log;

public final class ComponentLogger {
    public final String tag;

    public ComponentLogger(String tag) {
        this.tag = tag;
    }

    public void error(String source, String message) {
        Log.e(tag, source + ": " + message);
    }
}
