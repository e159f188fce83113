// Stand-in for Flutter's FlutterJNI (the embedding is not served here): records the font-manager prefetch.
package io.flutter.embedding.engine;

public final class FlutterJNI {
    public boolean fontManagerPrefetched;

    public void prefetchDefaultFontManager() {
        fontManagerPrefetched = true;
    }
}
