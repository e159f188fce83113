// Stand-in for Flutter's FlutterLoader (renamed; the embedding is not served here); no native library is loaded.
package loader;

import android.content.Context;

public final class EngineHolder {
    public LoaderSettings settings;

    /** startInitialization. */
    public void initialize(Context context) {
        if (settings == null) {
            settings = new LoaderSettings("flutter_assets");
        }
    }

    /** ensureInitializationComplete. */
    public void attach(Context context, String[] args) {
        if (settings == null) {
            throw new IllegalStateException("ensureInitializationComplete must be called after startInitialization");
        }
    }
}
