// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common; the embedding is not served here).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets (or with null removes) the handler that answers the Dart side's calls on a channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** The Dart-side listener of an event channel, or null when the Dart side is not listening. */
    EventChannel.EventSink listener(String channel);
}
