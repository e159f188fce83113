package com.solnevio.quasavo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.telecom.Connection;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelecomManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Jobs P1-P8: the Dart calls on solnevio/push. */
@RunWith(RobolectricTestRunner.class)
public class PushChannelTest extends PushHarness {
    ShadowTelecomManager telecom() {
        return shadowOf(app.getSystemService(TelecomManager.class));
    }

    Map<String, Object> show(String uuid, String user, String expiresAt) {
        return map("callUuid", uuid, "userUuid", user, "expiresAt", expiresAt, "video", true);
    }

    @Test
    public void configureStoresSettingsFlushesQueuedEventsAndSendsTheToken() throws Exception {
        AndroidPushBridge.pendingCallbacks.add(map("type", "queued"));
        AndroidPushBridge.answerDeadlines.put("live", System.currentTimeMillis() + 10_000);
        AndroidPushBridge.payloadByProof.put("live", map("type", "answer", "userUuid", USER, "requestId", "live"));
        AndroidPushBridge.answerDeadlines.put("old", System.currentTimeMillis() - 1);
        AndroidPushBridge.payloadByProof.put("old", map("type", "end", "userUuid", USER));
        Map<?, ?> reply = (Map<?, ?>) call("configure", map("apiBaseUrl", "https://api.example.test/v1/", "userUuid", USER));
        assertEquals(true, reply.get("enabled"));
        assertEquals(false, reply.get("systemCallUiEnabled"));
        assertEquals(true, reply.get("pushConfigured"));
        assertEquals("quasavo-local", reply.get("environment"));
        assertEquals(prefs().getString("installation", null), reply.get("installationUuid"));
        assertEquals("https://api.example.test/v1", prefs().getString("apiBaseUrl", null));
        assertEquals(2, telecom().getAllPhoneAccountHandles().size());
        await(() -> last("token") != null);
        assertEquals(map("type", "token", "kind", "fcm", "token", last("token").get("token"), "userUuid", USER), last("token"));
        assertTrue(types().containsAll(List.of("queued", "answer")));
        assertFalse(types().contains("end") || AndroidPushBridge.payloadByProof.containsKey("old"));
    }

    @Test
    public void configureStoresOnlyHttpsAndANewUserEndsTheCallsOfTheOldOne() {
        call("configure", map("apiBaseUrl", "http://api.example.test"));
        call("configure", map("apiBaseUrl", "https://me@api.example.test"));
        assertNull(prefs().getString("apiBaseUrl", null));
        assertEquals(true, call("showCall", show(CALL, USER, in(60_000))));
        call("configure", map("userUuid", USER));
        assertTrue(AndroidPushBridge.pendingCalls.containsKey(CALL));
        call("configure", map("userUuid", "u-2"));
        assertTrue(AndroidPushBridge.pendingCalls.isEmpty());
        assertEquals("u-2", prefs().getString("userUuid", null));
    }

    @Test
    public void showCallRegistersTheIncomingCall() {
        assertEquals(true, call("showCall", show(CALL, USER, in(60_000))));
        assertTrue(AndroidPushBridge.pendingCalls.get(CALL).video);
        assertTrue(AndroidPushBridge.timeoutTasks.containsKey(CALL));
        assertEquals(CALL, telecom().getLastIncomingCall().extras.getString("callUuid"));
        assertEquals(map("type", "incoming", "callUuid", CALL, "userUuid", USER), last("incoming"));
        idleFor(61_000);
        assertFalse(AndroidPushBridge.pendingCalls.containsKey(CALL));
        assertEquals(false, call("showCall", show(CALL, USER, in(60_000))));
        assertEquals(false, call("showCall", show(null, USER, in(60_000))));
    }

    @Test
    public void showCallRulesUserExpiryAndTheFiveMinuteEndedMarker() {
        assertEquals(false, call("showCall", show(CALL, "u-2", in(60_000))));
        assertEquals(false, call("showCall", show(CALL, null, in(60_000))));
        assertEquals(false, call("showCall", show(CALL, USER, in(-1))));
        assertEquals(false, call("showCall", show(CALL, USER, "soon")));
        AndroidPushBridge.endCall(app, CALL);
        long marker = prefs().getLong("ended." + CALL, 0) - System.currentTimeMillis();
        assertTrue(marker > 299_000 && marker <= 300_000);
        assertEquals(false, call("showCall", show(CALL, USER, in(60_000))));
        prefs().edit().putLong("ended." + CALL, System.currentTimeMillis() - 1).commit();
        assertEquals(true, call("showCall", show(CALL, USER, java.time.Instant.now().plusSeconds(60).toString())));
    }

