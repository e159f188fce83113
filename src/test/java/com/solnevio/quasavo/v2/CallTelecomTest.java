package com.solnevio.quasavo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.telecom.CallAudioState;
import android.telecom.Connection;
import android.telecom.DisconnectCause;
import android.telecom.TelecomManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTelecomManager;

import app.audio.bridge.HeartbeatTimer;
import app.camera.lambdas.DispatchAction;
import app.parcel.DispatchRunnable;
import app.plugin.DispatchTask;

/** Jobs P12-P17: ringing, the foreground service, call notifications, telecom, heartbeat, teardown. */
@RunWith(RobolectricTestRunner.class)
public class CallTelecomTest extends PushHarness {
    static final String OTHER = "223e4567-e89b-12d3-a456-426614174000";

    ShadowTelecomManager telecom() {
        return shadowOf(app.getSystemService(TelecomManager.class));
    }

    Connection incoming(String uuid) {
        call("showCall", map("callUuid", uuid, "userUuid", USER, "expiresAt", in(60_000)));
        return telecom().allowIncomingCall(telecom().getLastIncomingCall());
    }

    QuasavoCallForegroundService service(Intent start) {
        return Robolectric.buildService(QuasavoCallForegroundService.class, start).create().startCommand(0, 1).get();
    }

