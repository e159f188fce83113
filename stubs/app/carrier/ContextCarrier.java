// Stand-in for a library's context carrier the config factory reads (renamed; not served here).
package app.carrier;

import android.content.Context;

public final class ContextCarrier {
    public final Context context;

    public ContextCarrier(Context context) {
        this.context = context;
    }
}
