// Stand-in for Flutter's MethodChannel.Result (io.flutter.plugin.common, renamed); the other Result names extend it.
package J4;

public interface p_2 {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
