/*
 * Runs a repeating one-second tick for a single call session, identified by uuid and proof, on one
 * thread pool that every instance shares. The constructor starts the schedule at once and hands
 * this instance to the tick task, so the task can read the session fields and the closed flag.
 * Calling close sets closed and then cancels the future, which stops later ticks.
 */
package app.audio.bridge;

import android.os.Handler;
import android.os.Looper;

import callbacks.TimerCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import tasks.TickRunnable;

public final class HeartbeatTimer implements AutoCloseable {
    /**
     * Static, so every timer shares these two threads.
     */
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);

    public final String apiBaseUrl;
    public final String uuid;
    public final String proof;
    public final TimerCallback listener;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ScheduledFuture<?> task;
    /**
     * Volatile, so a write from close on one thread is seen by the scheduler threads that read
     * this instance.
     */
    public volatile boolean closed;

    public HeartbeatTimer(String apiBaseUrl, String uuid, String proof, TimerCallback listener) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(proof, "proof");
        this.apiBaseUrl = apiBaseUrl;
        this.uuid = uuid;
        this.proof = proof;
        this.listener = listener;
        // Runs the tick task immediately, then once per second until closed.
        ScheduledFuture<?> scheduleWithFixedDelay = scheduler.scheduleWithFixedDelay(new TickRunnable(12, this), 0L, 1L, TimeUnit.SECONDS);
        Intrinsics.checkNotNullExpressionValue(scheduleWithFixedDelay, "scheduleWithFixedDelay(...)");
        this.task = scheduleWithFixedDelay;
    }

    @Override
    public void close() {
        this.closed = true;
        // Passing true also interrupts a tick that is running at that moment.
        this.task.cancel(true);
    }
}