    @Test
    public void interactiveRingingLoopsUntilTheCallIsAnswered() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        call("configure", map());
        push(callPush(CALL, ""));
        assertEquals(CALL, AndroidPushBridge.ringingUuid);
        assertTrue(AndroidPushBridge.ringtonePlayer.isPlaying() && AndroidPushBridge.ringtonePlayer.isLooping());
        idleFor(3_000);
        assertEquals(CALL, AndroidPushBridge.ringingUuid);
        AndroidPushBridge.acceptedCallUuids.add(CALL);
        idleFor(1_000);
        assertNull(AndroidPushBridge.ringingUuid);
        assertNull(AndroidPushBridge.ringtonePlayer);
    }

    @Test
    public void backgroundRingingRunsTheForegroundServiceWithAWakeLock() throws Exception {
        activity.pause();
        push(callPush(CALL, ""));
        Intent start = shadowOf(app).getNextStartedService();
        QuasavoCallForegroundService service = service(start);
        assertEquals(904002, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(CALL.equals(QuasavoCallForegroundService.activeCallUuid) && QuasavoCallForegroundService.activeCallIsRinging);
        AndroidPushBridge.endedCallUuids.add(CALL);
        assertTrue(shadowOf(service(start)).isStoppedBySelf());
    }

    @Test
    public void callNotificationsAndTheirChannels() throws Exception {
        push(callPush(CALL, ""));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (String id : new String[]{"quasavo_messages", "quasavo_calls_active", "solnevio_calls_branded_v1"}) {
            assertNotNull(id, manager.getNotificationChannel(id));
        }
        assertTrue(manager.getNotificationChannel("solnevio_calls_branded_v1").getSound().toString().endsWith("raw/solnevio_incoming206"));
        Notification incoming = AndroidPushBridge.INSTANCE.callNotification(app, CALL, false);
        assertEquals("solnevio_calls_branded_v1", incoming.getChannelId());
        assertTrue(incoming.contentIntent != null && (incoming.flags & Notification.FLAG_INSISTENT) != 0);
        assertNotNull(incoming.extras.getParcelable(Notification.EXTRA_ANSWER_INTENT));
        Notification ongoing = AndroidPushBridge.INSTANCE.callNotification(app, CALL, true);
        assertEquals("quasavo_calls_active", ongoing.getChannelId());
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNotNull(ongoing.extras.getParcelable(Notification.EXTRA_HANG_UP_INTENT));
    }

    @Test
    public void telecomConnectionsAndTheirCallbacks() {
        Connection connection = incoming(CALL);
        assertEquals(connection, QuasavoConnectionService.connectionsByUuid.get(CALL));
        assertEquals(Connection.STATE_RINGING, connection.getState());
        assertEquals("sip:" + CALL + "@quasavo", connection.getAddress().toString());
        connection.onCallAudioStateChanged(new CallAudioState(true, CallAudioState.ROUTE_EARPIECE, 9));
        connection.onShowIncomingCallUi();
        connection.onAnswer();
        activity.newIntent(shadowOf(app).getNextStartedActivity());
        idle();
        assertEquals(true, last("mute").get("muted"));
        assertEquals(CALL, last("answer").get("callUuid"));
        connection.onSilence();
        assertTrue(AndroidPushBridge.endedCallUuids.contains(CALL));
        Notification silent = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("call." + CALL, CALL.hashCode());
        assertEquals(0, silent.flags & Notification.FLAG_INSISTENT);
        assertEquals(Connection.STATE_DISCONNECTED, incoming("not-a-uuid").getState());
        call("showCall", map("callUuid", OTHER, "userUuid", USER, "expiresAt", in(60_000)));
        int alerts = types().size();
        telecom().denyIncomingCall(telecom().getLastIncomingCall());
        idle();
        assertEquals(alerts + 1, types().size());
        assertEquals("incoming", types().get(alerts));
    }

    @Test
    public void heartbeatEndsTheCallOnceTheServerStopsRingingAndStopsWhenClosed() throws Exception {
        startServer();
        push(callPush(CALL, "pr"));
        HeartbeatTimer timer = AndroidPushBridge.callSessions.get(CALL);
        await(() -> requests.size() >= 3);
        assertTrue(AndroidPushBridge.pendingCalls.containsKey(CALL));
        status = "ended";
        await(() -> !AndroidPushBridge.pendingCalls.containsKey(CALL));
        assertTrue(timer.closed && timer.task.isCancelled());
        assertTrue(requests.stream().allMatch(("/calls/" + CALL + "/state pr")::equals));
        status = "ringing";
        push(callPush(OTHER, "pr"));
        timer = AndroidPushBridge.callSessions.get(OTHER);
        call("syncCall", map("callUuid", OTHER, "status", "accepted"));
        assertTrue(timer.closed && timer.task.isCancelled() && AndroidPushBridge.pendingCalls.containsKey(OTHER));
    }

    @Test
    public void endCallTearsDownTheCallAndTheUnpostedKindsStillWork() throws Exception {
        Connection connection = incoming(CALL);
        AndroidPushBridge.INSTANCE.callNotification(app, CALL, false);
        AndroidPushBridge.callUuidByProof.put("p", CALL);
        AndroidPushBridge.endCall(app, CALL);
        assertFalse(AndroidPushBridge.pendingCalls.containsKey(CALL) || AndroidPushBridge.timeoutTasks.containsKey(CALL)
                || AndroidPushBridge.callUuidByProof.containsKey("p") || prefs().getAll().keySet().stream().anyMatch(k -> k.startsWith("action.")));
        assertTrue(prefs().getLong("ended." + CALL, 0) > System.currentTimeMillis() + 299_000);
        assertEquals(DisconnectCause.REMOTE, connection.getDisconnectCause().getCode());
        assertEquals(true, new DispatchAction(8, CALL).c(map("callUuid", CALL)));
        assertEquals(false, new DispatchAction(8, CALL).c(map("callUuid", OTHER)));

        incoming(OTHER);
        AndroidPushBridge.activeCallUuids.add(OTHER);
        new DispatchTask(6, OTHER, app).run();
        assertTrue(AndroidPushBridge.pendingCalls.containsKey(OTHER));
        QuasavoCallForegroundService service = service(new Intent().putExtra("callUuid", OTHER));
        QuasavoCallForegroundService.callStartTimeMillis = System.currentTimeMillis() - 30_000;
        new DispatchRunnable(18, service).run();
        assertFalse(shadowOf(service).isStoppedBySelf());
        QuasavoCallForegroundService.callStartTimeMillis -= 11_000;
        new DispatchRunnable(18, service).run();
        assertTrue(shadowOf(service).isStoppedBySelf() && !QuasavoConnectionService.connectionsByUuid.containsKey(OTHER));
        incoming(CALL.replace('1', '3'));
        new DispatchTask(6, CALL.replace('1', '3'), app).run();
        assertTrue(AndroidPushBridge.pendingCalls.isEmpty());
    }
}
