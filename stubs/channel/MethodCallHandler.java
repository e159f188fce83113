// Stand-in for Flutter's MethodChannel.MethodCallHandler (renamed), as set through channel.PluginChannel.
package channel;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodChannel.Result result);
}
