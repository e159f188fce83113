// Stand-in for Flutter's MethodChannel.MethodCallHandler (io.flutter.plugin.common, renamed).
package J4;

public interface o_2 {
    void onMethodCall(n_2 call, p_2 result);
}
