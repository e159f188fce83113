// Stand-in for the Flutter engine's DartMessenger (the embedding is not served here): channels register on it, and the
// Dart side's stand-in (console, tests) calls them through it.
package engine;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DartMessenger implements BinaryMessenger {
    private static final List<DartMessenger> LIVE = new CopyOnWriteArrayList<>();

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, EventChannel.EventSink> listeners = new ConcurrentHashMap<>();
    /** The Dart entrypoint the engine of this messenger ran (the Dart code itself is not here). */
    public volatile String entrypoint;

    public DartMessenger() {
        LIVE.add(this);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public EventChannel.EventSink listener(String channel) {
        return listeners.get(channel);
    }

    /** A Dart call: runs the channel's handler and hands its reply to reply (notImplemented when none is set). */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        MethodReply result = new MethodReply(reply);
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            Log.e("MethodChannel#" + channel, "Failed to handle method call", e);
            if (!result.answered()) {
                result.error("error", e.getMessage(), Log.getStackTraceString(e));
            }
        }
    }

    /** Dart listens on an event channel: events the app sends go to events; reply (may be null) gets the listen reply. */
    public void listen(String channel, Object arguments, EventChannel.EventSink events, MethodChannel.Result reply) {
        listeners.put(channel, events);
        invokeMethod(channel, "listen", arguments, reply != null ? reply : new Ignored());
    }

    /** Dart cancels its subscription to an event channel. */
    public void cancel(String channel, Object arguments, MethodChannel.Result reply) {
        listeners.remove(channel);
        invokeMethod(channel, "cancel", arguments, reply != null ? reply : new Ignored());
    }

    public Set<String> channelNames() {
        return new TreeSet<>(handlers.keySet());
    }

    /** Drops this messenger when its engine is destroyed. */
    public void close() {
        LIVE.remove(this);
        handlers.clear();
        listeners.clear();
    }

    /** Live messengers, oldest first. */
    public static List<DartMessenger> live() {
        return new ArrayList<>(LIVE);
    }

    /** The newest live messenger with a handler on channel, or null. */
    public static DartMessenger forChannel(String channel) {
        List<DartMessenger> all = live();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).handlers.containsKey(channel)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** A Dart call on whichever live engine has the channel; notImplemented when none has. */
    public static void call(String channel, String method, Object arguments, MethodChannel.Result reply) {
        DartMessenger messenger = forChannel(channel);
        if (messenger == null) {
            reply.notImplemented();
        } else {
            messenger.invokeMethod(channel, method, arguments, reply);
        }
    }

    public static Set<String> allChannelNames() {
        Set<String> names = new TreeSet<>();
        for (DartMessenger messenger : LIVE) {
            names.addAll(messenger.handlers.keySet());
        }
        return names;
    }

    private static final class Ignored implements MethodChannel.Result {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String code, String message, Object details) {
            Log.w("DartMessenger", "Stream call failed: " + code + " " + message);
        }

        @Override
        public void notImplemented() {
            Log.w("DartMessenger", "No stream handler");
        }
    }
}
