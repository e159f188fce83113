// Stand-in for Flutter's FlutterActivity (renamed; the embedding is not served here): a real Activity that builds the
// engine, lets the subclass register its channels, and attaches the engine's plugins to itself.
package host;

import android.app.Activity;
import android.os.Bundle;

import bootstrap.Bootstrap;

import engine.AppConfig;

import entry.DartEntry;

import loader.EngineHolder;

public class FlutterHostActivity extends Activity {
    /** The activity whose engine the Dart side talks to, while one is created. */
    public static volatile FlutterHostActivity current;

    public AppConfig flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new AppConfig(this, false);
        configureFlutterEngine(flutterEngine);
        flutterEngine.plugins.attachToActivity(this);
        current = this;
        EngineHolder loader = Bootstrap.instance().loader;
        loader.initialize(getApplicationContext());
        loader.attach(getApplicationContext(), null);
        flutterEngine.engine.run(new DartEntry((String) loader.settings.entryName, "main"), null);
    }

    /** Subclasses register their channels and plugins on the new engine here. */
    protected void configureFlutterEngine(AppConfig engine) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (flutterEngine != null) {
            flutterEngine.plugins.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        if (flutterEngine != null) {
            flutterEngine.plugins.detachFromActivity();
            flutterEngine.destroy();
            flutterEngine = null;
        }
        super.onDestroy();
    }
}
