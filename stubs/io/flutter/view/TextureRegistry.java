// Stand-in for Flutter's TextureRegistry (the embedding is not served here): the surface producer members called.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    interface SurfaceProducer {
        void setCallback(Callback callback);

        void setSize(int width, int height);

        Surface getSurface();

        interface Callback {
            default void onSurfaceAvailable() {
            }

            default void onSurfaceCleanup() {
            }
        }
    }
}
