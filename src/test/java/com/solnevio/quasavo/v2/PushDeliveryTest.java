package com.solnevio.quasavo.v2;

import static android.app.Notification.EXTRA_ANSWER_INTENT;
import static android.app.Notification.EXTRA_DECLINE_INTENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import engine.DartMessenger;

/** Jobs P9-P11 and P18: FCM messages and tokens, notification taps, the event channel. */
@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest extends PushHarness {
    static final String OTHER = "223e4567-e89b-12d3-a456-426614174000";

    @Test
    public void callPushRingsAfterThePreflightOrBecomesTheServerState() throws Exception {
        startServer();
        push(callPush(CALL, "pr"));
        assertEquals("/calls/" + CALL + "/state pr", requests.get(0));
        assertTrue(AndroidPushBridge.pendingCalls.containsKey(CALL));
        status = "ended";
        push(callPush(OTHER, "pr"));
        assertFalse(AndroidPushBridge.pendingCalls.containsKey(OTHER));
        assertEquals(map("type", "state", "callUuid", OTHER, "userUuid", USER), last("state"));
    }

    @Test
    public void messageConferenceAndCallStatePushes() throws Exception {
        activity.pause();
        push(map("event", "message", "eventUuid", "m1", "userUuid", USER, "expiresAt", in(60_000), "messageBody", "Hi"));
        push(map("event", "conference", "userUuid", USER, "roomUuid", "r1", "expiresAt", in(60_000)));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals("quasavo_messages", shadowOf(manager).getNotification("message.m1", "m1".hashCode()).getChannelId());
        assertEquals("solnevio_calls_branded_v1", shadowOf(manager).getNotification("conference", "r1".hashCode()).getChannelId());
        push(callPush(CALL, ""));
        AndroidPushBridge.handledCallUuids.add(CALL);
        push(map("event", "call_state", "callUuid", CALL, "userUuid", USER, "expiresAt", in(60_000), "status", "accepted"));
        assertTrue(AndroidPushBridge.pendingCalls.containsKey(CALL));
        push(map("event", "call_state", "callUuid", CALL, "userUuid", USER, "expiresAt", in(60_000), "status", "ended"));
        assertFalse(AndroidPushBridge.pendingCalls.containsKey(CALL));
        assertEquals(List.of("message", "conference", "incoming", "state", "state"), types());
    }

    @Test
    public void newTokenBecomesATokenEvent() throws Exception {
        Robolectric.buildService(QuasavoFirebaseService.class,
                new Intent(FirebaseMessagingService.NEW_TOKEN).putExtra("token", "t1")).create().startCommand(0, 1);
        await(() -> !events.isEmpty());
        assertEquals(List.of(map("type", "token", "kind", "fcm", "token", "t1", "userUuid", USER)), events);
    }

    void tap(PendingIntent intent) {
        activity.newIntent(shadowOf(intent).getSavedIntent());
        idle();
    }

    @Test
    public void notificationTapsBecomeEventsAndAnswerProofsAreHeld20Seconds() throws Exception {
        push(callPush(CALL, ""));
        Notification incoming = AndroidPushBridge.INSTANCE.callNotification(app, CALL, false);
        PendingIntent answer = incoming.extras.getParcelable(EXTRA_ANSWER_INTENT);
        tap(answer);
        String proof = (String) last("answer").get("requestId");
        assertEquals(map("type", "answer", "userUuid", USER, "callUuid", CALL, "requestId", proof), last("answer"));
        long held = AndroidPushBridge.answerDeadlines.get(proof) - System.currentTimeMillis();
        assertTrue(held > 19_000 && held <= 20_000);
        tap(answer);
        tap(incoming.contentIntent);
        tap(incoming.extras.getParcelable(EXTRA_DECLINE_INTENT));
        assertTrue(AndroidPushBridge.endedCallUuids.contains(CALL));
        activity.newIntent(new Intent(app, MainActivity.class).putExtra("event", "conference").putExtra("userUuid", USER)
                .putExtra("roomUuid", "r1").putExtra("expiresAt", in(60_000)));
        idle();
        assertEquals(List.of("incoming", "answer", "incoming", "end", "conference"), types());
        assertTrue(AndroidPushBridge.answerDeadlines.get((String) last("end").get("requestId")) > System.currentTimeMillis() + 19_000);
    }

    @Test
    public void onlyTheNewest64ActionRecordsAreKeptSoALiveAnswerStillWorks() throws Exception {
        push(callPush(CALL, ""));
        PendingIntent answer = AndroidPushBridge.INSTANCE.callNotification(app, CALL, false).extras.getParcelable(EXTRA_ANSWER_INTENT);
        android.content.SharedPreferences.Editor older = prefs().edit();
        for (int i = 0; i < 1000; i++) {
            older.putString("action.old" + i, "{\"action\":\"end\",\"callUuid\":\"c\",\"userUuid\":\"u-1\",\"expires\":" + in(10_000) + "}");
        }
        older.commit();
        AndroidPushBridge.INSTANCE.handlePushMessage(app, map("event", "message", "eventUuid", "m", "userUuid", USER, "expiresAt", in(60_000)));
        tap(answer);
        assertEquals(CALL, last("answer").get("callUuid"));
    }

    @Test
    public void eventsReachTheDartListenerOnTheMainThreadUntilCancelled() throws Exception {
        Thread worker = new Thread(() -> AndroidPushBridge.dispatchEvent(map("type", "x")));
        worker.start();
        worker.join();
        assertTrue(events.isEmpty());
        idle();
        assertEquals(List.of("x"), types());
        assertEquals(List.of(true), onMain);
        DartMessenger.forChannel("solnevio/push-events").cancel("solnevio/push-events", null, null);
        AndroidPushBridge.dispatchEvent(map("type", "y"));
        idle();
        assertEquals(1, events.size());
    }
}
