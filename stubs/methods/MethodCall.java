// Stand-in for Flutter's MethodCall (renamed); J4.n_2 is the concrete call the channels pass.
package methods;

public class MethodCall extends channel.MethodCall {
    public MethodCall(String method, Object arguments) {
        super(method, arguments);
    }
}
