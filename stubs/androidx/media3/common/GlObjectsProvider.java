// Stand-in for Media3 GlObjectsProvider (androidx.media3.common): releases the GL objects it made.
package androidx.media3.common;

import android.opengl.EGLDisplay;

public interface GlObjectsProvider {
    void release(EGLDisplay eglDisplay) throws Exception;
}
