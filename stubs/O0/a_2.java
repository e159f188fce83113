// Stand-in for Media3 Log and GlUtil (obfuscated).
package O0;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.util.Log;

public final class a_2 {
    private a_2() {}

    public static void q(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    // The default EGL display.
    public static EGLDisplay u() {
        return EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
    }
}
