/*
 * Keeps the process in the foreground for one call at a time, showing that call's notification and
 * holding a partial wake lock while it rings. Each start carries a callUuid and a ringing flag. A
 * ringing start is checked against AndroidPushBridge state and dropped if the call has ended, been
 * answered or accepted, or expired. The static activeCallUuid and activeCallIsRinging publish the
 * current call to the rest of the process, and onDestroy resets them only while they still
 * describe this service's call.
 */
package com.solnevio.quasavo.v2;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import compat.ForegroundCompat;

import app.audio.bridge.CallPushEnvelope;
import app.parcel.DispatchRunnable;

import java.util.Objects;

public final class QuasavoCallForegroundService extends Service {
    public static volatile String activeCallUuid;
    public static volatile boolean activeCallIsRinging;
    public static volatile long callStartTimeMillis;
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * The call watchdog (DispatchRunnable kind 18), posted 5 s after each successful start; every
     * later start removes it and posts it again. It checks every 5 s and ends a call that is not
     * ringing once callStartTimeMillis is more than 40 s old.
     */
    public final Runnable timeoutRunnable = new DispatchRunnable(18, this);
    /**
     * Call this instance shows; it differs from activeCallUuid once another call has taken over
     * the static state.
     */
    public String foregroundCallUuid;
    public PowerManager.WakeLock incomingCallWakeLock;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every return is START_NOT_STICKY, so the system does not restart the service with a
        // null intent after its process is killed.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final String callUuid = intent.getStringExtra("callUuid");
        if (callUuid == null) {
            return START_NOT_STICKY;
        }
        final boolean ringing = intent.getBooleanExtra("ringing", false);
        if (ringing) {
            final CallPushEnvelope pendingEnvelope = AndroidPushBridge.pendingCalls.get(callUuid);
            boolean stillRinging = false;
            if (pendingEnvelope != null) {
                final boolean answerPending = AndroidPushBridge.isAnswerPending(callUuid);
                final boolean isLocallyAccepted = AndroidPushBridge.acceptedCallUuids.contains(callUuid) || AndroidPushBridge.activeCallUuids.contains(callUuid);
                final long expiresAtMs = pendingEnvelope.expiresAt;
                final long nowMs = System.currentTimeMillis();
                // The call counts as ringing only if it has not ended, no answer is pending, it is
                // neither accepted nor active, and expiresAt is still in the future; an expiresAt
                // 1000 ms in the past gives false and drops the start.
                stillRinging = !AndroidPushBridge.endedCallUuids.contains(callUuid) && !answerPending && !isLocallyAccepted && expiresAtMs > nowMs;
            }
            if (!stillRinging) {
                // Звонок уже не входящий: активный (не ringing) foreground этого звонка не трогаем
                if (Objects.equals(activeCallUuid, callUuid) && !activeCallIsRinging) {
                    return START_NOT_STICKY;
                }
                // stopSelfResult stops only if startId is the latest start, so a stale ringing
                // request cannot stop a service that a newer start has reused.
                stopSelfResult(startId);
                return START_NOT_STICKY;
            }
        }
        // A repeat for the same call and ringing state does nothing and leaves the existing wake
        // lock and timeout untouched.
        if (Objects.equals(this.foregroundCallUuid, callUuid) && activeCallIsRinging == ringing) {
            return START_NOT_STICKY;
        }
        this.foregroundCallUuid = callUuid;
        activeCallUuid = callUuid;
        activeCallIsRinging = ringing;
        // From API 30 the type is phone call for a ringing call and microphone plus phone call
        // otherwise; below API 30 it is 0.
        final int foregroundServiceType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? (ringing ? ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL : ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE) | ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL : 0;
        try {
            final Notification notification = AndroidPushBridge.INSTANCE.callNotification(this, callUuid, !ringing);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundCompat.startForegroundApi34(this, notification, foregroundServiceType);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ForegroundCompat.startForegroundApi29(this, notification, foregroundServiceType);
            } else {
                startForeground(904002, notification);
            }
        } catch (Exception e) {
            // A foreground start that throws ends the call through AndroidPushBridge and stops the
            // service.
            AndroidPushBridge.reportCallEnded(this, callUuid);
            stopSelf();
            return START_NOT_STICKY;
        }
        if (ringing) {
            final PowerManager powerManager = getSystemService(PowerManager.class);
            final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Contoso:IncomingCall");
            // The 65 s timeout releases the lock even if the service never switches to non-ringing
            // and is never destroyed.
            wakeLock.acquire(65_000L);
            this.incomingCallWakeLock = wakeLock;
        } else {
            // Moving to the non-ringing state releases the lock taken for ringing ahead of its
            // timeout.
            if (this.incomingCallWakeLock != null && this.incomingCallWakeLock.isHeld()) {
                this.incomingCallWakeLock.release();
            }
            this.incomingCallWakeLock = null;
        }
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, 5_000L);
        return START_NOT_STICKY;
    }

    public void onDestroy() {
        // Reset only while the state still names this service's call, so state belonging to a
        // newer call is kept.
        if (Objects.equals(activeCallUuid, foregroundCallUuid)) {
            activeCallUuid = null;
            activeCallIsRinging = false;
        }
        if (this.incomingCallWakeLock != null && this.incomingCallWakeLock.isHeld()) {
            this.incomingCallWakeLock.release();
        }
        this.incomingCallWakeLock = null;
        timeoutHandler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }
}
