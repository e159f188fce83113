// Stand-in for Media3 GlUtil (androidx.media3.common.util).
package androidx.media3.common.util;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;

public final class GlUtil {
    private GlUtil() {}

    // The default EGL display.
    public static EGLDisplay getDefaultEglDisplay() {
        return EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
    }
}
