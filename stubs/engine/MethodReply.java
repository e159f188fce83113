// Stand-in for the Flutter embedding's reply to one incoming method call.
package engine;

import io.flutter.plugin.common.MethodChannel;

public final class MethodReply implements MethodChannel.Result {
    private final MethodChannel.Result reply;
    private boolean done;

    /** reply is the Dart side's callback. */
    public MethodReply(MethodChannel.Result reply) {
        this.reply = reply;
    }

    // A call is answered once, as the embedding's reply is.
    private synchronized void submit() {
        if (done) {
            throw new IllegalStateException("Reply already submitted");
        }
        done = true;
    }

    public synchronized boolean answered() {
        return done;
    }

    @Override
    public void success(Object result) {
        submit();
        reply.success(result);
    }

    @Override
    public void error(String code, String message, Object details) {
        submit();
        reply.error(code, message, details);
    }

    @Override
    public void notImplemented() {
        submit();
        reply.notImplemented();
    }
}
