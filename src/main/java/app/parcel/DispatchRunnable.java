/*
 * Runs one of many unrelated tasks on its target object, picked by kind, so a single Runnable
 * class can be posted to handlers, executors and views. Several kinds reschedule this same
 * instance: the wake alarm activity and service poll a shared ringing flag, the call service
 * checks for a stale call, and the scroll kind reposts itself every animation frame. Kind 7 drains
 * a queue of runnables one at a time, guarded by the queue's lock and a RUNNING or IDLE state. Two
 * extra constructors fix kinds 4 and 19.
 */
package app.parcel;

import C2.f;

import V2.B_2;

import app.support.NotificationHelper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.camera.core.impl.utils.executor.HandlerScheduledFuture;
import androidx.camera.core.impl.utils.executor.SequentialExecutor;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.DropDownListView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.AutoScrollHelper;
import androidx.core.widget.ListViewAutoScrollHelper;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod;
import androidx.media3.exoplayer.source.SampleQueue;
import androidx.media3.extractor.Extractor;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.stats.WakeLock;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.quasavo.media.WakeAlarmActivity;
import com.quasavo.media.WakeAlarmService;
import com.solnevio.quasavo.v2.AndroidPushBridge;
import com.solnevio.quasavo.v2.QuasavoCallForegroundService;

import java.io.IOException;
import java.util.ArrayDeque;


public final class DispatchRunnable implements Runnable {
    // Selects which task run() performs on the target object
    public final int kind;
    /**
     * Each kind casts this to a different type, so the kind and the object given to the
     * constructor must match or run() throws ClassCastException.
     */
    public final Object parcel;

    public DispatchRunnable(int kind, Object parcel) {
        this.kind = kind;
        this.parcel = parcel;
    }

