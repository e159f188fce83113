// Stand-in for Flutter's FlutterInjector (renamed; the embedding is not served here).
package bootstrap;

import loader.EngineHolder;

public final class Bootstrap {
    private static Bootstrap instance;
    public final EngineHolder loader = new EngineHolder();

    public static synchronized Bootstrap instance() {
        if (instance == null) {
            instance = new Bootstrap();
        }
        return instance;
    }
}
