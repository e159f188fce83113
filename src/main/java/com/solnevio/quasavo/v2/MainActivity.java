/*
 * Hosts the Flutter UI and connects it to the push layer. Launch intents go to AndroidPushBridge
 * on creation and on each new intent, and onResume and onPause toggle
 * BackgroundSyncJob.appInForeground and the bridge's interactive state. It also answers two
 * pending permission requests by resolving stored result sinks with their outcome.
 */
package com.solnevio.quasavo.v2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;

import host.FlutterHostActivity;

import app.audio.bridge.PlatformCallHandler;
import app.audio.bridge.PushCallHandler;
import app.support.MediaCompressionPlugin;
import audio.routing.AudioRouteState;
import engine.AppConfig;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

public final class MainActivity extends FlutterHostActivity {
    public static final int CALL_PERMISSION_REQUEST = 7905;
    public static final int BLUETOOTH_PERMISSION_REQUEST = 7904;
    /**
     * Each sink is cleared when its result arrives, so it is answered at most once.
     */
    public MethodChannel.Result pendingCallPermissionResult;
    public MethodChannel.Result pendingBluetoothPermissionResult;

    public MediaPlayer ringtonePlayer;
    /** Watches input devices for Bluetooth SCO; created once per process. */
    public static AudioRouteState audioRouteState;

    /** Registers the app's channels, the push-events stream and the media plugin on the engine. */
    @Override
    protected void configureFlutterEngine(AppConfig engine) {
        BinaryMessenger messenger = engine.engine.binaryMessenger;
        new MethodChannel(messenger, "solnevio/push").setMethodCallHandler(new PushCallHandler(this, 0));
        new MethodChannel(messenger, "solnevio/background-schedule").setMethodCallHandler(new PushCallHandler(this, 1));
        new MethodChannel(messenger, "solnevio/ringback").setMethodCallHandler(new PlatformCallHandler(this, 0));
        new MethodChannel(messenger, "solnevio/audio-route").setMethodCallHandler(new PlatformCallHandler(this, 1));
        if (audioRouteState == null) {
            audioRouteState = new AudioRouteState(getApplicationContext());
        }
        new MethodChannel(messenger, "solnevio/app-update").setMethodCallHandler(new PlatformCallHandler(this, 2));
        new EventChannel(messenger, "solnevio/push-events").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                AndroidPushBridge.eventSink = events::success;
            }

            @Override
            public void onCancel(Object arguments) {
                AndroidPushBridge.eventSink = null;
            }
        });
        AndroidPushBridge.appContext = getApplicationContext();
        engine.plugins.add(new MediaCompressionPlugin());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidPushBridge.INSTANCE.handleLaunchIntent(this, this.getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the launch
        // one.
        this.setIntent(intent);
        AndroidPushBridge.INSTANCE.handleLaunchIntent(this, intent);
    }

    @Override
    public void onPause() {
        BackgroundSyncJob.appInForeground = false;
        AndroidPushBridge.INSTANCE.setAppInteractive(this, false);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CALL_PERMISSION_REQUEST) {
            final MethodChannel.Result pending = this.pendingCallPermissionResult;
            this.pendingCallPermissionResult = null;
            // An empty grant array, as on a cancelled request, counts as denied.
            final Integer granted = grantResults.length == 0 ? null : grantResults[0];
            if (granted != null && granted == PackageManager.PERMISSION_GRANTED) {
                // When permission is granted, the phone-account settings screen opens even if no
                // sink is waiting.
                this.startActivity(new Intent("android.telecom.action.CHANGE_PHONE_ACCOUNTS"));
                if (pending != null) {
                    pending.success(null);
                }
            } else if (pending != null) {
                pending.error("CALL_PERMISSION", "Разрешение на системные звонки не предоставлено", null);
            }
        }
        if (requestCode == BLUETOOTH_PERMISSION_REQUEST) {
            final MethodChannel.Result pending = this.pendingBluetoothPermissionResult;
            if (pending != null) {
                final Integer granted = grantResults.length == 0 ? null : grantResults[0];
                // Resolves true only when the first result is PERMISSION_GRANTED; an empty array
                // gives false.
                pending.success(granted != null && granted == PackageManager.PERMISSION_GRANTED);
            }
            this.pendingBluetoothPermissionResult = null;
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume so that BackgroundSyncJob skips starting an engine while the
        // UI is up.
        BackgroundSyncJob.appInForeground = true;
        super.onResume();
        AndroidPushBridge.INSTANCE.setAppInteractive(this, true);
    }
}
