// Stand-in for Flutter's MethodChannel.MethodCallHandler (io.flutter.plugin.common, renamed).
package J4;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface o_2 {
    void onMethodCall(MethodCall call, MethodChannel.Result result);
}
