// Stand-in for Flutter's FlutterPlugin.FlutterPluginBinding (renamed; the embedding is not served here).
package F4;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.n_2;

public final class a_2 {
    public final Context a;
    public final BinaryMessenger c;
    public final n_2 e;

    public a_2(Context applicationContext, BinaryMessenger binaryMessenger, n_2 platformViewRegistry) {
        this.a = applicationContext;
        this.c = binaryMessenger;
        this.e = platformViewRegistry;
    }
}