    /**
     * Runs queued tasks until the queue is empty. The first pass returns at once, under the queue
     * lock, if the state is already RUNNING, so only one drain works at a time. Otherwise it
     * increments Y and marks the state RUNNING. When a poll comes back empty, the state is set to
     * IDLE inside the same lock, so a later drain can start.
     */
    public void drainQueue() {
        boolean interrupted = false;
        boolean started = false;
        try {
            while (true) {
                Runnable runnable;
                ArrayDeque queue = ((SequentialExecutor) this.parcel).queue;
                synchronized (queue) {
                    if (!started) {
                        SequentialExecutor executor = (SequentialExecutor) this.parcel;
                        SequentialExecutor.WorkerRunningState state = executor.workerRunningState;
                        SequentialExecutor.WorkerRunningState running = SequentialExecutor.WorkerRunningState.RUNNING;
                        if (state == running) {
                            return;
                        }
                        executor.workerRunCount++;
                        executor.workerRunningState = running;
                        started = true;
                    }
                    runnable = (Runnable) ((SequentialExecutor) this.parcel).queue.poll();
                    if (runnable == null) {
                        ((SequentialExecutor) this.parcel).workerRunningState = SequentialExecutor.WorkerRunningState.IDLE;
                        return;
                    }
                }
                // Thread.interrupted() clears the flag before each task, so one task's interrupt
                // does not reach the next. The collected flag is restored in the finally block for
                // the caller.
                interrupted |= Thread.interrupted();
                try {
                    // Tasks run outside the lock. A RuntimeException is logged and draining goes
                    // on with the next task, while an Error leaves the loop and reaches run().
                    runnable.run();
                } catch (RuntimeException e) {
                    B_2.c("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Fails the target with a TIMEOUT IOException. The warning is logged only when c
                // returns true.
                IOException timeout = new IOException("TIMEOUT");
                if (((TaskCompletionSource) this.parcel).trySetException(timeout)) {
                    Log.w("Rpc", "No response");
                }
                return;
            }
            case 1:
                ((F2.q_2) this.parcel).h();
                return;
            case 2: {
                // The message is built from the client's runtime class name rather than a fixed
                // string.
                E2.c_2 client = ((F2.q_2) ((A.c_2) this.parcel).V).d;
                client.d(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 3:
                ((F2.B_2) this.parcel).j.c(new ConnectionResult(4));
                return;
            case 4:
                throw null;
            case 5:
                ((FragmentManager) this.parcel).getClass();
                throw new IllegalStateException("FragmentManager has not been attached to a host.");
            case 6: {
                f holder = (f) this.parcel;
                // getAndSet(null) lets only the first run that finds a non-null value remove the
                // callback, so repeated runs do nothing.
                if (((HandlerScheduledFuture) holder.X).task.getAndSet(null) != null) {
                    ((Handler) holder.V).removeCallbacks((HandlerScheduledFuture) holder.X);
                }
                return;
            }
            case 7:
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    // An Error leaves drainQueue without the IDLE reset, so the state is set back
                    // here. Otherwise it would stay RUNNING and every later drain would return at
                    // once.
                    synchronized (((SequentialExecutor) this.parcel).queue) {
                        ((SequentialExecutor) this.parcel).workerRunningState = SequentialExecutor.WorkerRunningState.IDLE;
                    }
                    throw e;
                }
            case 8:
                ((l3.s_2) this.parcel).cancel(true);
                return;
            case 9: {
                Q.k_2 target = (Q.k_2) this.parcel;
                target.V = null;
                target.U = null;
                return;
            }
            case 10: {
                ProgressiveMediaPeriod period = (ProgressiveMediaPeriod) this.parcel;
                // For each queue, reset(true) is called and any session is released with the queue's e
                // before h and g are cleared. Then the extractor, if any, is released, and W and X
                // are cleared, so a second run skips objects already released.
                SampleQueue[] queues = period.sampleQueues;
                int length = queues.length;
                for (int index = 0; index < length; index++) {
                    SampleQueue queue = queues[index];
                    queue.reset(true);
                    DrmSession session = queue.h;
                    if (session != null) {
                        session.release(queue.e);
                        queue.h = null;
                        queue.g = null;
                    }
                }
                f holder = period.g0;
                Extractor extractor = (Extractor) holder.W;
                if (extractor != null) {
                    extractor.release();
                    holder.W = null;
                }
                holder.X = null;
                return;
            }
            case 11: {
                androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) this.parcel;
                Object pending;
                // The pending value is taken and replaced by the shared NOT_SET marker inside mDataLock. It
                // is then passed to setValue() after the lock is left, so the lock is not held during
                // that call.
                synchronized (liveData.mDataLock) {
                    pending = liveData.mPendingData;
                    liveData.mPendingData = androidx.lifecycle.LiveData.NOT_SET;
                }
                liveData.setValue(pending);
                return;
            }
            case 12: {
                WakeLock wakeLock = (WakeLock) this.parcel;
                synchronized (wakeLock.a) {
                    // Everything runs inside lock a. isHeld() is checked again after d(), and if it is
                    // still true, c is set to 1 before release() runs.
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.j).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.d();
                        if (wakeLock.isHeld()) {
                            wakeLock.c = 1;
                            wakeLock.release();
                        }
                    }
                }
                return;
            }
            case 13:
                synchronized (((d3.o_2) this.parcel).W) {
                    ((OnCanceledListener) ((d3.o_2) this.parcel).X).onCanceled();
                }
                return;
            case 14: {
                WakeAlarmActivity activity = (WakeAlarmActivity) this.parcel;
                // Polls the ringing flag every 500 ms by reposting this same runnable. Once the
                // flag is false or missing, the activity finishes, and nothing is reposted, so the
                // loop ends.
                if (!activity.getSharedPreferences("solnevio.wakeAlarm.v1", Context.MODE_PRIVATE).getBoolean("ringing", false)) {
                    activity.finish();
                } else {
                    activity.handler.postDelayed(this, 500L);
                }
                return;
            }
            case 15: {
                WakeAlarmService service = (WakeAlarmService) this.parcel;
                // Polls once per second. With the ringing flag false or missing, the service stops
                // and nothing is reposted.
                if (!service.getSharedPreferences("solnevio.wakeAlarm.v1", Context.MODE_PRIVATE).getBoolean("ringing", false)) {
                    service.stopSelf();
                } else {
                    // An ongoing phone call or VoIP call
                    boolean inCall = service.getAudioManager().getMode() == AudioManager.MODE_IN_CALL
                            || service.getAudioManager().getMode() == AudioManager.MODE_IN_COMMUNICATION;
                    // While in a call, playback is paused and focus is given up. Focus is
                    // requested again on a later tick once the mode changes.
                    if (inCall) {
                        MediaPlayer player = service.player;
                        if (player != null) {
                            player.pause();
                        }
                        service.abandonFocus();
                    } else if (!service.hasFocus) {
                        boolean granted = false;
                        // API 26 and above build the AudioFocusRequest once and reuse it. Older
                        // versions use the legacy call with the alarm stream and transient gain.
                        // A refusal is retried on the next tick.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (service.focusRequest == null) {
                                service.focusRequest = NotificationHelper.createAudioFocusBuilder()
                                        .setAudioAttributes(service.alarmAttributes)
                                        .setOnAudioFocusChangeListener(service.focusListener).build();
                            }
                            if (service.getAudioManager().requestAudioFocus(service.focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                                granted = true;
                            }
                        } else if (service.getAudioManager().requestAudioFocus(service.focusListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            granted = true;
                        }
                        service.hasFocus = granted;
                    }
                    // The player is started only when not in a call, focus is held and the player
                    // exists but is not playing, which resumes it after a pause for a call.
                    if (!inCall && service.hasFocus) {
                        MediaPlayer player = service.player;
                        if (player == null || !player.isPlaying()) {
                            try {
                                MediaPlayer current = service.player;
                                if (current != null) {
                                    current.start();
                                }
                            } catch (Exception unused) {
                                // the player may be in a state that does not allow start()
                            }
                        }
                    }
                    // Reposted every second while the flag stays set, whether or not focus was
                    // granted.
                    service.handler.postDelayed(this, 1000L);
                }
                return;
            }
            case 16: {
                DropDownListView list = (DropDownListView) this.parcel;
                list.mResolveHoverRunnable = null;
                list.drawableStateChanged();
                return;
            }
            case 17: {
                ActionMenuView actionMenuView = ((Toolbar) this.parcel).mMenuView;
                if (actionMenuView != null) {
                    ActionMenuPresenter presenter = actionMenuView.mPresenter;
                    if (presenter != null) {
                        presenter.showOverflowMenu();
                    }
                }
                return;
            }
            case 18:
                // A call that is not ringing and started more than 40000 ms ago is ended and its
                // service stopped. For example, for a call started at 0, a check at 45000 ends it,
                // while a check at 30000 reposts in 5000 ms. While ringing, it keeps polling
                // whatever the call's age.
                if (!QuasavoCallForegroundService.activeCallIsRinging
                        && System.currentTimeMillis() - QuasavoCallForegroundService.callStartTimeMillis > 40000L) {
                    QuasavoCallForegroundService service = (QuasavoCallForegroundService) this.parcel;
                    String callId = service.foregroundCallUuid;
                    if (callId != null) {
                        AndroidPushBridge.endCall(service, callId);
                    }
                    service.stopSelf();
                } else {
                    ((QuasavoCallForegroundService) this.parcel).timeoutHandler.postDelayed(this, 5000L);
                }
                return;
            case 19: {
                Object operation = ((Q.e_2) this.parcel).V;
                return;
            }
            default: {
                ListViewAutoScrollHelper helper = (ListViewAutoScrollHelper) this.parcel;
                ListView target = helper.mTarget;
                AutoScrollHelper.ClampedScroller scroller = helper.mScroller;
                // Runs only while mAnimating is set, reposting itself with postOnAnimation each
                // frame. It stops when mStopTime is positive and the time is past mStopTime plus
                // mRampDownDuration, or when shouldAnimate() returns false.
                if (helper.mAnimating) {
                    // On the first frame after mNeedsReset is set, the scroller timing restarts.
                    // mStopTime becomes -1, so the end-time check stays false until it is set positive.
                    if (helper.mNeedsReset) {
                        helper.mNeedsReset = false;
                        long startTime = scroller.mStartTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.mStopTime = -1L;
                        scroller.mDeltaTime = startTime;
                        scroller.mStopValue = 0.5F;
                    }
                    if (scroller.mStopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.mStopTime + scroller.mRampDownDuration
                            || !helper.shouldAnimate()) {
                        helper.mAnimating = false;
                    } else {
                        // A single cancel event is sent once, so the target drops its
                        // current touch sequence before the scrolling starts.
                        if (helper.mNeedsCancel) {
                            helper.mNeedsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                            target.onTouchEvent(event);
                            event.recycle();
                        }
                        if (scroller.mDeltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.getValueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - scroller.mDeltaTime;
                        scroller.mDeltaTime = currentAnimationTimeMillis;
                        // The factor 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5.
                        // For example, 16 ms elapsed with v = 0.5 and a velocity of 2 gives a delta of 32,
                        // and the int cast truncates toward zero.
                        int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.mTargetVelocityY);
                        helper.mTarget.scrollListBy(delta);
                        target.postOnAnimation(this);
                    }
                }
                return;
            }
        }
    }

    /**
     * Fixes kind 4 and stores only task; owner is not kept.
     */
    public DispatchRunnable(F2.n_2 owner, A.j_2 task) {
        this.kind = 4;
        this.parcel = task;
    }

    /**
     * Fixes kind 19; the int argument is ignored.
     */
    public DispatchRunnable(Q.e_2 operation, int unused) {
        this.kind = 19;
        this.parcel = operation;
    }
}
