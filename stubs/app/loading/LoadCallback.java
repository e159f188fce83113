// Stand-in for emoji2's metadata-loader callback (renamed; Google Maven, not served here).
package app.loading;

import android.graphics.Typeface;

public abstract class LoadCallback {
    public abstract void onLoaded(Typeface typeface);

    public abstract void onFailure(Throwable error);
}
