/*
 * Merged-lambda Runnable; kind 12 is one heartbeat tick of a call session: it asks the API for the
 * call's status and, once that is no longer "ringing", posts the session's end (DispatchTask kind 4)
 * on the session's main handler. A closed session or an unanswered request changes nothing.
 */
package tasks;

import android.os.Handler;

import app.audio.bridge.HeartbeatTimer;
import app.plugin.DispatchTask;

import push.PreflightClient;

public final class TickRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TickRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                HeartbeatTimer timer = (HeartbeatTimer) target;
                if (timer.closed) {
                    return;
                }
                String status = PreflightClient.status(1000, timer.apiBaseUrl, timer.uuid, timer.proof);
                if (status != null && !status.equals("ringing") && !timer.closed) {
                    Handler handler = timer.mainHandler;
                    handler.post(new DispatchTask(4, timer, status));
                }
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
