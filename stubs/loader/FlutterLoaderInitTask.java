// Stand-in for the Flutter loader's start-up task (the embedding is not served here): it prefetches the default font
// manager through its loader's FlutterJNI.
package loader;

import io.flutter.embedding.engine.loader.FlutterLoader;

public class FlutterLoaderInitTask {
    public final FlutterLoader loader;

    public FlutterLoaderInitTask(FlutterLoader loader) {
        this.loader = loader;
    }
}
