// Stand-in for Flutter's MethodCall (io.flutter.plugin.common, renamed): the one call object every handler name receives.
package J4;

public class n_2 extends methods.MethodCall {
    public final String a;
    public final Object b;

    public n_2(String method, Object arguments) {
        super(method, arguments);
        this.a = method;
        this.b = arguments;
    }

    public Object a(String key) {
        return argument(key);
    }
}
