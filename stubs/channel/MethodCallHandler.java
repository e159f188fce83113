// Stand-in for Flutter's MethodChannel.MethodCallHandler (renamed), as set through channel.PluginChannel.
package channel;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
