// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common, renamed; the embedding jar is not served here).
package J4;

import io.flutter.plugin.common.MethodChannel;

public interface f {
    /** Sets (or with null removes) the handler that answers the Dart side's calls on a channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** The Dart-side listener of an event channel, or null when the Dart side is not listening. */
    h_2 listener(String channel);
}
