// Stand-in for Flutter's MethodChannel (renamed), taking handlers of the channel.MethodCallHandler name.
package channel;

import J4.f;
import J4.q_2;

public class PluginChannel extends q_2 {
    public PluginChannel(f messenger, String name) {
        super(messenger, name);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        b(handler == null ? null : (call, result) -> handler.onMethodCall(call, result));
    }
}
