package com.solnevio.quasavo.v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.audio.bridge.HeartbeatTimer;
import engine.DartMessenger;

/** The Dart side's stand-in for the push tests: launched MainActivity, event listener, loopback API server. */
abstract class PushHarness {
    static final String USER = "u-1";
    static final String CALL = "123e4567-e89b-12d3-a456-426614174000";
    final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    final List<Boolean> onMain = new CopyOnWriteArrayList<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    volatile String status = "ringing";
    ActivityController<MainActivity> activity;
    Application app;
    HttpServer server;

    @Before
    public void launch() {
        reset();
        app = RuntimeEnvironment.getApplication();
        prefs().edit().putString("userUuid", USER).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        DartMessenger.forChannel("solnevio/push-events").listen("solnevio/push-events", null, new J4.h_2() {
            public void success(Object event) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                events.add((Map<String, Object>) event);
            }
            public void error(String code, String message, Object details) { }
            public void endOfStream() { }
        }, null);
    }

    @After
    public void tearDown() {
        reset();
        activity.pause().stop().destroy();
        if (server != null) server.stop(0);
    }

    static void reset() {
        AndroidPushBridge.callSessions.values().forEach(HeartbeatTimer::close);
        AndroidPushBridge.stopAlert();
        for (Map<?, ?> m : List.of(AndroidPushBridge.pendingCalls, AndroidPushBridge.callSessions, AndroidPushBridge.timeoutTasks,
                AndroidPushBridge.answerDeadlines, AndroidPushBridge.callUuidByProof, AndroidPushBridge.actionByProof,
                AndroidPushBridge.payloadByProof, AndroidPushBridge.audioRouteByUuid, QuasavoConnectionService.connectionsByUuid)) m.clear();
        for (Set<?> s : List.of(AndroidPushBridge.activeCallUuids, AndroidPushBridge.acceptedCallUuids, AndroidPushBridge.handledCallUuids,
                AndroidPushBridge.endedCallUuids, AndroidPushBridge.audioRoutedUuids, AndroidPushBridge.INSTANCE.getForegroundRingingUuids(),
                AndroidPushBridge.INSTANCE.getOutgoingCallUuids())) s.clear();
        AndroidPushBridge.pendingCallbacks.clear();
        AndroidPushBridge.appInteractive = false;
        AndroidPushBridge.deviceAwake = false;
        QuasavoCallForegroundService.activeCallUuid = null;
        QuasavoCallForegroundService.activeCallIsRinging = false;
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("quasavo.push", 0);
    }

    /** A Dart call on solnevio/push; the reply value, "error:CODE", "notImplemented", or "none". */
    Object call(String method, Object arguments) {
        Object[] reply = {"none"};
        DartMessenger.call("solnevio/push", method, arguments, new J4.p_2() {
            public void success(Object result) { reply[0] = result; }
            public void error(String code, String message, Object details) { reply[0] = "error:" + code; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        idle();
        return reply[0];
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static String in(long ms) {
        return String.valueOf(System.currentTimeMillis() + ms);
    }

    /** An FCM `call` push for the signed-in user, ringing for a minute. */
    static Map<String, Object> callPush(String uuid, String proof) {
        return map("event", "call", "eventUuid", uuid, "callUuid", uuid, "userUuid", USER, "expiresAt", in(60_000),
                "callerName", "Anna", "callStateProof", proof);
    }

    static void push(Map<String, Object> data) throws InterruptedException {
        Start.deliverPush(data);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    List<Object> types() {
        List<Object> types = new ArrayList<>();
        for (Map<String, Object> event : events) types.add(event.get("type"));
        return types;
    }

    Map<String, Object> last(String type) {
        Map<String, Object> found = null;
        for (Map<String, Object> event : events) if (type.equals(event.get("type"))) found = event;
        return found;
    }

    /** The call-state API on loopback; apiBaseUrl in the push preferences points at it. */
    void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("X-Call-State-Proof"));
            byte[] body = ("{\"status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        prefs().edit().putString("apiBaseUrl", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    /** Waits (real time, main looper idling) until cond holds or 5 s pass. */
    static void await(java.util.function.BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }
}
