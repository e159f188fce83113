// Stand-in for the Flutter embedding's reply to one incoming method call (renamed); it is every Result name at once.
package I4;

import J4.p_2;

public final class q_2 implements engine.MethodResultSink, channel.MethodResult, methodchannel.MethodResultSink,
        methods.Result, platform.MethodResult, app.media.dispatch.MethodResultSink {
    private final p_2 reply;
    private boolean done;

    /** reply is the Dart side's callback. */
    public q_2(p_2 reply) {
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
