/*
 * Receives push tokens and messages: token strings go straight to AndroidPushBridge.sendPushToken.
 * Each call-related message gets a timing log line. A message received off the main thread may
 * first be rewritten: an incoming call whose server status is no longer ringing becomes a
 * call_state event. It is then handled on the main thread while the receiving thread waits up to 4
 * s. A message already on the main thread is handled at once, with no status check or wait.
 */
package com.solnevio.quasavo.v2;

import app.media.dispatch.TaskRunnable;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import push.CallPayloadParser;
import push.PreflightClient;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.audio.bridge.CallPushEnvelope;

public final class QuasavoFirebaseService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        AndroidPushBridge.sendPushToken(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final BaseBundle messageBundle = remoteMessage.bundle;

        // Timing is logged only for call and call_state events.
        if (CollectionsKt.contains(CollectionsKt.listOf("call", "call_state"), remoteMessage.getData().get("event"))) {
            long sentTime = remoteMessage.getSentTime();
            long receivedTime = System.currentTimeMillis();
            // Age is the current time minus getSentTime(); a non-positive one gives -1, so 0 logs
            // age_ms=-1.
            long delayMs = sentTime > 0 ? receivedTime - sentTime : -1;
            Object event = remoteMessage.getData().get("event");

            // Delivered priority falls back to normal when priority_reduced is "1", and otherwise
            // to the requested priority; high maps to 1, normal to 2, and anything else or missing
            // to 0.
            String deliveredPriorityName = messageBundle.getString("google.delivered_priority");
            if (deliveredPriorityName == null) {
                if ("1".equals(messageBundle.getString("google.priority_reduced"))) {
                    deliveredPriorityName = "normal";
                } else {
                    deliveredPriorityName = messageBundle.getString("google.priority");
                }
            }
            int deliveredPriority = "high".equals(deliveredPriorityName) ? 1 :
                            "normal".equals(deliveredPriorityName) ? 2 : 0;

            // Original priority falls back to the requested priority and uses the same 1/2/0
            // mapping.
            String originalPriorityName = messageBundle.getString("google.original_priority");
            if (originalPriorityName == null) {
                originalPriorityName = messageBundle.getString("google.priority");
            }
            int originalPriority = "high".equals(originalPriorityName) ? 1 :
                           "normal".equals(originalPriorityName) ? 2 : 0;

            Log.i("ContosoCallTiming",
                    "fcm_received event=" + event + " age_ms=" + delayMs
                    + " priority=" + deliveredPriority + " original_priority=" + originalPriority);
        }

        // On the main thread the message is handled directly, because waiting on the latch there
        // would block the thread that must run the work.
        if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
            AndroidPushBridge.INSTANCE.handlePushMessage(this, remoteMessage.getData());
            return;
        }

        Map data = remoteMessage.getData();

        if (Objects.equals(data.get("event"), "call")) {
            final String userUuid = AndroidPushBridge.getUserUuid(this);
            final CallPushEnvelope envelope =
                CallPayloadParser.parse(data, userUuid, System.currentTimeMillis());
            if (envelope != null) {
                final String proof = envelope.callStateProof;
                final String apiBase = getSharedPreferences("quasavo.push", MODE_PRIVATE)
                        .getString("apiBaseUrl", null);

                // The status check needs a stored API base URL and a non-empty proof; without them
                // the message goes on unchanged.
                if (apiBase != null && !proof.isEmpty()) {
                    final String callUuid = envelope.callUuid;
                    Objects.requireNonNull(callUuid);
                    // Проверяем актуальный статус звонка; если он уже не ringing — передаём его как call_state.
                    final String status = PreflightClient.status(
                            750, apiBase, callUuid, proof);
                    if (status != null) {
                        Log.i("ContosoCallTiming", "incoming_preflight status=" + status);
                        // Any status other than ringing turns the message into a call_state event
                        // that carries that status; a null status leaves it as call.
                        if (!status.equals("ringing")) {
                            data = MapsKt.plus(data,
                                    MapsKt.mapOf(
                                            new Pair("event", "call_state"),
                                            new Pair("status", status)));
                        }
                    }
                }
            }
        }

        // Обрабатываем push на main thread и ждём завершения не дольше 4 с.
        final CountDownLatch latch = new CountDownLatch(1);
        // The latch is handed to the posted task; the wait ends when the latch reaches zero or
        // after 4 s.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, data, latch, 15));
        try {
            // On timeout only a warning is logged, and the posted task can still run afterwards.
            if (!latch.await(4_000L, TimeUnit.MILLISECONDS)) {
                Log.w("ContosoCallTiming", "native_push_processing_timeout");
            }
        } catch (InterruptedException ignored) {
            // Восстанавливаем флаг прерывания.
            Thread.currentThread().interrupt();
        }
    }
}
