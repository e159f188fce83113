/*
 * Runs MainActivity under Robolectric as a JUnit test, which main starts through JUnitCore, and
 * drives it from standard input one line at a time. A wait line advances real time and the main
 * looper's clock together. A push line builds a messaging intent, starts QuasavoFirebaseService
 * with it and waits for its worker. Any other line becomes a DartMessenger call. Replies,
 * push-channel events and errors all leave through print as one JSON object per line, and the main
 * looper is idled after every input line.
 */
package com.solnevio.quasavo.v2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import engine.DartMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.EventChannel;

/**
 * The app's start: MainActivity runs under Robolectric and this console stands in for the Dart side.
 * Lines on standard input: `<channel> <method> [json arguments]`, `push <json data map>`, `wait <ms>`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // Exits with 0 only when the test passed; traces go to standard error so standard output
        // carries nothing but JSON lines.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void console() throws Exception {
        // The activity is brought through its whole lifecycle before the push-events channel is
        // listened to or any call is made.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Each event, error or end of stream from the push channel prints as its own line, with
        // the kind event, eventError or eventEnd.
        DartMessenger.forChannel("solnevio/push-events").listen("solnevio/push-events", null, new EventChannel.EventSink() {
            public void success(Object event) { print("event", event); }
            public void error(String code, String message, Object details) { print("eventError", code + ": " + message); }
            public void endOfStream() { print("eventEnd", null); }
        }, null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            // At most three parts, so JSON arguments keep their spaces: `a/b set {"x": 1, "y": 2}`
            // gives the parts `a/b`, `set` and `{"x": 1, "y": 2}`.
            String[] parts = line.split("\\s+", 3);
            String rest = line.substring(parts[0].length()).trim();
            try {
                if (parts[0].equals("wait")) {
                    // Real time passes too, so replies from worker threads arrive; the looper's clock keeps pace.
                    long last = System.nanoTime(), end = last + Long.parseLong(rest) * 1_000_000;
                    while (last < end) {
                        Thread.sleep(10);
                        // Capping at end makes the clock advance by exactly the requested total;
                        // `wait 25` moves it in steps of about 10, 10 and 5 ms.
                        long now = Math.min(System.nanoTime(), end);
                        shadowOf(Looper.getMainLooper()).idleFor(now - last, TimeUnit.NANOSECONDS);
                        last = now;
                    }
                } else if (parts[0].equals("push")) {
                    // The cast to Map fails for a JSON array or scalar, and that failure is
                    // printed as an error line like any other.
                    deliverPush((Map<String, Object>) fromJson(rest));
                } else if (parts.length >= 2) {
                    // Without a third part the method gets null arguments; the reply may print
                    // later, during an idle, when it is posted.
                    DartMessenger.call(parts[0], parts[1], parts.length > 2 ? fromJson(parts[2]) : null, new Reply());
                } else {
                    // A single word other than wait or push lands here.
                    print("error", "unknown line: " + line);
                }
            } catch (Exception e) {
                // Bad numbers, bad JSON and failing calls are all reported as error lines, and
                // reading goes on with the next line.
                print("error", String.valueOf(e));
            }
            // Runs whatever the line posted to the main thread, so its output appears before the
            // next line is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A reply to one Dart call, printed as one JSON line. */
    static final class Reply implements MethodChannel.Result {
        public void success(Object result) { print("success", result); }
        /**
         * The details argument is not printed; only code and message are.
         */
        public void error(String code, String message, Object details) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", code);
            error.put("message", message);
            print("error", error);
        }
        public void notImplemented() { print("notImplemented", null); }
    }

    /** An FCM data message: the Firebase stand-in starts QuasavoFirebaseService, which handles it on its worker. */
    static void deliverPush(Map<String, Object> data) throws InterruptedException {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Every value becomes a string extra, so `{"n": 1}` gives extra n = "1" and a JSON null
        // gives "null".
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Robolectric.buildService(QuasavoFirebaseService.class, intent).create().startCommand(0, 1);
        ThreadPoolExecutor worker = FirebaseMessagingService.executor;
        // Waits for every task handed to the worker so far, the main looper running meanwhile.
        long handed = worker.getTaskCount();
        while (worker.getCompletedTaskCount() < handed) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Synchronized so lines printed from different threads never interleave.
     */
    static synchronized void print(String kind, Object value) {
        JSONObject line = new JSONObject();
        try {
            // A null value still keeps its key and prints as `{"success":null}`; a value put
            // rejects, such as a non-finite number, becomes an unchecked exception.
            line.put(kind, value == null ? JSONObject.NULL : JSONObject.wrap(value));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // JSON needs no escaped slashes, so paths print as they are.
        System.out.println(line.toString().replace("\\/", "/"));
        System.out.flush();
    }

    /** JSON text to the values Flutter's codec hands a plugin: maps, lists, strings, numbers, booleans, null. */
    static Object fromJson(String text) throws Exception {
        // nextValue reads only the first JSON value, so any text after it is ignored.
        return plain(new JSONTokener(text).nextValue());
    }

    /**
     * Recursively turns JSONObject into a LinkedHashMap in the order keys() yields and JSONArray
     * into an ArrayList, leaving strings, numbers and booleans as parsed.
     */
    private static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(plain(array.get(i)));
            return list;
        }
        // JSONObject.NULL becomes a Java null, at any depth.
        return value == JSONObject.NULL ? null : value;
    }
}
