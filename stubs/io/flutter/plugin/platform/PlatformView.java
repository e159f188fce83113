// Stand-in for Flutter's PlatformView (the embedding is not served here).
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
