/*
 * Plays the Dart side of the push and call bridge: it listens on solnevio/push-events and records
 * every event, calls methods on solnevio/push, and feeds pushes through Start.deliverPush. When a
 * test needs the call-state API, a loopback HttpServer serves it. Most state under test is static
 * in AndroidPushBridge, QuasavoConnectionService and QuasavoCallForegroundService, so reset()
 * clears it before and after each test. Posted work only runs when a test idles the main looper,
 * which is why helpers idle after each call or push and await polls with a one-minute bound.
 */
package com.solnevio.quasavo.v2;

import static android.app.Notification.EXTRA_ANSWER_INTENT;
import static com.solnevio.quasavo.v2.AndroidPushBridge.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.telecom.CallAudioState;
import android.telecom.Connection;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import app.audio.bridge.HeartbeatTimer;
import app.camera.lambdas.DispatchAction;
import app.parcel.DispatchRunnable;
import app.plugin.DispatchTask;
import engine.DartMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.EventChannel;

/** Jobs A2, A3, P1-P18 from their starts; this class stands in for the Dart side, the call-state API runs on loopback. */
@RunWith(RobolectricTestRunner.class)
public class PushAndCallsTest {
    /**
     * Valid UUID strings for the call ids; p15 shows a non-UUID id is rejected.
     */
    static final String USER = "u-1", CALL = "123e4567-e89b-12d3-a456-426614174000", OTHER = "223e4567-e89b-12d3-a456-426614174000";
    /**
     * Push events in arrival order, each a map with a "type" key.
     */
    final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    /**
     * Written by the HttpServer's own thread and read by the test thread, hence the concurrent
     * list; each entry is "path proof-header".
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Call status the loopback server reports; volatile because the server thread reads it while
     * tests change it.
     */
    volatile String status = "ringing";
    ActivityController<MainActivity> activity;
    Application app;
    HttpServer server;

    @Before
    public void launch() {
        // Clears what a failed earlier test may have left before anything else runs.
        reset();
        app = RuntimeEnvironment.getApplication();
        // Stored before the activity starts so it launches already knowing the signed-in user,
        // whom every push below names.
        prefs().edit().putString("userUuid", USER).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // Attached after setup, so events sent during launch are not recorded.
        listen();
    }

    void listen() {
        // Each event is cast to a map; error and end-of-stream are ignored because the tests only
        // inspect the events.
        DartMessenger.forChannel("solnevio/push-events").listen("solnevio/push-events", null, new EventChannel.EventSink() {
            public void success(Object event) { events.add((Map<String, Object>) event); }
            public void error(String code, String message, Object details) { }
            public void endOfStream() { }
        }, null);
    }

    @After
    public void tearDown() {
        reset();
        activity.pause().stop().destroy();
        // Stop delay 0 closes the loopback port at once.
        if (server != null) server.stop(0);
    }

    static void reset() {
        // Timers are closed before the map is cleared; cleared first, they would keep polling into
        // the next test.
        callSessions.values().forEach(HeartbeatTimer::close);
        // Silences any ringtone or alert still playing from the last test.
        stopAlert();
        // Proof, deadline and payload maps are cleared together so that no stale request id
        // resolves in a later test.
        for (Map<?, ?> m : List.of(pendingCalls, callSessions, timeoutTasks, answerDeadlines, callUuidByProof, actionByProof,
                payloadByProof, audioRouteByUuid, QuasavoConnectionService.connectionsByUuid)) m.clear();
        for (Set<?> s : List.of(activeCallUuids, acceptedCallUuids, handledCallUuids, endedCallUuids, audioRoutedUuids,
                INSTANCE.getForegroundRingingUuids(), INSTANCE.getOutgoingCallUuids())) s.clear();
        pendingCallbacks.clear();
        // Both flags start false; the activity's resume in launch() sets them again.
        appInteractive = deviceAwake = false;
        QuasavoCallForegroundService.activeCallUuid = null;
        QuasavoCallForegroundService.activeCallIsRinging = false;
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("quasavo.push", 0);
    }

