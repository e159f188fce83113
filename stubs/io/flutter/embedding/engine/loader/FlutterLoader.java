// Stand-in for Flutter's FlutterLoader (the embedding is not served here): holds the engine's JNI side.
package io.flutter.embedding.engine.loader;

import io.flutter.embedding.engine.FlutterJNI;

public final class FlutterLoader {
    public final FlutterJNI flutterJNI;

    public FlutterLoader(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
    }
}
