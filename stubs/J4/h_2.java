// Stand-in for Flutter's EventChannel.EventSink (io.flutter.plugin.common, renamed).
package J4;

public interface h_2 {
    void success(Object event);

    void error(String code, String message, Object details);

    void endOfStream();
}
