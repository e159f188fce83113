/*
 * Bridges push messages, notification taps and the platform telecom service to the app's event
 * sink, tracking each call by its uuid in shared in-memory maps and sets. Incoming data enters
 * through handlePushMessage or handleLaunchIntent, is recorded in pendingCalls and the per-proof
 * maps, and leaves as event maps posted to eventSink on the main thread. Notification buttons
 * carry a random proof whose action record lives in the push preferences until it is consumed or
 * expires. endCall is the single teardown path: every timeout, session close, failure and server
 * end state funnels into it. It leaves a five-minute ended marker that stops the same call from
 * ringing again.
 */
package com.solnevio.quasavo.v2

import app.audio.bridge.CallPushEnvelope
import app.audio.bridge.HeartbeatTimer
import app.channels.ChannelDefaults
import app.compat.ChannelApi
import app.core.CallPushParser
import app.core.ConferencePushValidator
import app.core.TaskRunnable
import app.events.PushEventSink
import app.support.NotificationHelper
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.telecom.CallAudioState
import android.telecom.Connection
import android.telecom.DisconnectCause
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.util.Base64
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import org.json.JSONObject
import java.util.UUID
import kotlin.math.min

/**
 * Process-wide singleton, so every map and set below is shared by the receiver, the activity and
 * the services for the process's lifetime.
 */
object AndroidPushBridge {
    @JvmField var appContext: Context? = null

    /**
     * Receiver of all outgoing event maps; while it is null, dispatched events wait in
     * pendingCallbacks until configure delivers them.
     */
    @JvmField var eventSink: PushEventSink? = null

    /**
     * Set by setAppInteractive; together with deviceAwake and the keyguard it decides between
     * ringing in-process and ringing through the foreground service.
     */
    @JvmField var appInteractive = false

    @JvmField var deviceAwake = false

    /**
     * Player and vibrator are held only while this object is ringing itself, so stopAlert can
     * release them.
     */
    @JvmField var ringtonePlayer: MediaPlayer? = null

    @JvmField var vibrator: Vibrator? = null

    /**
     * Uuid of the call this object is currently ringing in-process, or null; compared before
     * stopping so one call's teardown does not silence another call's alert.
     */
    @JvmField var ringingUuid: String? = null
    /**
     * Route requested per call, read once by applyAudioRoute; audioRoutedUuids records that it was
     * applied so later activations do not re-route.
     */
    @JvmField val audioRouteByUuid = mutableMapOf<String, Int>()
    @JvmField val audioRoutedUuids = mutableSetOf<String>()
    /**
     * Calls ended from a notification action; their rebuilt notification is silent and
     * startIncomingAlert will not ring them again.
     */
    @JvmField val endedCallUuids = mutableSetOf<String>()
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Events dispatched while no sink listens; entries are dropped by callUuid in endCall.
     */
    @JvmField val pendingCallbacks = arrayListOf<Map<String, Any?>>()
    /**
     * The next four maps are keyed by the notification proof: deadline for an answer to settle,
     * the call it targets, the canonical action and the event payload sent for it.
     */
    @JvmField val answerDeadlines = linkedMapOf<String, Long>()
    @JvmField val callUuidByProof = mutableMapOf<String, String>()
    @JvmField val actionByProof = mutableMapOf<String, String>()
    @JvmField val payloadByProof = mutableMapOf<String, Map<String, Any?>>()
    /**
     * A separate handler from mainHandler because stopAlert clears every callback on mainHandler;
     * call timeouts posted here survive the alert being stopped.
     */
    @JvmField val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Timeout runnable per call, kept so endCall can cancel it.
     */
    @JvmField val timeoutTasks = mutableMapOf<String, Runnable>()
    /**
     * One heartbeat session per call; its end callback calls endCall.
     */
    @JvmField val callSessions = mutableMapOf<String, HeartbeatTimer>()
    /**
     * Calls already handed to the foreground service for ringing, so repeated alerts do not
     * restart it.
     */
    val foregroundRingingUuids = mutableSetOf<String>()

    /**
     * Guards placeOutgoingCall against placing the same call twice; cleared on activation, failure
     * or end.
     */
    val outgoingCallUuids = mutableSetOf<String>()

    /**
     * Incoming call envelopes by uuid, from first push until endCall; callNotification and
     * performAction fall back to a synthetic envelope when a uuid is missing here.
     */
    @JvmField val pendingCalls = mutableMapOf<String, CallPushEnvelope>()
    @JvmField val activeCallUuids = mutableSetOf<String>()
    @JvmField val acceptedCallUuids = mutableSetOf<String>()
    /**
     * Membership here counts as an answer in progress for isAnswerPending.
     */
    @JvmField val handledCallUuids = mutableSetOf<String>()

    /**
     * Applies the stored route, defaulting to the earpiece, only once the telecom connection is
     * active, and only the first time, because audioRoutedUuids.add returns false for a uuid
     * already routed.
     */
    @JvmStatic fun applyAudioRoute(uuid: String) {
        val connection = QuasavoConnectionService.connectionsByUuid[uuid]
        if (connection != null && connection.state == Connection.STATE_ACTIVE && audioRoutedUuids.add(uuid)) {
            connection.setAudioRoute(audioRouteByUuid[uuid] ?: CallAudioState.ROUTE_EARPIECE)
        }
    }

