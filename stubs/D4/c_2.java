// Stand-in for a Flutter engine font-manager prefetch holder (obfuscated): b.e is the engine's JNI side.
package D4;

public class c_2 {
    public static final class Jni {
        public boolean fontManagerPrefetched;

        public void prefetchDefaultFontManager() {
            fontManagerPrefetched = true;
        }
    }

    public static final class Loader {
        public final Jni e;

        public Loader(Jni e) {
            this.e = e;
        }
    }

    public final Loader b;

    public c_2(Loader b) {
        this.b = b;
    }
}
