// Stand-in for Flutter's MethodChannel (io.flutter.plugin.common; the embedding is not served here).
package io.flutter.plugin.common;

public class MethodChannel {
    /** The reply to one method call. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