    @Test
    public void completeActionEndsTheCallOfAFailedActionButNotOfAFailedMute() {
        call("showCall", show(CALL, USER, in(60_000)));
        for (String id : List.of("a", "m")) {
            AndroidPushBridge.answerDeadlines.put(id, System.currentTimeMillis() + 20_000);
            AndroidPushBridge.callUuidByProof.put(id, CALL);
            AndroidPushBridge.actionByProof.put(id, id.equals("a") ? "answer" : "mute");
        }
        assertNull(call("completeAction", map("requestId", "m", "success", false)));
        assertTrue(AndroidPushBridge.pendingCalls.containsKey(CALL));
        assertFalse(AndroidPushBridge.actionByProof.containsKey("m"));
        assertNull(call("completeAction", map("requestId", "a", "success", false)));
        assertFalse(AndroidPushBridge.pendingCalls.containsKey(CALL) || AndroidPushBridge.answerDeadlines.containsKey("a"));
    }

    @Test
    public void actionPendingAnswersWhetherTheDeadlineIsAhead() {
        AndroidPushBridge.answerDeadlines.put("r", System.currentTimeMillis() + 20_000);
        assertEquals(true, call("actionPending", map("requestId", "r")));
        assertEquals(false, call("actionPending", map("requestId", "x")));
        AndroidPushBridge.answerDeadlines.put("r", System.currentTimeMillis() - 1);
        assertEquals(false, call("actionPending", map("requestId", "r")));
    }

    @Test
    public void systemUiStatusFollowsTheSystemAccount() {
        assertEquals(false, call("systemUiStatus", null));
        call("configure", map());
        telecom().enablePhoneAccount(new PhoneAccountHandle(new ComponentName(app, QuasavoConnectionService.class), "solnevio-system"), true);
        assertEquals(true, call("systemUiStatus", null));
    }

    @Test
    public void cacheCallerPhotosKeepsJpegDataUrlsShownOnTheCallNotification() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        String photo = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(jpeg.toByteArray());
        call("cacheCallerPhotos", map("userUuid", "u-2", "photos", map("e1", photo)));
        assertNull(app.getSharedPreferences("quasavo.caller.photos", 0).getString("photos", null));
        assertNull(call("cacheCallerPhotos", map("userUuid", USER, "photos", map("e1", photo, "e2", "data:image/png;base64,AA"))));
        assertEquals(photo, new org.json.JSONObject(app.getSharedPreferences("quasavo.caller.photos", 0).getString("photos", null)).get("e1"));
        assertFalse(app.getSharedPreferences("quasavo.caller.photos", 0).getString("photos", null).contains("e2"));
        Map<String, Object> push = callPush(CALL, "");
        push.put("callerEmployeeUuid", "e1");
        AndroidPushBridge.INSTANCE.handlePushMessage(app, push);
        assertNotNull(AndroidPushBridge.INSTANCE.callNotification(app, CALL, false).getLargeIcon());
    }

    @Test
    public void syncCallPlacesActivatesAndEndsACall() {
        assertNull(call("syncCall", map("callUuid", CALL, "status", "ringing", "incoming", false)));
        ShadowTelecomManager.OutgoingCallRecord outgoing = telecom().getLastOutgoingCall();
        assertEquals("sip:" + CALL + "@quasavo", outgoing.address.toString());
        Connection connection = telecom().allowOutgoingCall(outgoing);
        assertEquals(connection, QuasavoConnectionService.connectionsByUuid.get(CALL));
        call("syncCall", map("callUuid", CALL, "status", "accepted", "answeredHere", true));
        assertEquals(Connection.STATE_ACTIVE, connection.getState());
        assertTrue(AndroidPushBridge.audioRoutedUuids.contains(CALL) && AndroidPushBridge.acceptedCallUuids.contains(CALL));
        assertEquals(QuasavoCallForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        call("syncCall", map("callUuid", CALL, "status", "ended"));
        assertEquals(Connection.STATE_DISCONNECTED, connection.getState());
        assertTrue(QuasavoConnectionService.connectionsByUuid.isEmpty());
    }

    @Test
    public void openSystemCallSettingsOpensAccountsWhenPermittedAndIsBusyWhileAsking() {
        assertEquals("none", call("openSystemCallSettings", null));
        assertEquals("error:BUSY", call("openSystemCallSettings", null));
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE");
        assertNull(call("openSystemCallSettings", null));
        assertEquals("android.telecom.action.CHANGE_PHONE_ACCOUNTS", shadowOf(app).getNextStartedActivity().getAction());
    }
}
