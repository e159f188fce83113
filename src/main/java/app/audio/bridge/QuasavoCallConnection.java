/*
 * Telecom connection for one call, identified by callUuid, that forwards the system's call events
 * to the static state and methods of AndroidPushBridge. Answer, disconnect and reject become
 * bridge actions, and a change in audio state becomes a mute request event. Showing the incoming
 * UI starts the ringing alert, and silencing it stops the alert and re-posts the call's
 * notification.
 */
package app.audio.bridge;

import android.content.Context;
import android.telecom.CallAudioState;
import android.telecom.Connection;

import androidx.core.app.NotificationManagerCompat;

import com.solnevio.quasavo.v2.AndroidPushBridge;
import com.solnevio.quasavo.v2.QuasavoCallForegroundService;
import com.solnevio.quasavo.v2.QuasavoConnectionService;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class QuasavoCallConnection extends Connection {
    public final QuasavoConnectionService service;
    public final String callUuid;

    public QuasavoCallConnection(QuasavoConnectionService service, String callUuid) {
        this.service = service;
        this.callUuid = callUuid;
    }

    @Override
    public void onAnswer() {
        AndroidPushBridge.performAction(this.service, this.callUuid, "answer");
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState state) {
        boolean muted = state.isMuted();
        String userUuid = AndroidPushBridge.getUserUuid(this.service);
        // Without a known user, no request is registered and no event is dispatched.
        if (userUuid == null) {
            return;
        }
        String requestId = UUID.randomUUID().toString();
        // The three entries share requestId as their key and are stored before the event is
        // dispatched, so they already exist when the event goes out; the deadline is 20 seconds
        // ahead, so a current time of 1,000,000 ms gives 1,020,000.
        AndroidPushBridge.answerDeadlines.put(requestId, Long.valueOf(System.currentTimeMillis() + 20000));
        AndroidPushBridge.callUuidByProof.put(requestId, this.callUuid);
        AndroidPushBridge.actionByProof.put(requestId, "mute");
        AndroidPushBridge.dispatchEvent(MapsKt.mapOf(new Pair("type", "mute"), new Pair("requestId", requestId), new Pair("callUuid", this.callUuid), new Pair("userUuid", userUuid), new Pair("muted", Boolean.valueOf(muted))));
    }

    @Override
    public void onDisconnect() {
        // Disconnect and reject both send the same "end" action, so the bridge receives no
        // distinction between them.
        AndroidPushBridge.performAction(this.service, this.callUuid, "end");
    }

    @Override
    public void onReject() {
        AndroidPushBridge.performAction(this.service, this.callUuid, "end");
    }

    @Override
    public void onShowIncomingCallUi() {
        AndroidPushBridge.INSTANCE.startIncomingAlert(this.service, this.callUuid);
    }

    @Override
    public void onSilence() {
        AndroidPushBridge androidPushBridge = AndroidPushBridge.INSTANCE;
        String uuid = this.callUuid;
        // The call is marked as ended first, and the alert is stopped only if this call is the one
        // currently ringing.
        AndroidPushBridge.endedCallUuids.add(uuid);
        if (Intrinsics.areEqual(AndroidPushBridge.ringingUuid, uuid)) {
            AndroidPushBridge.stopAlert();
        }
        Context context = AndroidPushBridge.appContext;
        // A notification is re-posted only when the app context is set and the call is still
        // pending. If the foreground service shows this call as active and ringing, the bridge
        // posts its own call notification; otherwise a notification tagged "call." plus the uuid,
        // with id uuid.hashCode(), is posted.
        if (context != null && AndroidPushBridge.pendingCalls.containsKey(uuid)) {
            if (Intrinsics.areEqual(QuasavoCallForegroundService.activeCallUuid, uuid) && QuasavoCallForegroundService.activeCallIsRinging) {
                androidPushBridge.postCallNotification(context, uuid);
            } else {
                NotificationManagerCompat.from(context).notify("call.".concat(uuid), uuid.hashCode(), androidPushBridge.callNotification(context, uuid, false));
            }
        }
    }
}