    /**
     * The signed-in user uuid stored in the push preferences; null means no user, which makes most
     * handlers below ignore their input.
     */
    @JvmStatic fun getUserUuid(context: Context): String? = context.getPushPreferences().getString("userUuid", null)

    /**
     * Safe to call on every push: on API levels below O channels do not exist, and the call
     * channel is built only when none exists yet, so user changes to it are never overwritten.
     */
    fun createNotificationChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java)!!
        ChannelApi.prepare()
        manager.createNotificationChannel(NotificationHelper.createBaseChannel())
        if (NotificationHelper.getCallChannel(manager) == null) {
            // The new call channel inherits sound, importance and vibration from the previous one.
            val current = NotificationHelper.getLegacyCallChannel(manager)
            // True only when the legacy channel had a sound that can actually play: a custom uri,
            // or the default ringtone whose actual uri still resolves. Null when there is no
            // legacy channel.
            val soundAudible = current?.let {
                val sound = it.sound
                sound != null
                    && (
                        !RingtoneManager.isDefault(sound)
                            || RingtoneManager.getActualDefaultRingtoneUri(
                            context,
                            RingtoneManager.getDefaultType(sound),
                        ) != null
                        )
            }
            val importance = current?.importance
            val vibrate = current?.shouldVibrate()
            // Importance outside 0..5, or no legacy channel, falls back to high; a legacy
            // importance of 2 is kept as 2.
            val channelImportance =
                if (importance != null && importance in 0..5) importance else NotificationManager.IMPORTANCE_HIGH
            ChannelApi.prepare()
            val channel = NotificationHelper.createCallChannel(channelImportance)
            NotificationHelper.setPublicLockscreenVisibility(channel)
            // With no legacy channel soundAudible is null and the custom ringtone is used; a
            // legacy channel whose sound was off or unresolvable yields a silent call channel.
            channel.setSound(
                if (soundAudible ?: true) {
                    Uri.parse("android.resource://${context.packageName}/raw/solnevio_incoming206")
                } else {
                    null
                },
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build(),
            )
            // Vibration defaults to on, and a legacy custom pattern is copied over when present.
            channel.enableVibration(vibrate ?: true)
            current?.vibrationPattern?.let(channel::setVibrationPattern)
            manager.createNotificationChannel(channel)
        }
        ChannelApi.prepare()
        val channel = NotificationHelper.createExtraChannel()
        ChannelDefaults.configure(channel)
        manager.createNotificationChannel(channel)
    }

    /**
     * Ends every known call, pending or connected; the keys are copied into a list first because
     * endCall removes entries from both maps while this loop runs.
     */
    @JvmStatic fun resetCallState(context: Context) {
        (pendingCalls.keys + QuasavoConnectionService.connectionsByUuid.keys).toList().forEach { uuid ->
            endCall(context, uuid)
        }
        answerDeadlines.clear()
        payloadByProof.clear()
        pendingCallbacks.clear()
        val preferences = context.getPushPreferences().edit()
        // Clears every stored action record, so no notification button issued before the reset can
        // trigger an action afterwards.
        context.getSharedPreferences("quasavo.push", Context.MODE_PRIVATE).all.keys
            .filter { it.startsWith("action.") }
            .forEach(preferences::remove)
        preferences.apply()
    }

    /**
     * Entry point for taps on this object's notifications: conference and plain message intents
     * are checked and forwarded, while call actions are redeemed through their proof.
     */
    fun handleLaunchIntent(activity: MainActivity, intent: Intent?) {
        if (intent?.getStringExtra("event") == "conference") {
            // Missing extras become empty strings so the validator always sees all four keys.
            val values = listOf("event", "userUuid", "roomUuid", "expiresAt").associateWith {
                intent.getStringExtra(it).orEmpty()
            }
            if (ConferencePushValidator.isValid(values, getUserUuid(activity), System.currentTimeMillis())) {
                dispatchEvent(
                    mapOf(
                        "type" to "conference",
                        "userUuid" to values["userUuid"].orEmpty(),
                        "roomUuid" to values["roomUuid"].orEmpty(),
                    )
                )
            }
            return
        }
        // An intent without a proof is only forwarded as a message event when its userUuid matches
        // the signed-in user; anything else is ignored.
        val proof = intent?.getStringExtra("pushProof") ?: run {
            if (intent?.getStringExtra("event") == "message"
                && intent.getStringExtra("userUuid") == getUserUuid(activity)
            ) {
                dispatchEvent(
                    mapOf("type" to "message", "userUuid" to getUserUuid(activity).orEmpty())
                )
            }
            return
        }
        val preferences = activity.getPushPreferences()
        // The action record is removed before it is parsed, so each proof can be redeemed at most
        // once, even when it turns out expired or malformed.
        val encoded = preferences.getString("action.$proof", null) ?: return
        preferences.edit().remove("action.$proof").apply()
        // A malformed record throws inside runCatching and the tap is dropped without an event.
        runCatching {
            val action = JSONObject(encoded)
            if (
                action.getLong("expires") > System.currentTimeMillis()
                && action.getString("userUuid") == getUserUuid(activity)
            ) {
                // Buttons may store systemAnswer; it is folded into answer here, so the rest of
                // this method only sees answer.
                val type = action.getString("action").let { if (it == "systemAnswer") "answer" else it }
                val callUuid = action.getString("callUuid")
                if (type == "answer") Log.i("SolnevioCallTiming", "notification_answer_requested")
                val payload = mutableMapOf<String, Any>(
                    "type" to type,
                    "userUuid" to action.getString("userUuid"),
                )
                if (type != "message") payload["callUuid"] = callUuid
                // Answer and end actions get a 20-second window during which isAnswerPending
                // reports true for answer, so a server state or a realert arriving meanwhile does
                // not end or re-ring the call.
                if (type != "message" && type != "incoming") {
                    answerDeadlines[proof] = System.currentTimeMillis() + 20_000
                    callUuidByProof[proof] = callUuid
                    actionByProof[proof] = type
                    payload["requestId"] = proof
                    payload["callUuid"] = callUuid
                    payloadByProof[proof] = payload.toMap()
                    // Stops this object's ringing and removes the incoming notification before the
                    // event goes out, then reposts the service notification silently because the
                    // call now counts as ended or pending.
                    if (type == "answer" || type == "end") {
                        if (type == "end") endedCallUuids.add(callUuid)
                        if (ringingUuid == callUuid) stopAlert()
                        NotificationManagerCompat.from(activity).cancel("call.$callUuid", callUuid.hashCode())
                        postCallNotification(activity, callUuid)
                    }
                }
                dispatchEvent(payload)
            }
        }
    }

    /**
     * Handles data pushes: conference invites, chat messages, server call state and new incoming
     * calls; parsing drops pushes that are expired or for another user.
     */
    fun handlePushMessage(context: Context, message: Map<String, Any?>) {
        // Re-posts itself to the main thread so that all shared maps and sets are only touched
        // there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { handlePushMessage(context, message) }
            return
        }
        if (message["event"] == "conference") {
            if (ConferencePushValidator.isValid(message, getUserUuid(context), System.currentTimeMillis())) {
                createNotificationChannels(context)
                // While the app is in use the conference is only dispatched as an event; otherwise
                // a tappable notification carries the four values back through handleLaunchIntent.
                if (!appInteractive) {
                    val intent = Intent(context, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    listOf("event", "userUuid", "roomUuid", "expiresAt").forEach {
                        intent.putExtra(it, message[it] as String?)
                    }
                    // The room uuid hash is the request code so invites for different rooms keep
                    // separate pending intents; a missing room uses 0.
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        message["roomUuid"]?.hashCode() ?: 0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                    val notification = NotificationCompat.Builder(context, "solnevio_calls_branded_v1")
                        .setSmallIcon(android.R.drawable.sym_call_incoming)
                        .setContentTitle("Видеоконференция NIMBUS")
                        .setContentText("Откройте приложение, чтобы присоединиться")
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build()
                    // Posting can throw SecurityException when notification permission is missing;
                    // the event is dispatched anyway.
                    if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                        try {
                            NotificationManagerCompat.from(context).notify(
                                "conference",
                                message["roomUuid"]?.hashCode() ?: 0,
                                notification,
                            )
                        } catch (_: SecurityException) {
                        }
                    }
                }
                dispatchEvent(
                    mapOf(
                        "type" to "conference",
                        "userUuid" to (message["userUuid"] as String?).orEmpty(),
                        "roomUuid" to (message["roomUuid"] as String?).orEmpty()
                    )
                )
            }
            return
        }
        val push = CallPushParser.parse(message, getUserUuid(context), System.currentTimeMillis()) ?: return
        val messageUuid = push.eventUuid
        val body = push.messageBody
        val chatName = push.chatName
        val userUuid = push.userUuid
        val status = push.status
        val event = push.event
        if (event == "call_state") Log.i("SolnevioCallTiming", "call_state_received status=$status")
        createNotificationChannels(context)
        when (event) {
            "message" -> {
                val intent = createActionIntent(context, "message", push)
                val notification = NotificationCompat.Builder(context, "quasavo_messages")
                    .setSmallIcon(android.R.drawable.ic_dialog_email)
                    .setContentTitle("NIMBUS manager${if (chatName.isNullOrBlank()) "" else " · $chatName"}")
                    .setContentText(if (body.isNullOrBlank()) "Новое сообщение" else body)
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(if (body.isNullOrBlank()) "Новое сообщение" else body)
                    )
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .build()
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    try {
                        NotificationManagerCompat.from(context)
                            .notify("message.$messageUuid", messageUuid.hashCode(), notification)
                    } catch (_: SecurityException) {
                    }
                }
                dispatchEvent(mapOf("type" to "message", "userUuid" to userUuid))
            }

            "call_state" -> {
                val callUuid = push.callUuid ?: return
                // The call survives only when the server reports accepted and the call is already
                // accepted locally or an answer is still settling. Example: accepted arriving
                // before any answer tap ends the call, while accepted arriving 5 seconds after an
                // answer tap keeps it.
                val waitingForAnswerResult = isAnswerPending(callUuid)
                if (status != "accepted" || (callUuid !in acceptedCallUuids && !waitingForAnswerResult)) {
                    endCall(context, callUuid)
                }
                dispatchEvent(mapOf("type" to "state", "callUuid" to callUuid, "userUuid" to userUuid))
            }
            "call" -> handleIncomingCall(context, push)
        }
    }

    /**
     * Always posts, even from the main thread, so events leave after the current handler step
     * finishes.
     */
    @JvmStatic fun dispatchEvent(payload: Map<String, Any?>) {
        Handler(Looper.getMainLooper()).post {
            val sink = eventSink
            if (sink != null) sink.success(payload) else pendingCallbacks.add(payload)
        }
    }

    /**
     * Records foreground state and re-evaluates every pending, unexpired, unanswered call, so a
     * call that arrived in the background starts ringing in-process once the app comes forward.
     */
    fun setAppInteractive(context: Context, interactive: Boolean) {
        appInteractive = interactive
        // Iterates over a copy because startIncomingAlert can call endCall, which removes from
        // pendingCalls.
        pendingCalls.toMap().forEach { (uuid, push) ->
            val waitingForAnswerResult = isAnswerPending(uuid)
            if (!waitingForAnswerResult && uuid !in acceptedCallUuids && uuid !in activeCallUuids && push.expiresAt > System.currentTimeMillis()) {
                startIncomingAlert(context, uuid)
            }
        }
    }

    /**
     * Interactive means the app is foreground, the device is awake and the keyguard is not locked;
     * a missing keyguard service counts as unlocked.
     */
    @JvmStatic fun isUserInteractive(context: Context): Boolean {
        val keyguardManager = context.getSystemService(KeyguardManager::class.java)
        return appInteractive && deviceAwake && keyguardManager?.isKeyguardLocked != true
    }

    /**
     * Rings for a pending call when the telecom system account is not enabled: in-process with
     * player and vibrator when the user is interactive, otherwise through the foreground service.
     * Expired calls are ended instead, and calls being answered, accepted or active are left
     * alone.
     */
    fun startIncomingAlert(context: Context, uuid: String) {
        if (isSystemAccountEnabled(context)) return
        val push = pendingCalls[uuid] ?: return
        if (push.expiresAt <= System.currentTimeMillis()) {
            endCall(context, uuid)
            return
        }
        val waitingForAnswerResult = isAnswerPending(uuid)
        if (waitingForAnswerResult || uuid in acceptedCallUuids || uuid in activeCallUuids || push.expiresAt <= System.currentTimeMillis()) return
        if (isUserInteractive(context)) {
            NotificationManagerCompat.from(context).cancel("call.$uuid", uuid.hashCode())
            // Skips ringing when the foreground service is already ringing this call, this object
            // already is, or the call was ended from its notification.
            if ((QuasavoCallForegroundService.activeCallUuid != uuid || !QuasavoCallForegroundService.activeCallIsRinging)
                && ringingUuid != uuid && uuid !in endedCallUuids
            ) {
                stopAlert()
                val uri = getRingtoneUri(context)
                val audioManager = context.getSystemService(AudioManager::class.java)!!
                val notificationManager = context.getSystemService(NotificationManager::class.java)!!
                // On API levels below O there is no channel, so only ringer and interruption
                // settings gate vibration.
                val systemChannel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationHelper.getCallChannel(notificationManager) else null
                try {
                    // getRingtoneUri only decides whether to play; the sound itself is read from
                    // the raw resource by file descriptor and looped until stopAlert releases the
                    // player.
                    if (uri != null) {
                        val player = MediaPlayer()
                        ringtonePlayer = player
                        player.setAudioAttributes(
                            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
                        )
                        context.resources.openRawResourceFd(R.raw.solnevio_incoming206).use { descriptor ->
                            player.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
                        }
                        player.isLooping = true
                        player.prepare()
                        player.start()
                    }
                    @Suppress("DEPRECATION")
                    if (audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT
                        && audioManager.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER)
                        && NotificationManagerCompat.from(context).areNotificationsEnabled()
                        && notificationManager.currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_ALL
                        && (systemChannel == null || systemChannel.shouldVibrate())
                        && (systemChannel?.importance ?: NotificationManager.IMPORTANCE_HIGH) >= NotificationManager.IMPORTANCE_DEFAULT
                    ) {
                        vibrator = context.getSystemService(Vibrator::class.java)
                        // No initial delay, 500 ms vibration, 800 ms pause; on the pre-O path the
                        // repeat index 0 loops the whole pattern.
                        val pattern = longArrayOf(0, 500, 800)
                        val audioAttributes =
                            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val effect = NotificationHelper.createWaveform(pattern)
                            vibrator?.vibrate(effect, audioAttributes)
                        } else {
                            @Suppress("DEPRECATION")
                            vibrator?.vibrate(pattern, 0, audioAttributes)
                        }
                    }
                    Log.i(
                        "SolnevioCallTiming",
                        "incoming_alert playing=${
                            ringtonePlayer?.isPlaying == true
                        } ringer_mode=${audioManager.ringerMode}",
                    )
                    ringingUuid = uuid
                    // Follow-up work is posted on mainHandler, so any later stopAlert cancels it.
                    val stopRunnable = TaskRunnable(uuid, context, audioManager, notificationManager, 4, false)
                    mainHandler.postDelayed(stopRunnable, 1000)
                } catch (_: Exception) {
                    stopAlert()
                }
            }
        } else if (foregroundRingingUuids.add(uuid)) {
            if (ringingUuid == uuid) stopAlert()
            try {
                ContextCompat.startForegroundService(
                    context,
                    Intent(context, QuasavoCallForegroundService::class.java)
                        .putExtra("callUuid", uuid)
                        .putExtra("ringing", true),
                )
            } catch (_: Exception) {
                foregroundRingingUuids.remove(uuid)
                try {
                    NotificationManagerCompat.from(context).notify("call.$uuid", uuid.hashCode(), callNotification(context, uuid, false))
                } catch (_: SecurityException) {
                }
            }
            Log.i("SolnevioCallTiming", "incoming_notification_posted")
        }
        dispatchEvent(
            mapOf("type" to "incoming", "callUuid" to uuid, "userUuid" to push.userUuid)
        )
    }

    /**
     * Returns null whenever the phone should stay quiet: ringer not normal, ring volume 0,
     * do-not-disturb active, notifications off, or on API O and later a call channel that is
     * missing, below default importance or soundless.
     */
    @JvmStatic fun getRingtoneUri(context: Context): Uri? {
        val audioManager = context.getSystemService(AudioManager::class.java)!!
        val notificationManager = context.getSystemService(NotificationManager::class.java)!!
        if (audioManager.ringerMode != AudioManager.RINGER_MODE_NORMAL
            || audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0
            || notificationManager.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL
            || !NotificationManagerCompat.from(context).areNotificationsEnabled()
        ) {
            return null
        }
        val callChannel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.getCallChannel(notificationManager)
        } else {
            null
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (callChannel == null || callChannel.importance < NotificationManager.IMPORTANCE_DEFAULT || callChannel.sound == null) {
                return null
            }
        }
        return Uri.parse("android.resource://${context.packageName}/raw/solnevio_incoming206")
    }

    /**
     * Releases the player and vibrator and clears every callback on mainHandler, including pending
     * alert follow-ups.
     */
    @JvmStatic fun stopAlert() {
        ringtonePlayer?.release()
        ringtonePlayer = null
        vibrator?.cancel()
        vibrator = null
        ringingUuid = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Only touches the service's notification, id 904002, while that service is ringing this exact
     * call.
     */
    fun postCallNotification(context: Context, uuid: String) {
        if (QuasavoCallForegroundService.activeCallUuid != uuid || !QuasavoCallForegroundService.activeCallIsRinging) return
        NotificationManagerCompat.from(context).notify(null, 904002, callNotification(context, uuid, false))
    }

    /**
     * Builds the call notification: withFullScreen gives an ongoing call on the active channel
     * with only a hang-up action, otherwise an incoming call with answer and decline buttons, a
     * full-screen intent and a timeout at expiry.
     */
    fun callNotification(context: Context, uuid: String, withFullScreen: Boolean): Notification {
        // Without a pending envelope a minimal one is used with a 30-second expiry, so the buttons
        // still carry a valid call uuid.
        val push = pendingCalls[uuid] ?: CallPushEnvelope(
            getUserUuid(context).orEmpty(),
            uuid,
            uuid,
            System.currentTimeMillis() + 30_000,
        )
        val callerName = push.callerName
        val endIntent = createActionIntent(context, "end", push)
        val photoPreferences = context.getSharedPreferences("quasavo.caller.photos", Context.MODE_PRIVATE)
        // The photo cache is used only when it belongs to the call's user; any parse or decode
        // failure leaves the notification without a photo.
        val callerPhoto = runCatching {
            if (photoPreferences.getString("user", null) != push.userUuid) return@runCatching null
            val base64 = JSONObject(photoPreferences.getString("photos", "{}")!!).optString(push.callerEmployeeUuid)
            // The text after the first comma is decoded, so a data-url prefix is skipped; a value
            // with no comma yields no bytes and no photo.
            val bytes = Base64.decode(base64.substringAfter(',', ""), Base64.DEFAULT)
            val original = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return@runCatching null
            // Fits the image inside 192 by 192 and centers it. Example: 384 by 256 gives scale
            // min(0.5, 0.75) = 0.5, a 192 by 128 image drawn at top 32 and bottom 160.
            val scale = min(192f / original.width, 192f / original.height)
            val width = original.width * scale
            val height = original.height * scale
            Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888).also {
                Canvas(it).drawBitmap(
                    original,
                    null,
                    RectF((192 - width) / 2, (192 - height) / 2, (192 + width) / 2, (192 + height) / 2),
                    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG),
                )
            }
        }.getOrNull()
        val person = Person.Builder()
            .setName(callerName.ifBlank { "Нимбус" })
            .setIcon(callerPhoto?.let { IconCompat.createWithBitmap(it) })
            .setImportant(true)
            .build()
        val builder = NotificationCompat.Builder(
            context,
            if (withFullScreen) "quasavo_calls_active" else "solnevio_calls_branded_v1",
        )
            .setSmallIcon(android.R.drawable.sym_call_incoming)
            .setContentTitle(callerName.ifBlank { "Нимбус" })
            .setContentText(
                if (push.video) {
                    "Входящий видеозвонок"
                } else {
                    "Входящий звонок"
                }
            )
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOngoing(withFullScreen)
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        if (callerPhoto != null) builder.setLargeIcon(callerPhoto)
        // Calls ended locally or still settling an answer get a silent notification without the
        // insistent flag, so reposting them does not ring again.
        val ended = uuid in endedCallUuids || isAnswerPending(uuid)
        if (ended) builder.setSilent(true)
        // Below API O the sound is set on the notification itself, because there is no channel to
        // carry it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !withFullScreen && !ended) {
            builder.setSound(
                Uri.parse("android.resource://${context.packageName}/raw/solnevio_incoming206"),
                AudioManager.STREAM_RING,
            )
        }
        if (withFullScreen) {
            builder.setStyle(NotificationCompat.CallStyle.forOngoingCall(person, endIntent))
        } else {
            val answerIntent = createActionIntent(context, "answer", push)
            val incomingIntent = createActionIntent(context, "incoming", push)
            builder.setStyle(NotificationCompat.CallStyle.forIncomingCall(person, endIntent, answerIntent))
            val remainingTimeout = push.expiresAt - System.currentTimeMillis()
            // A call whose expiry is already past still gets a 1 ms timeout, so the notification
            // disappears at once instead of never timing out.
            val timeout = if (remainingTimeout < 1) 1L else remainingTimeout
            builder.setTimeoutAfter(timeout)
            builder.setContentIntent(incomingIntent)
            val notificationManager = context.getSystemService(NotificationManager::class.java)!!
            // From API 34 a full-screen intent needs the user's grant; without it the notification
            // stays a heads-up.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || notificationManager.canUseFullScreenIntent()) {
                builder.setFullScreenIntent(incomingIntent, true)
            }
        }
        // The insistent flag repeats the incoming notification's sound until the user responds or
        // the notification is removed.
        return builder.build().apply { if (!withFullScreen && !ended) flags = flags or Notification.FLAG_INSISTENT }
    }

    /**
     * Issues a one-time proof for a notification or telecom action: prunes stale records, stores
     * the action record under action.<proof> and returns an intent that delivers the proof to the
     * activity.
     */
    private fun createActionIntent(context: Context, action: String, push: CallPushEnvelope): PendingIntent {
        val preferences = context.getSharedPreferences("quasavo.push", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        val now = System.currentTimeMillis()
        // Ended markers whose time has passed, or that are not Long values, are dropped so they
        // stop blocking new calls.
        context.getSharedPreferences("quasavo.push", Context.MODE_PRIVATE).all
            .filterKeys { it.startsWith("ended.") }
            .filterValues { (it as? Long ?: 0L) <= now }
            .keys
            .forEach(editor::remove)
        val entries = context.getSharedPreferences("quasavo.push", Context.MODE_PRIVATE).all
            .filterKeys { it.startsWith("action.") }
        // Action records that are expired or cannot be parsed are removed as well.
        entries.forEach { entry ->
            runCatching { JSONObject(entry.value as String).getLong("expires") <= now }
                .getOrDefault(true)
                .takeIf { it }
                ?.let { editor.remove(entry.key) }
        }
        // Only the newest 64 stored actions are kept.
        entries.entries.sortedBy { runCatching { JSONObject(it.value as String).getLong("expires") }.getOrDefault(0L) }.dropLast(64).forEach { editor.remove(it.key) }
        editor.apply()
        val proof = UUID.randomUUID().toString()
        val canonicalAction = if (action == "systemAnswer") "answer" else action
        // Answer buttons stay valid until the call expires; every other action is valid for 30
        // seconds from now.
        val deadline = if (canonicalAction == "answer") push.expiresAt else System.currentTimeMillis() + 30_000
        context.getSharedPreferences("quasavo.push", Context.MODE_PRIVATE).edit()
            .putString(
                "action.$proof",
                JSONObject()
                    .put("action", action)
                    .put("callUuid", push.callUuid ?: "")
                    .put("userUuid", push.userUuid)
                    .put("expires", deadline)
                    .toString(),
            ).apply()
        // The proof in the intent action makes each intent distinct, so FLAG_UPDATE_CURRENT never
        // merges buttons of different calls or actions.
        val intent = Intent(context, MainActivity::class.java)
            .setAction("${context.packageName}.PUSH.$proof")
            .putExtra("pushProof", proof)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(
            context,
            proof.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    @JvmStatic fun Context.getPushPreferences(): SharedPreferences =
        this.getSharedPreferences("quasavo.push", Context.MODE_PRIVATE)

    /**
     * Registers two accounts on the same connection service: a call-provider account, which the
     * user must enable, and a self-managed account used otherwise. SecurityException is ignored,
     * leaving earlier registrations in place.
     */
    @JvmStatic fun registerPhoneAccounts(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        try {
            val manager = context.getSystemService(TelecomManager::class.java)!!
            val systemHandle = PhoneAccountHandle(ComponentName(context, QuasavoConnectionService::class.java), "solnevio-system")
            manager.registerPhoneAccount(
                PhoneAccount.builder(systemHandle, "Нимбус — системные звонки")
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER)
                    .addSupportedUriScheme(PhoneAccount.SCHEME_SIP).build()
            )
            val personalHandle = PhoneAccountHandle(ComponentName(context, QuasavoConnectionService::class.java), "quasavo-personal")
            manager.registerPhoneAccount(
                PhoneAccount.builder(personalHandle, "Нимбус")
                    .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
                    .addSupportedUriScheme(PhoneAccount.SCHEME_SIP).build()
            )
        } catch (_: SecurityException) {
        }
    }

    /**
     * True only when the call-provider account is registered and enabled; any exception, including
     * a missing telecom service, counts as disabled.
     */
    @JvmStatic fun isSystemAccountEnabled(context: Context): Boolean {
        return try {
            val handle = PhoneAccountHandle(ComponentName(context, QuasavoConnectionService::class.java), "solnevio-system")
            context.getSystemService(TelecomManager::class.java)!!.getPhoneAccount(handle)?.isEnabled == true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Places an outgoing call through telecom, with the call uuid in both the sip uri and the
     * outgoing extras.
     */
    @JvmStatic fun placeOutgoingCall(context: Context, uuid: String) {
        // outgoingCallUuids.add returning false means this call is already being placed, so a
        // second request does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || uuid in QuasavoConnectionService.connectionsByUuid || !outgoingCallUuids.add(uuid)) return
        try {
            registerPhoneAccounts(context)
            context.getSystemService(TelecomManager::class.java)!!.placeCall(
                Uri.parse("${PhoneAccount.SCHEME_SIP}:$uuid@quasavo"),
                Bundle().apply {
                    putParcelable(
                        TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE,
                        if (isSystemAccountEnabled(context)) {
                            PhoneAccountHandle(ComponentName(context, QuasavoConnectionService::class.java), "solnevio-system")
                        } else {
                            PhoneAccountHandle(ComponentName(context, QuasavoConnectionService::class.java), "quasavo-personal")
                        },
                    )
                    putBundle(TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS, Bundle().apply {
                        putString("callUuid", uuid)
                    })
                }
            )
        } catch (_: Exception) {
            // On failure the guard is released, and with the system account enabled the call is
            // ended and reported as ended.
            outgoingCallUuids.remove(uuid)
            if (isSystemAccountEnabled(context)) reportCallEnded(context, uuid)
        }
    }

    /**
     * Without a signed-in user this does nothing, not even the local teardown.
     */
    @JvmStatic fun reportCallEnded(context: Context, uuid: String) {
        val userUuid = getUserUuid(context) ?: return
        dispatchEvent(mapOf("type" to "end", "callUuid" to uuid, "userUuid" to userUuid))
        endCall(context, uuid)
    }

    @JvmStatic fun sendPushToken(context: Context, token: String) {
        val userUuid = getUserUuid(context) ?: return
        dispatchEvent(
            mapOf(
                "type" to "token",
                "kind" to "fcm",
                "token" to token,
                "userUuid" to userUuid
            )
        )
    }

    /**
     * Runs an action as if its notification button were tapped, by sending a fresh action intent
     * straight to the activity; if sending fails the call is ended.
     */
    @JvmStatic fun performAction(context: Context, uuid: String, action: String) {
        val push = pendingCalls[uuid] ?: CallPushEnvelope(
            getUserUuid(context).orEmpty(),
            uuid,
            uuid,
            System.currentTimeMillis() + 30_000
        )
        try {
            createActionIntent(
                context,
                if (action == "systemAnswer") "answer" else action,
                push
            ).send()
        } catch (_: Exception) {
            endCall(context, uuid)
        }
    }

    /**
     * Records an incoming call and hands it to telecom; returns false only for a push without a
     * call uuid or for a call ended within the last five minutes.
     */
    fun handleIncomingCall(context: Context, push: CallPushEnvelope): Boolean {
        val uuid = push.callUuid
        val callerName = push.callerName
        val callStateProof = push.callStateProof
        if (
            uuid == null
            || context.getPushPreferences().getLong("ended.$uuid", 0) > System.currentTimeMillis()
        ) return false
        // A repeated push for a known call updates it: a new state proof reopens the heartbeat
        // session, and a new caller name refreshes the details and re-alerts, which is
        // deduplicated by startIncomingAlert.
        if (uuid in pendingCalls) {
            val existing = pendingCalls[uuid]!!
            if (!callStateProof.isNullOrEmpty() && callStateProof != existing.callStateProof) {
                pendingCalls[uuid] = existing.copy(callStateProof = push.callStateProof)
                openCallSession(context, pendingCalls[uuid]!!)
            }
            if (!callerName.isNullOrBlank() && callerName != existing.callerName) {
                pendingCalls[uuid] = pendingCalls[uuid]!!.copy(
                    callerName = push.callerName,
                    callerEmployeeUuid = push.callerEmployeeUuid,
                    video = push.video,
                )
                startIncomingAlert(context, uuid)
            }
            return true
        }
        pendingCalls[uuid] = push
        openCallSession(context, push)
        // The timeout ends the call at expiry; a push already past expiry times out after 1 ms.
        val timeout = Runnable { endCall(context, uuid) }
        timeoutTasks[uuid] = timeout
        val timeoutDelay = push.expiresAt - System.currentTimeMillis()
        timeoutHandler.postDelayed(timeout, if (timeoutDelay < 1) 1L else timeoutDelay)
        // Without the system account this object rings itself; with it, telecom is expected to
        // ring through the connection service.
        if (!isSystemAccountEnabled(context)) startIncomingAlert(context, uuid)
        // Below API O there is no telecom path here, so the alert is the only ring.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startIncomingAlert(context, uuid)
            return true
        }
        try {
            registerPhoneAccounts(context)
            context.getSystemService(TelecomManager::class.java)!!.addNewIncomingCall(
                if (isSystemAccountEnabled(context)) {
                    PhoneAccountHandle(ComponentName(context, QuasavoConnectionService::class.java), "solnevio-system")
                } else {
                    PhoneAccountHandle(ComponentName(context, QuasavoConnectionService::class.java), "quasavo-personal")
                },
                Bundle().apply { putString("callUuid", uuid) }
            )
        } catch (_: Exception) {
            startIncomingAlert(context, uuid)
        }
        return true
    }

    /**
     * Activates a connection only when the call is marked active, then applies its audio route
     * once.
     */
    @JvmStatic fun activateCall(uuid: String) {
        outgoingCallUuids.remove(uuid)
        if (uuid !in activeCallUuids) return
        QuasavoConnectionService.connectionsByUuid[uuid]?.setActive()
        applyAudioRoute(uuid)
    }

    /**
     * True while the call is handled or an answer proof for it is within its 20-second window.
     */
    @JvmStatic fun isAnswerPending(uuid: String): Boolean {
        return uuid in handledCallUuids || callUuidByProof.any { (proof, mappedUuid) ->
            mappedUuid == uuid && actionByProof[proof] == "answer" &&
                (answerDeadlines[proof] ?: 0) > System.currentTimeMillis()
        }
    }

    /**
     * Tears down all state for one call; safe to call repeatedly, since every step tolerates a
     * uuid that is already gone.
     */
    @JvmStatic fun endCall(context: Context, uuid: String) {
        val heartbeat = callSessions.remove(uuid)
        heartbeat?.close()
        foregroundRingingUuids.remove(uuid)
        Log.i("SolnevioCallTiming", "native_call_ended")
        val timeout = timeoutTasks.remove(uuid)
        timeout?.let(timeoutHandler::removeCallbacks)
        // Proofs are collected first, then removed, so the map is not changed while it is being
        // filtered.
        val proofs = callUuidByProof.filterValues { it == uuid }.keys
        proofs.forEach { proof ->
            payloadByProof.remove(proof)
            answerDeadlines.remove(proof)
            callUuidByProof.remove(proof)
            actionByProof.remove(proof)
        }
        pendingCallbacks.removeAll { it["callUuid"] == uuid }
        val preferences = context.getSharedPreferences("quasavo.push", Context.MODE_PRIVATE).edit()
        // Stored action records for this call are deleted, so its notification buttons do nothing
        // afterwards.
        context.getSharedPreferences("quasavo.push", Context.MODE_PRIVATE).all
            .filterKeys { it.startsWith("action.") }
            .mapNotNull { (key, value) ->
                runCatching { if (JSONObject(value as String).optString("callUuid") == uuid) key else null }
                    .getOrNull()
            }
            .forEach(preferences::remove)
        preferences.apply()
        audioRouteByUuid.remove(uuid)
        audioRoutedUuids.remove(uuid)
        endedCallUuids.remove(uuid)
        if (ringingUuid == uuid) stopAlert()
        // The ended marker makes handleIncomingCall ignore pushes for this call for 5 minutes,
        // that is 300000 ms.
        context.getSharedPreferences("quasavo.push", Context.MODE_PRIVATE).edit()
            .putLong("ended.$uuid", System.currentTimeMillis() + 5 * 60_000)
            .apply()
        pendingCalls.remove(uuid)
        activeCallUuids.remove(uuid)
        acceptedCallUuids.remove(uuid)
        handledCallUuids.remove(uuid)
        outgoingCallUuids.remove(uuid)
        // The connection leaves the map before it is disconnected, so any callback during
        // disconnect no longer finds it.
        val connection = QuasavoConnectionService.connectionsByUuid.remove(uuid)
        connection?.setDisconnected(DisconnectCause(DisconnectCause.REMOTE))
        connection?.destroy()
        NotificationManagerCompat.from(context).cancel("call.$uuid", uuid.hashCode())
        if (uuid == QuasavoCallForegroundService.activeCallUuid) {
            context.stopService(Intent(context, QuasavoCallForegroundService::class.java))
        }
    }

    /**
     * Starts the heartbeat for a call; needs a stored API base url and a non-empty state proof,
     * otherwise no session is opened.
     */
    fun openCallSession(context: Context, push: CallPushEnvelope) {
        val uuid = push.callUuid ?: return
        val proof = push.callStateProof
        val baseUrl = context.getPushPreferences().getString("apiBaseUrl", null)
        if (baseUrl == null || proof.isEmpty()) return
        // An older session for the same call is closed before it is replaced, so at most one
        // session runs per call.
        callSessions.remove(uuid)?.close()
        callSessions[uuid] = HeartbeatTimer(baseUrl, uuid, proof) { endCall(context, uuid) }
    }
}

// Named copy over the Java envelope's static copy; every argument is given, so the mask is 0.
private fun CallPushEnvelope.copy(video: Boolean = this.video, callerName: String = this.callerName, callerEmployeeUuid: String = this.callerEmployeeUuid, callStateProof: String = this.callStateProof) =
    CallPushEnvelope.copy(this, video, callerName, callerEmployeeUuid, callStateProof, 0)
