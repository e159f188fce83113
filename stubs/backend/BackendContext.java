// Stand-in for the data-transport runtime's backend creation context (renamed; Google Maven, not served here).
package backend;

import android.content.Context;

public final class BackendContext {
    public final Context context;
    public final BackendSettings settings;

    public BackendContext(Context context, BackendSettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