    /** A Dart call on solnevio/push: the reply value, "error:CODE" or "none". */
    Object call(String method, Object arguments) {
        // Starts at "none" so a handler that has not replied yet, such as one waiting for a
        // permission answer, is told apart from a null result.
        Object[] reply = {"none"};
        DartMessenger.call("solnevio/push", method, arguments, new MethodChannel.Result() {
            public void success(Object result) { reply[0] = result; }
            public void error(String code, String message, Object details) { reply[0] = "error:" + code; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        // Runs work the handler posted so a deferred reply is in place before reading it.
        idle();
        return reply[0];
    }

    /**
     * LinkedHashMap keeps key order and allows null values, which show(null, ...) and the user
     * checks need and Map.of rejects; arguments come as key, value pairs.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /**
     * An absolute expiry as a string of epoch milliseconds: in(60_000) is one minute ahead, in(-1)
     * one millisecond past.
     */
    static String in(long ms) {
        return String.valueOf(System.currentTimeMillis() + ms);
    }

    /**
     * A call push whose event id equals the call id; an empty proof skips the state preflight that
     * p9 and p16 drive through the server.
     */
    static Map<String, Object> callPush(String uuid, String proof) {
        return map("event", "call", "eventUuid", uuid, "callUuid", uuid, "userUuid", USER, "expiresAt", in(60_000),
                "callerName", "Anna", "callStateProof", proof);
    }

    /**
     * Arguments for showCall with video set, which p2 checks is kept on the pending call.
     */
    static Map<String, Object> show(String uuid, String user, String expiresAt) {
        return map("callUuid", uuid, "userUuid", user, "expiresAt", expiresAt, "video", true);
    }

    static void push(Map<String, Object> data) throws InterruptedException {
        // Runs the same delivery path as a real push and then lets everything it posted run.
        Start.deliverPush(data);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Event types in order, used to check both which events were sent and their sequence.
     */
    List<Object> types() {
        return events.stream().map(event -> event.get("type")).collect(Collectors.toList());
    }

    /**
     * Latest event of the type, or null if none came.
     */
    Map<String, Object> last(String type) {
        Map<String, Object> found = null;
        for (Map<String, Object> event : events) if (type.equals(event.get("type"))) found = event;
        return found;
    }

    /**
     * Port 0 lets the system choose a free port; the real one is read back for the base URL.
     */
    void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records the request path and the X-Call-State-Proof header the bridge sends, or
            // "null" if it is missing.
            requests.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("X-Call-State-Proof"));
            // Every request gets the current status field, so a test flips the answer by assigning
            // status.
            byte[] body = ("{\"status\":\"" + status + "\"}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Written straight to prefs, since configure would reject this http URL as p1RuleHttpsOnly
        // shows.
        prefs().edit().putString("apiBaseUrl", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    /** Idles the main looper until cond holds (a minute at most, so a broken job fails rather than hangs). */
    static void await(BooleanSupplier cond) throws InterruptedException {
        // At most 6000 rounds of 10 ms, about a minute; sleeping gives background threads such as
        // the HTTP client or token fetch time to post back to the main looper.
        for (int i = 0; i < 6000 && !cond.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // One last pass runs work posted just as the condition turned true.
        idle();
    }

    ShadowTelecomManager telecom() {
        return shadowOf(app.getSystemService(TelecomManager.class));
    }

    /**
     * Resuming sets the foreground flags and re-emits one more incoming event for a call shown
     * while paused, so the user is alerted again on return.
     */
    @Test
    public void a2ResumeAndPauseSetForegroundStateAndRealert() {
        assertTrue(BackgroundSyncJob.appInForeground && AndroidPushBridge.appInteractive);
        activity.pause();
        assertFalse(BackgroundSyncJob.appInForeground || AndroidPushBridge.appInteractive);
        call("showCall", show(CALL, USER, in(60_000)));
        int alerts = Collections.frequency(types(), "incoming");
        activity.resume();
        idle();
        assertTrue(BackgroundSyncJob.appInForeground);
        assertEquals(alerts + 1, Collections.frequency(types(), "incoming"));
    }

    /** The system's answer to a permission request. */
    static void answer(MainActivity main, int code, String permission, int grant) {
        // Packs the grant result the way the platform does; 0 is PERMISSION_GRANTED and -1
        // PERMISSION_DENIED.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant});
        // Called through reflection so the activity's own permission callback runs with the given
        // request code.
        ReflectionHelpers.callInstanceMethod(main, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, code), ClassParameter.from(Intent.class, data));
    }

    /**
     * A granted CALL_PHONE opens phone-account settings and answers null, while a denial answers
     * CALL_PERMISSION. Bluetooth answers false when denied and true when granted, using request
     * code 7904 instead of 7905.
     */
    @Test
    public void a3PermissionResults() {
        MainActivity main = activity.get();
        MainActivityTest.Replies settings = new MainActivityTest.Replies(), bluetooth = new MainActivityTest.Replies();
        DartMessenger.call("solnevio/push", "openSystemCallSettings", null, settings);
        answer(main, 7905, "android.permission.CALL_PHONE", 0);
        assertEquals("android.telecom.action.CHANGE_PHONE_ACCOUNTS", shadowOf(app).getNextStartedActivity().getAction());
        DartMessenger.call("solnevio/push", "openSystemCallSettings", null, settings);
        answer(main, 7905, "android.permission.CALL_PHONE", -1);
        assertEquals(Arrays.asList(null, "error:CALL_PERMISSION"), settings.values);
        DartMessenger.call("solnevio/audio-route", "requestBluetooth", null, bluetooth);
        answer(main, 7904, "android.permission.BLUETOOTH_CONNECT", -1);
        DartMessenger.call("solnevio/audio-route", "requestBluetooth", null, bluetooth);
        answer(main, 7904, "android.permission.BLUETOOTH_CONNECT", 0);
        assertEquals(List.of(false, true), bluetooth.values);
    }

    /**
     * configure flushes queued callbacks first, then the payloads of proofs whose deadlines are
     * still ahead, dropping expired ones, and sends the token last once it has been fetched.
     */
    @Test
    public void p1Configure() throws Exception {
        pendingCallbacks.add(map("type", "queued"));
        answerDeadlines.put("live", System.currentTimeMillis() + 10_000);
        payloadByProof.put("live", map("type", "answer", "userUuid", USER));
        // A deadline 1 ms ago counts as expired, so this payload is dropped rather than sent.
        answerDeadlines.put("old", System.currentTimeMillis() - 1);
        payloadByProof.put("old", map("type", "end", "userUuid", USER));
        Map<?, ?> reply = (Map<?, ?>) call("configure", map("apiBaseUrl", "https://api.example.test/v1/", "userUuid", USER));
        assertEquals(List.of(true, false, true, "quasavo-local", prefs().getString("installation", "")), List.of(reply.get("enabled"),
                reply.get("systemCallUiEnabled"), reply.get("pushConfigured"), reply.get("environment"), reply.get("installationUuid")));
        // The trailing slash is stripped before the base URL is saved.
        assertEquals("https://api.example.test/v1", prefs().getString("apiBaseUrl", null));
        // configure registers two phone accounts with telecom.
        assertEquals(2, telecom().getAllPhoneAccountHandles().size());
        // The token arrives asynchronously, so it is awaited rather than read after one idle.
        await(() -> last("token") != null);
        assertEquals(map("type", "token", "kind", "fcm", "token", last("token").get("token"), "userUuid", USER), last("token"));
        assertEquals(List.of("queued", "answer", "token"), types());
        assertFalse(payloadByProof.containsKey("old"));
    }

    /**
     * Plain http and a URL holding user info are both rejected and leave no base URL saved.
     * Configuring the same user keeps a shown call, while a different user ends every pending
     * call.
     */
    @Test
    public void p1RuleHttpsOnlyAndANewUserEndsTheOldCalls() {
        call("configure", map("apiBaseUrl", "http://api.example.test"));
        call("configure", map("apiBaseUrl", "https://me@api.example.test"));
        assertNull(prefs().getString("apiBaseUrl", null));
        call("showCall", show(CALL, USER, in(60_000)));
        call("configure", map("userUuid", USER));
        assertTrue(pendingCalls.containsKey(CALL));
        call("configure", map("userUuid", "u-2"));
        assertTrue(pendingCalls.isEmpty());
    }

    /**
     * A shown call reaches telecom with its id in the extras and emits incoming; when its expiry
     * passes it is dropped, and showing it again fails because it has ended. A null call id fails
     * too.
     */
    @Test
    public void p2ShowCall() {
        assertEquals(true, call("showCall", show(CALL, USER, in(60_000))));
        assertTrue(pendingCalls.get(CALL).video);
        assertEquals(CALL, telecom().getLastIncomingCall().extras.getString("callUuid"));
        assertEquals(map("type", "incoming", "callUuid", CALL, "userUuid", USER), last("incoming"));
        // 61 s runs just past the 60 s expiry the call was shown with.
        idleFor(61_000);
        assertFalse(pendingCalls.containsKey(CALL));
        assertEquals(false, call("showCall", show(CALL, USER, in(60_000))));
        assertEquals(false, call("showCall", show(null, USER, in(60_000))));
    }

    /**
     * showCall returns false for another user, no user, an expiry in the past or an unparsable
     * expiry. Ending a call stores an "ended." marker about five minutes ahead, and while it lasts
     * the call cannot be shown again.
     */
    @Test
    public void p2RuleParserRejectionsAndTheFiveMinuteMarker() {
        assertEquals(false, call("showCall", show(CALL, "u-2", in(60_000))));
        assertEquals(false, call("showCall", show(CALL, null, in(60_000))));
        assertEquals(false, call("showCall", show(CALL, USER, in(-1))));
        assertEquals(false, call("showCall", show(CALL, USER, "soon")));
        endCall(app, CALL);
        long marker = prefs().getLong("ended." + CALL, 0) - System.currentTimeMillis();
        // Example: a marker written at time t holds t + 300000, so the gap read a moment later
        // falls in (299000, 300000].
        assertTrue(marker > 299_000 && marker <= 300_000);
        assertEquals(false, call("showCall", show(CALL, USER, in(60_000))));
        // Pushes the marker 1 ms into the past; the next show succeeds, proving the marker
        // expires, and also shows that an ISO-8601 instant parses as the expiry.
        prefs().edit().putLong("ended." + CALL, System.currentTimeMillis() - 1).commit();
        assertEquals(true, call("showCall", show(CALL, USER, Instant.now().plusSeconds(60).toString())));
    }

    /**
     * A failed completion drops the proof's action record, but only a failed answer also ends the
     * call.
     */
    @Test
    public void p3CompleteAction() {
        call("showCall", show(CALL, USER, in(60_000)));
        for (String id : List.of("answer", "mute")) {
            callUuidByProof.put(id, CALL);
            actionByProof.put(id, id);
        }
        assertNull(call("completeAction", map("requestId", "mute", "success", false)));
        assertTrue(pendingCalls.containsKey(CALL) && !actionByProof.containsKey("mute"));
        assertNull(call("completeAction", map("requestId", "answer", "success", false)));
        assertFalse(pendingCalls.containsKey(CALL));
    }

    /**
     * actionPending is true only for a known request id whose deadline is still in the future.
     */
    @Test
    public void p4ActionPending() {
        answerDeadlines.put("r", System.currentTimeMillis() + 20_000);
        assertEquals(true, call("actionPending", map("requestId", "r")));
        assertEquals(false, call("actionPending", map("requestId", "x")));
        answerDeadlines.put("r", System.currentTimeMillis() - 1);
        assertEquals(false, call("actionPending", map("requestId", "r")));
    }

    @Test
    public void p5SystemUiStatus() {
        // False until the system phone account is registered and enabled.
        assertEquals(false, call("systemUiStatus", null));
        registerPhoneAccounts(app);
        telecom().enablePhoneAccount(new PhoneAccountHandle(new ComponentName(app, QuasavoConnectionService.class), "solnevio-system"), true);
        assertEquals(true, call("systemUiStatus", null));
    }

    /**
     * Only images that decode are cached by employee id: the valid JPEG is kept and the two-byte
     * PNG dropped. A call push naming the cached employee then gets a large icon.
     */
    @Test
    public void p6CacheCallerPhotos() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8x4 JPEG gives ImageIO a small image that decodes.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        String photo = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(jpeg.toByteArray());
        assertNull(call("cacheCallerPhotos", map("userUuid", USER, "photos", map("e1", photo, "e2", "data:image/png;base64,AA"))));
        JSONObject photos = new JSONObject(app.getSharedPreferences("quasavo.caller.photos", 0).getString("photos", null));
        // names() gives the cached keys as a JSON array; stripping quotes turns ["e1"] into [e1].
        assertEquals("[e1]", photos.names().toString().replace("\"", ""));
        Map<String, Object> push = callPush(CALL, "");
        push.put("callerEmployeeUuid", "e1");
        INSTANCE.handlePushMessage(app, push);
        assertNotNull(INSTANCE.callNotification(app, CALL, false).getLargeIcon());
    }

    /**
     * An outgoing call becomes a telecom call with a sip address. Accepting it here makes the
     * connection active, routes audio and starts the call foreground service, and ending it
     * disconnects the connection and removes it from the map.
     */
    @Test
    public void p7SyncCall() {
        call("syncCall", map("callUuid", CALL, "status", "ringing", "incoming", false));
        ShadowTelecomManager.OutgoingCallRecord outgoing = telecom().getLastOutgoingCall();
        assertEquals("sip:" + CALL + "@quasavo", outgoing.address.toString());
        // The shadow only creates the Connection once the placed call is allowed.
        Connection connection = telecom().allowOutgoingCall(outgoing);
        call("syncCall", map("callUuid", CALL, "status", "accepted", "answeredHere", true));
        assertEquals(Connection.STATE_ACTIVE, connection.getState());
        assertTrue(audioRoutedUuids.contains(CALL) && acceptedCallUuids.contains(CALL));
        assertEquals(QuasavoCallForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(call("syncCall", map("callUuid", CALL, "status", "ended")));
        assertEquals(Connection.STATE_DISCONNECTED, connection.getState());
        assertTrue(QuasavoConnectionService.connectionsByUuid.isEmpty());
    }

    /**
     * Without CALL_PHONE the first call gets no reply while the permission is requested, and a
     * second call during the wait fails with BUSY. With the permission held, the call answers at
     * once and opens phone-account settings.
     */
    @Test
    public void p8OpenSystemCallSettings() {
        assertEquals("none", call("openSystemCallSettings", null));
        assertEquals("error:BUSY", call("openSystemCallSettings", null));
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE");
        assertNull(call("openSystemCallSettings", null));
        assertEquals("android.telecom.action.CHANGE_PHONE_ACCOUNTS", shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * A call push with a proof first asks the call-state API. A ringing answer shows the call, and
     * an ended one skips it and emits a state event.
     */
    @Test
    public void p9CallPushAfterPreflight() throws Exception {
        startServer();
        push(callPush(CALL, "pr"));
        // The preflight path carries the call id, and the header carries the push's proof "pr".
        assertEquals("/calls/" + CALL + "/state pr", requests.get(0));
        assertTrue(pendingCalls.containsKey(CALL));
        status = "ended";
        push(callPush(OTHER, "pr"));
        assertFalse(pendingCalls.containsKey(OTHER));
        assertEquals(map("type", "state", "callUuid", OTHER, "userUuid", USER), last("state"));
    }

    /**
     * In the background, message and conference pushes post notifications tagged and numbered from
     * their ids. call_state updates keep an accepted call pending and end it when it turns ended.
     */
    @Test
    public void p9MessageConferenceAndCallState() throws Exception {
        activity.pause();
        push(map("event", "message", "eventUuid", "m1", "userUuid", USER, "expiresAt", in(60_000)));
        push(map("event", "conference", "userUuid", USER, "roomUuid", "r1", "expiresAt", in(60_000)));
        ShadowNotificationManager manager = shadowOf(app.getSystemService(NotificationManager.class));
        // Tag "message.<eventUuid>" and id equal to the event id's hashCode.
        assertEquals("quasavo_messages", manager.getNotification("message.m1", "m1".hashCode()).getChannelId());
        assertEquals("solnevio_calls_branded_v1", manager.getNotification("conference", "r1".hashCode()).getChannelId());
        push(callPush(CALL, ""));
        handledCallUuids.add(CALL);
        Map<String, Object> state = map("event", "call_state", "callUuid", CALL, "userUuid", USER, "expiresAt", in(60_000), "status", "accepted");
        push(state);
        assertTrue(pendingCalls.containsKey(CALL));
        state.put("status", "ended");
        push(state);
        assertFalse(pendingCalls.containsKey(CALL));
        assertEquals(List.of("message", "conference", "incoming", "state", "state"), types());
    }

    /**
     * A new-token intent to the Firebase messaging service emits a token event for the stored
     * user.
     */
    @Test
    public void p10NewToken() throws Exception {
        Robolectric.buildService(QuasavoFirebaseService.class,
                new Intent(FirebaseMessagingService.NEW_TOKEN).putExtra("token", "t1")).create().startCommand(0, 1);
        await(() -> !events.isEmpty());
        assertEquals(List.of(map("type", "token", "kind", "fcm", "token", "t1", "userUuid", USER)), events);
    }

    /**
     * Delivers what the PendingIntent would launch to the running activity as onNewIntent.
     */
    void tap(PendingIntent intent) {
        activity.newIntent(shadowOf(intent).getSavedIntent());
        idle();
    }

    /**
     * Only the first answer tap emits answer, since the second adds nothing. The content tap
     * re-emits incoming, decline emits end, and message and conference intents emit their types.
     * Answer and end proofs are each held about 20 s.
     */
    @Test
    public void p11TapsAndProofsHeld20Seconds() throws Exception {
        push(callPush(CALL, ""));
        Notification incoming = INSTANCE.callNotification(app, CALL, false);
        PendingIntent answer = incoming.extras.getParcelable(EXTRA_ANSWER_INTENT);
        tap(answer);
        tap(answer);
        tap(incoming.contentIntent);
        tap(incoming.extras.getParcelable(Notification.EXTRA_DECLINE_INTENT));
        INSTANCE.handlePushMessage(app, map("event", "message", "eventUuid", "m", "userUuid", USER, "expiresAt", in(60_000)));
        tap(shadowOf(app.getSystemService(NotificationManager.class)).getNotification("message.m", "m".hashCode()).contentIntent);
        activity.newIntent(new Intent(app, MainActivity.class).putExtra("event", "conference").putExtra("userUuid", USER)
                .putExtra("roomUuid", "r1").putExtra("expiresAt", in(60_000)));
        idle();
        // The sequence shows the repeated answer tap emitted nothing.
        assertEquals(List.of("incoming", "answer", "incoming", "end", "message", "message", "conference"), types());
        String proof = (String) last("answer").get("requestId");
        assertEquals(map("type", "answer", "userUuid", USER, "callUuid", CALL, "requestId", proof), last("answer"));
        assertTrue(endedCallUuids.contains(CALL));
        // Each proof's deadline lies within (19000, 20000] ms of now.
        for (String held : List.of(proof, (String) last("end").get("requestId"))) {
            long ms = answerDeadlines.get(held) - System.currentTimeMillis();
            assertTrue(ms > 19_000 && ms <= 20_000);
        }
    }

    /**
     * An activity launched from a message or conference intent holds the event until the Dart side
     * listens and configures, then emits it exactly once.
     */
    @Test
    public void p11TapsThatStartTheAppWaitForConfigure() throws Exception {
        INSTANCE.handlePushMessage(app, map("event", "message", "eventUuid", "m", "userUuid", USER, "expiresAt", in(60_000)));
        idle();
        Intent message = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification("message.m", "m".hashCode()).contentIntent).getSavedIntent();
        Intent conference = new Intent(app, MainActivity.class).putExtra("event", "conference").putExtra("userUuid", USER)
                .putExtra("roomUuid", "r1").putExtra("expiresAt", in(60_000));
        for (String type : List.of("message", "conference")) {
            // Drops the old sink so the fresh activity starts with no listener attached.
            eventSink = null;
            events.clear();
            Robolectric.buildActivity(MainActivity.class, type.equals("message") ? message : conference).setup();
            idle();
            // Nothing is sent before configure, even though the intent was handled at launch.
            assertTrue(events.isEmpty());
            listen();
            call("configure", map("apiBaseUrl", "https://api.example.test/v1/", "userUuid", USER));
            assertEquals(1, types().stream().filter(type::equals).count());
        }
    }

    /**
     * Prefs are flooded with 1000 end records for another call that expire in 10 s. After the
     * message push, the answer tap must still resolve to CALL, so pruning to the newest 64 keeps
     * the answer's record.
     */
    @Test
    public void p11RuleNewest64ActionRecordsKept() throws Exception {
        push(callPush(CALL, ""));
        PendingIntent answer = INSTANCE.callNotification(app, CALL, false).extras.getParcelable(EXTRA_ANSWER_INTENT);
        SharedPreferences.Editor older = prefs().edit();
        for (int i = 0; i < 1000; i++) {
            older.putString("action.old" + i, "{\"action\":\"end\",\"callUuid\":\"c\",\"userUuid\":\"u-1\",\"expires\":" + in(10_000) + "}");
        }
        older.commit();
        // A later push gives the bridge a chance to prune the action records before the tap.
        INSTANCE.handlePushMessage(app, map("event", "message", "eventUuid", "m", "userUuid", USER, "expiresAt", in(60_000)));
        tap(answer);
        assertEquals(CALL, last("answer").get("callUuid"));
    }

    /**
     * Inside the app a call push starts a looping ringtone. Accepting the call stops the ringtone
     * and releases the player within a second, with no further event needed.
     */
    @Test
    public void p12InProcessRinging() throws Exception {
        // Lets the shadow player accept any data source so prepare and start succeed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // A nonzero ring volume; the test expects the ringtone to play at this level.
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        call("configure", map());
        push(callPush(CALL, ""));
        assertTrue(ringtonePlayer.isPlaying() && ringtonePlayer.isLooping());
        // Still ringing after 3 s, so playback is not cut short on its own.
        idleFor(3_000);
        assertEquals(CALL, ringingUuid);
        acceptedCallUuids.add(CALL);
        idleFor(1_000);
        assertNull(ringingUuid);
        assertNull(ringtonePlayer);
    }

    /**
     * In the background a call push starts the call foreground service with notification 904002
     * and a held wake lock. The service keeps running while the call rings, and a fresh start for
     * the same call stops itself once the call has ended.
     */
    @Test
    public void p13BackgroundRinging() throws Exception {
        activity.pause();
        push(callPush(CALL, ""));
        Intent start = shadowOf(app).getNextStartedService();
        QuasavoCallForegroundService ringing = service(start);
        assertEquals(904002, shadowOf(ringing).getLastForegroundNotificationId());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        idleFor(6_000);
        assertFalse(shadowOf(ringing).isStoppedBySelf());
        assertTrue(CALL.equals(QuasavoCallForegroundService.activeCallUuid) && QuasavoCallForegroundService.activeCallIsRinging);
        endedCallUuids.add(CALL);
        // A second service built from the same start intent finds the call ended and stops itself.
        assertTrue(shadowOf(service(start)).isStoppedBySelf());
    }

    /**
     * Call pushes create the three channels; the branded incoming one plays solnevio_incoming206.
     * An incoming notification is insistent and carries an answer intent, and an ongoing one uses
     * the active channel, is ongoing and carries a hang-up intent.
     */
    @Test
    public void p14CallNotifications() throws Exception {
        push(callPush(CALL, ""));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (String id : new String[]{"quasavo_messages", "quasavo_calls_active"}) assertNotNull(manager.getNotificationChannel(id));
        assertTrue(manager.getNotificationChannel("solnevio_calls_branded_v1").getSound().toString().endsWith("raw/solnevio_incoming206"));
        Notification incoming = INSTANCE.callNotification(app, CALL, false);
        assertEquals("solnevio_calls_branded_v1", incoming.getChannelId());
        // A nonzero masked value means the flag is set.
        assertNotEquals(0, incoming.flags & Notification.FLAG_INSISTENT);
        assertNotNull(incoming.extras.getParcelable(Notification.EXTRA_ANSWER_INTENT));
        Notification ongoing = INSTANCE.callNotification(app, CALL, true);
        assertEquals("quasavo_calls_active", ongoing.getChannelId());
        assertNotEquals(0, ongoing.flags & Notification.FLAG_ONGOING_EVENT);
        assertNotNull(ongoing.extras.getParcelable(Notification.EXTRA_HANG_UP_INTENT));
    }

    /**
     * The telecom connection mirrors the call: it rings with a sip address, reports mute changes,
     * re-emits incoming when its UI is shown and answers through the activity. Silencing it ends
     * the call and reposts the notification without the insistent flag. A non-UUID id is
     * disconnected, and a denied incoming call still alerts in the app.
     */
    @Test
    public void p15Telecom() {
        Connection connection = incoming(CALL);
        assertEquals(connection, QuasavoConnectionService.connectionsByUuid.get(CALL));
        assertEquals(Connection.STATE_RINGING, connection.getState());
        assertEquals("sip:" + CALL + "@quasavo", connection.getAddress().toString());
        // The first argument is the muted flag, reported as a mute event with muted=true.
        connection.onCallAudioStateChanged(new CallAudioState(true, CallAudioState.ROUTE_EARPIECE, 9));
        connection.onShowIncomingCallUi();
        connection.onAnswer();
        // onAnswer starts the activity; the started intent is delivered by hand so it can emit
        // answer.
        activity.newIntent(shadowOf(app).getNextStartedActivity());
        idle();
        assertEquals(List.of("incoming", "mute", "incoming", "answer"), types());
        assertEquals(true, last("mute").get("muted"));
        connection.onSilence();
        assertTrue(endedCallUuids.contains(CALL));
        Notification silent = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("call." + CALL, CALL.hashCode());
        assertEquals(0, silent.flags & Notification.FLAG_INSISTENT);
        // The connection for a non-UUID id is returned already disconnected.
        assertEquals(Connection.STATE_DISCONNECTED, incoming("not-a-uuid").getState());
        call("showCall", show(OTHER, USER, in(60_000)));
        telecom().denyIncomingCall(telecom().getLastIncomingCall());
        idle();
        // Two incoming events for OTHER: one from showCall and one after telecom denied the call.
        assertEquals(2, Collections.frequency(events, map("type", "incoming", "callUuid", OTHER, "userUuid", USER)));
    }

    /**
     * While the API reports ringing, a shown call is polled repeatedly with the same path and
     * proof. An ended answer closes the timer and drops the call, and accepting a call stops its
     * polling but keeps it pending.
     */
    @Test
    public void p16Heartbeat() throws Exception {
        startServer();
        push(callPush(CALL, "pr"));
        HeartbeatTimer timer = callSessions.get(CALL);
        // At least three requests: the preflight plus two heartbeats, or more.
        await(() -> requests.size() >= 3);
        assertTrue(pendingCalls.containsKey(CALL));
        status = "ended";
        await(() -> !pendingCalls.containsKey(CALL));
        assertTrue(timer.closed && timer.task.isCancelled());
        assertTrue(requests.stream().allMatch(("/calls/" + CALL + "/state pr")::equals));
        status = "ringing";
        push(callPush(OTHER, "pr"));
        timer = callSessions.get(OTHER);
        // syncCall accepted closes and cancels this call's timer without ending the call.
        call("syncCall", map("callUuid", OTHER, "status", "accepted"));
        assertTrue(timer.closed && timer.task.isCancelled() && pendingCalls.containsKey(OTHER));
    }

    /**
     * endCall clears the pending call, its timeout, its proofs and every action record, marks it
     * ended for about 300 s and disconnects with cause REMOTE. The Dispatch classes are then
     * checked only through their asserted results.
     */
    @Test
    public void p17EndCallAndUnpostedKinds() throws Exception {
        Connection connection = incoming(CALL);
        INSTANCE.callNotification(app, CALL, false);
        callUuidByProof.put("p", CALL);
        endCall(app, CALL);
        assertFalse(pendingCalls.containsKey(CALL) || timeoutTasks.containsKey(CALL) || callUuidByProof.containsKey("p")
                || prefs().getAll().keySet().stream().anyMatch(key -> key.startsWith("action.")));
        assertTrue(prefs().getLong("ended." + CALL, 0) > System.currentTimeMillis() + 299_000);
        assertEquals(DisconnectCause.REMOTE, connection.getDisconnectCause().getCode());
        // The check returns true for a map naming the same call and false for any other.
        assertEquals(true, new DispatchAction(8, CALL).invoke(map("callUuid", CALL)));
        assertEquals(false, new DispatchAction(8, CALL).invoke(map("callUuid", OTHER)));

        incoming(OTHER);
        activeCallUuids.add(OTHER);
        // With OTHER in activeCallUuids, this run leaves the call pending.
        new DispatchTask(6, OTHER, app).run();
        assertTrue(pendingCalls.containsKey(OTHER));
        QuasavoCallForegroundService service = service(new Intent().putExtra("callUuid", OTHER));
        // The call start is set 41 s back before DispatchRunnable runs on the service.
        QuasavoCallForegroundService.callStartTimeMillis = System.currentTimeMillis() - 41_000;
        // Afterwards the service has stopped itself and OTHER is no longer pending.
        new DispatchRunnable(18, service).run();
        assertTrue(shadowOf(service).isStoppedBySelf() && !pendingCalls.containsKey(OTHER));
        // A third valid UUID, distinct from CALL and OTHER and not in activeCallUuids, so the same
        // run removes it.
        String third = CALL.replace('1', '3');
        incoming(third);
        new DispatchTask(6, third, app).run();
        assertFalse(pendingCalls.containsKey(third));
    }

    /**
     * An event sent from a worker thread is posted to the main looper and arrives only after idle.
     * Once the stream is cancelled, events are dropped.
     */
    @Test
    public void p18EventsOnTheMainThread() throws Exception {
        Thread worker = new Thread(() -> dispatchEvent(map("type", "x")));
        worker.start();
        worker.join();
        // join has returned, yet nothing arrived: delivery waits for the main looper.
        assertTrue(events.isEmpty());
        idle();
        assertEquals(List.of("x"), types());
        DartMessenger.forChannel("solnevio/push-events").cancel("solnevio/push-events", null, null);
        dispatchEvent(map("type", "y"));
        idle();
        // Still one event: y found no listener after cancel.
        assertEquals(1, events.size());
    }

    /**
     * Shows the call, then lets telecom accept it so the connection service creates and returns
     * the Connection.
     */
    Connection incoming(String uuid) {
        call("showCall", show(uuid, USER, in(60_000)));
        return telecom().allowIncomingCall(telecom().getLastIncomingCall());
    }

    QuasavoCallForegroundService service(Intent start) {
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, as the system would
        // for a first start.
        return Robolectric.buildService(QuasavoCallForegroundService.class, start).create().startCommand(0, 1).get();
    }
}
