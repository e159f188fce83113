// Stand-in for Flutter's MethodCall (renamed); J4.n_2 is the concrete call the channels pass.
package channel;

import java.util.Map;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named entry of a map argument; null when there are no arguments. */
    public Object argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return ((Map<?, ?>) arguments).get(key);
        }
        throw new ClassCastException();
    }
}
