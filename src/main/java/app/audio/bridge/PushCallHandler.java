/*
 * Answers platform method calls by name, in one of two modes chosen by handlerKind. Kind 0 serves
 * the push and call bridge. It configures the account and push token, shows incoming calls,
 * mirrors call status into telecom connections, notifications and a foreground service, tracks
 * pending native actions and caches caller photos. Any other kind serves only schedule, which
 * saves a user and workspace and schedules or cancels one background sync job. Call state lives in
 * static maps and sets on AndroidPushBridge, keyed by proof or request id and by call uuid. In
 * kind 0 any exception becomes a PUSH_UNAVAILABLE error.
 */
package app.audio.bridge;

import adapters.ListenerAdapter;

import app.camera.lambdas.DispatchAction;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import app.core.CallPayloads;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telecom.CallAudioState;
import android.telecom.Connection;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solnevio.quasavo.v2.AndroidPushBridge;
import com.solnevio.quasavo.v2.BackgroundSyncJob;
import com.solnevio.quasavo.v2.QuasavoCallForegroundService;
import com.solnevio.quasavo.v2.QuasavoConnectionService;
import com.solnevio.quasavo.v2.MainActivity;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import listeners.EventContext;

import org.json.JSONObject;

public final class PushCallHandler implements MethodChannel.MethodCallHandler {
    /**
     * A value of 0 selects the push bridge. Every other value serves only the schedule method.
     */
    public final int handlerKind;
    public final Context context;

    /**
     * The context is the activity, which openSystemCallSettings needs for permission requests and
     * for starting the settings screen.
     */
    public PushCallHandler(MainActivity activity, int handlerKind) {
        this.handlerKind = handlerKind;
        this.context = activity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Map arguments;
        // Defaults shared by several branches: actionPending sets pending only when a deadline is
        // still ahead, and showCall changes mediaType to audio unless video is true.
        boolean pending = false;
        String mediaType = "video";
        Context context = this.context;
        switch (this.handlerKind) {
            case 0:
                // Stands in when the arguments, or the photos value inside them, are not a Map.
                Map emptyMap = MapsKt.emptyMap();
                // Static maps on AndroidPushBridge keyed by proof or request id. completeAction
                // and the replay in configure always remove an id from all four together.
                Map actionByProof = AndroidPushBridge.actionByProof;
                Map callUuidByProof = AndroidPushBridge.callUuidByProof;
                Set handledCallUuids = AndroidPushBridge.handledCallUuids;
                Map payloadByProof = AndroidPushBridge.payloadByProof;
                // Holds deadlines in epoch milliseconds, compared against
                // System.currentTimeMillis; a missing deadline is treated as 0 and so as expired.
                LinkedHashMap answerDeadlines = AndroidPushBridge.answerDeadlines;
                AndroidPushBridge androidPushBridge = AndroidPushBridge.INSTANCE;
                Intrinsics.checkNotNullParameter(call, "call");
                try {
                    Object callArguments = call.arguments;
                    arguments = callArguments instanceof Map ? (Map) callArguments : null;
                    if (arguments == null) {
                        arguments = emptyMap;
                    }
                    String method = call.method;
                    if (method != null) {
                        // The switch on hashCode only narrows the choice, and equals then confirms
                        // the name. A different name with the same hash falls to notImplemented.
                        switch (method.hashCode()) {
                            case -1909983142:
                                if (method.equals("openSystemCallSettings")) {
                                    // Phone accounts are registered before any checks, so this
                                    // runs even when the call ends in an error or a permission
                                    // prompt.
                                    AndroidPushBridge.registerPhoneAccounts(context);
                                    if (context instanceof MainActivity) {
                                        MainActivity mainActivity = (MainActivity) context;
                                        // With the permission granted the settings screen opens
                                        // and the call succeeds at once.
                                        if (mainActivity.checkSelfPermission("android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
                                            mainActivity.startActivity(new Intent("android.telecom.action.CHANGE_PHONE_ACCOUNTS"));
                                            result.success(null);
                                        } else if (mainActivity.pendingCallPermissionResult != null) {
                                            result.error("BUSY", "Запрос уже открыт", null);
                                        } else {
                                            // No reply is sent here. The result is parked on the
                                            // activity and the permission dialog is opened with
                                            // CALL_PERMISSION_REQUEST, so the reply comes after the
                                            // user answers.
                                            mainActivity.pendingCallPermissionResult = result;
                                            mainActivity.requestPermissions(new String[]{"android.permission.CALL_PHONE"}, MainActivity.CALL_PERMISSION_REQUEST);
                                        }
                                    } else {
                                        result.error("ACTIVITY_REQUIRED", "Откройте настройки из приложения", null);
                                    }
                                    return;
                                }
                                result.notImplemented();
                                return;
                            case -804429082:
                                if (method.equals("configure")) {
                                    Object apiBaseUrlValue = arguments.get("apiBaseUrl");
                                    String apiBaseUrl = apiBaseUrlValue instanceof String ? (String) apiBaseUrlValue : null;
                                    if (apiBaseUrl != null) {
                                        Uri uri = Uri.parse(apiBaseUrl);
                                        if (Intrinsics.areEqual(uri.getScheme(), "https")) {
                                            String host = uri.getHost();
                                            if (host != null && host.length() != 0 && uri.getUserInfo() == null && uri.getQuery() == null && uri.getFragment() == null) {
                                                AndroidPushBridge.getPushPreferences(context).edit().putString("apiBaseUrl", StringsKt.trimEnd(apiBaseUrl, '/')).apply();
                                            }
                                        }
                                    }
                                    Object userUuidValue = arguments.get("userUuid");
                                    String userUuid = userUuidValue instanceof String ? (String) userUuidValue : null;
                                    // The account is rewritten when a userUuid string is given or
                                    // clearAccount is true. With clearAccount and no userUuid,
                                    // null is written, and in SharedPreferences that removes the
                                    // key. A change of user first resets the stored call state;
                                    // the same user keeps it.
                                    if (userUuid != null || Intrinsics.areEqual(arguments.get("clearAccount"), Boolean.TRUE)) {
                                        if (!Intrinsics.areEqual(userUuid, AndroidPushBridge.getUserUuid(context))) {
                                            AndroidPushBridge.resetCallState(context);
                                        }
                                        context.getSharedPreferences("quasavo.push", Context.MODE_PRIVATE).edit().putString("userUuid", userUuid).apply();
                                    }
                                    AndroidPushBridge.registerPhoneAccounts(context);
                                    // The app is marked awake, and interactive mode is applied
                                    // again if it was already on.
                                    AndroidPushBridge.deviceAwake = true;
                                    if (AndroidPushBridge.appInteractive) {
                                        androidPushBridge.setAppInteractive(context, true);
                                    }
                                    // When initializeApp returns null, environment stays empty,
                                    // pushConfigured reports false and token registration below is
                                    // skipped.
                                    FirebaseApp firebaseApp = FirebaseApp.initializeApp(context);
                                    String environment = "";
                                    if (firebaseApp != null) {
                                        firebaseApp.checkNotDeleted();
                                        FirebaseOptions options = firebaseApp.options;
                                        if (options != null) {
                                            String optionsEnvironment = options.projectId;
                                            if (optionsEnvironment != null) {
                                                environment = optionsEnvironment;
                                            }
                                        }
                                    }
                                    Boolean systemCallUiEnabled = AndroidPushBridge.isSystemAccountEnabled(context);
                                    // A stable per-install id, created on first use.
                                    SharedPreferences preferences = AndroidPushBridge.getPushPreferences(context);
                                    // Generated once and saved, so later configure calls return
                                    // the same value until the app data is cleared.
                                    String installationUuid = preferences.getString("installation", null);
                                    if (installationUuid == null) {
                                        installationUuid = UUID.randomUUID().toString();
                                        Intrinsics.checkNotNullExpressionValue(installationUuid, "toString(...)");
                                        preferences.edit().putString("installation", installationUuid).apply();
                                    }
                                    result.success(MapsKt.mapOf(new Pair("enabled", Boolean.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)), new Pair("systemCallUiEnabled", systemCallUiEnabled), new Pair("pushConfigured", Boolean.valueOf(firebaseApp != null)), new Pair("environment", environment), new Pair("installationUuid", installationUuid), new Pair("authorizationStatus", Integer.valueOf(NotificationManagerCompat.from(context).areNotificationsEnabled() ? 2 : 1))));
                                    // Events queued before configure are delivered now, and the
                                    // queue is cleared.
                                    ArrayList pendingCallbacks = AndroidPushBridge.pendingCallbacks;
                                    Iterable callbacks = CollectionsKt.toList(pendingCallbacks);
                                    pendingCallbacks.clear();
                                    for (Map callback : (Iterable<Map>) callbacks) {
                                        AndroidPushBridge.dispatchEvent(callback);
                                    }
                                    // Replays unexpired payloads for the current user; drops the rest.
                                    for (Map.Entry entry : (Set<Map.Entry>) MapsKt.toMap(payloadByProof).entrySet()) {
                                        String proof = (String) entry.getKey();
                                        Map payload = (Map) entry.getValue();
                                        Long deadline = (Long) answerDeadlines.get(proof);
                                        if ((deadline != null ? deadline.longValue() : 0L) > System.currentTimeMillis() && Intrinsics.areEqual(payload.get("userUuid"), AndroidPushBridge.getUserUuid(context))) {
                                            AndroidPushBridge.dispatchEvent(payload);
                                            continue;
                                        }
                                        payloadByProof.remove(proof);
                                        answerDeadlines.remove(proof);
                                        callUuidByProof.remove(proof);
                                        actionByProof.remove(proof);
                                    }
                                    // The push token is fetched only when initializeApp returned an app
                                    // and a user is set. getInstance is called under the
                                    // FirebaseMessaging class lock both times.
                                    if (firebaseApp != null && AndroidPushBridge.getUserUuid(context) != null) {
                                        FirebaseMessaging messaging;
                                        synchronized (FirebaseMessaging.class) {
                                            messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
                                        }
                                        messaging.isAutoInitEnabled();
                                        FirebaseMessaging tokenMessaging;
                                        synchronized (FirebaseMessaging.class) {
                                            tokenMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
                                        }
                                        TaskCompletionSource tokenSource = new TaskCompletionSource();
                                        // The token is produced on the messaging executor, and the
                                        // success and failure listeners both run on the executor
                                        // from TaskExecutors.MAIN_THREAD.
                                        tokenMessaging.initExecutor.execute(new A.n_2(7, tokenMessaging, tokenSource));
                                        Task tokenTask = tokenSource.getTask();
                                        DispatchAction onToken = new DispatchAction(9, context);
                                        ListenerAdapter successListener = new ListenerAdapter(4, onToken);
                                        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                                        tokenTask.addOnSuccessListener(mainExecutor, successListener);
                                        tokenTask.addOnFailureListener(mainExecutor, new EventContext(10));
                                    }
                                    return;
                                }
                                result.notImplemented();
                                return;
                            case -339344645:
                                if (method.equals("showCall")) {
                                    // Only an explicit Boolean.TRUE keeps video. A missing value
                                    // or any other value gives audio.
                                    Object videoValue = arguments.get("video");
                                    if (!Intrinsics.areEqual(videoValue, Boolean.TRUE)) {
                                        mediaType = "audio";
                                    }
                                    // The callUuid argument supplies both eventUuid and callUuid.
                                    // Missing or non-string values become empty strings before
                                    // parsing.
                                    Object eventUuidValue = arguments.get("callUuid");
                                    String eventUuid = eventUuidValue instanceof String ? (String) eventUuidValue : null;
                                    if (eventUuid == null) {
                                        eventUuid = "";
                                    }
                                    Object showCallUuidValue = arguments.get("callUuid");
                                    String showCallUuid = showCallUuidValue instanceof String ? (String) showCallUuidValue : null;
                                    if (showCallUuid == null) {
                                        showCallUuid = "";
                                    }
                                    Object callUserValue = arguments.get("userUuid");
                                    String callUserUuid = callUserValue instanceof String ? (String) callUserValue : null;
                                    if (callUserUuid == null) {
                                        callUserUuid = "";
                                    }
                                    Object expiresAtValue = arguments.get("expiresAt");
                                    String expiresAt = expiresAtValue instanceof String ? (String) expiresAtValue : null;
                                    if (expiresAt == null) {
                                        expiresAt = "";
                                    }
                                    // Parsing receives the current user and the current time. The
                                    // reply is true only when parse returns an envelope and
                                    // handleIncomingCall accepts it; otherwise it is false.
                                    CallPushEnvelope envelope = CallPayloads.parse(MapsKt.mapOf(new Pair("mediaType", mediaType), new Pair("event", "call"), new Pair("eventUuid", eventUuid), new Pair("callUuid", showCallUuid), new Pair("userUuid", callUserUuid), new Pair("expiresAt", expiresAt)), AndroidPushBridge.getUserUuid(context), System.currentTimeMillis());
                                    result.success(Boolean.valueOf(envelope != null && androidPushBridge.handleIncomingCall(context, envelope)));
                                    return;
                                }
                                result.notImplemented();
                                return;
                            case 565447887:
                                if (method.equals("completeAction")) {
                                    Object requestIdValue = arguments.get("requestId");
                                    String requestId = requestIdValue instanceof String ? (String) requestIdValue : null;
                                    if (requestId == null) {
                                        requestId = "";
                                    }
                                    // All four entries for the request are removed whatever the
                                    // outcome, so a later actionPending for the same id answers
                                    // false.
                                    answerDeadlines.remove(requestId);
                                    payloadByProof.remove(requestId);
                                    String actionCallUuid = (String) callUuidByProof.remove(requestId);
                                    String action = (String) actionByProof.remove(requestId);
                                    // When the request id was unknown, action is null in this log
                                    // line and no call is ended.
                                    Log.i("AppCallTiming", "native_action_completed action=" + action + " success=" + Intrinsics.areEqual(arguments.get("success"), Boolean.TRUE));
                                    // A failed action ends its call unless the action was mute,
                                    // and a missing success value counts as failure. For example,
                                    // a stored non-mute action with success false calls endCall
                                    // with its stored uuid, while a failed mute leaves the call
                                    // up.
                                    if (!Intrinsics.areEqual(arguments.get("success"), Boolean.TRUE) && actionCallUuid != null && !Intrinsics.areEqual(action, "mute")) {
                                        AndroidPushBridge.endCall(context, actionCallUuid);
                                    }
                                    result.success(null);
                                    return;
                                }
                                result.notImplemented();
                                return;
                            case 705649281:
                                if (method.equals("actionPending")) {
                                    Object pendingRequestValue = arguments.get("requestId");
                                    String pendingRequestId = pendingRequestValue instanceof String ? (String) pendingRequestValue : null;
                                    // Pending is true only while a stored deadline for the id is
                                    // in the future. A missing or null id is looked up as an empty
                                    // string.
                                    Long pendingDeadline = (Long) answerDeadlines.get(pendingRequestId != null ? pendingRequestId : "");
                                    if ((pendingDeadline != null ? pendingDeadline.longValue() : 0L) > System.currentTimeMillis()) {
                                        pending = true;
                                    }
                                    result.success(Boolean.valueOf(pending));
                                    return;
                                }
                                result.notImplemented();
                                return;
                            case 1702871797:
                                if (method.equals("systemUiStatus")) {
                                    result.success(Boolean.valueOf(AndroidPushBridge.isSystemAccountEnabled(context)));
                                    return;
                                }
                                result.notImplemented();
                                return;
                            case 1751816334:
                                if (method.equals("cacheCallerPhotos")) {
                                    Object photosUserValue = arguments.get("userUuid");
                                    String photosUser = photosUserValue instanceof String ? (String) photosUserValue : null;
                                    // Photos are cached only for the current user. A call for any
                                    // other user still succeeds but changes nothing.
                                    if (photosUser != null && photosUser.equals(AndroidPushBridge.getUserUuid(context))) {
                                        Object photosValue = arguments.get("photos");
                                        Map photos = photosValue instanceof Map ? (Map) photosValue : null;
                                        if (photos == null) {
                                            photos = emptyMap;
                                        }
                                        // Keeps only JPEG data URLs of at most 500000 characters.
                                        JSONObject photosJson = new JSONObject();
                                        for (Map.Entry photoEntry : (Set<Map.Entry>) photos.entrySet()) {
                                            Object key = photoEntry.getKey();
                                            Object value = photoEntry.getValue();
                                            if ((key instanceof String) && (value instanceof String) && ((String) value).length() <= 500000 && StringsKt.startsWith((String) value, "data:image/jpeg;base64,", false)) {
                                                photosJson.put((String) key, value);
                                            }
                                        }
                                        // Calling clear first replaces the whole cache, so photos
                                        // from an earlier user or an earlier call do not survive.
                                        context.getSharedPreferences("quasavo.caller.photos", Context.MODE_PRIVATE).edit().clear().putString("user", photosUser).putString("photos", photosJson.toString()).apply();
                                    }
                                    result.success(null);
                                    return;
                                }
                                result.notImplemented();
                                return;
                            case 1816216473:
                                if (method.equals("syncCall")) {
                                    Object syncCallUuidValue = arguments.get("callUuid");
                                    String syncCallUuid = syncCallUuidValue instanceof String ? (String) syncCallUuidValue : null;
                                    if (syncCallUuid == null) {
                                        syncCallUuid = "";
                                    }
                                    Object statusValue = arguments.get("status");
                                    String status = statusValue instanceof String ? (String) statusValue : null;
                                    if (status == null) {
                                        status = "";
                                    }
                                    // The route is chosen on the first sync of a uuid: speaker for
                                    // video and earpiece otherwise. putIfAbsent keeps that value on
                                    // later syncs.
                                    AndroidPushBridge.audioRouteByUuid.putIfAbsent(syncCallUuid, Intrinsics.areEqual(arguments.get("video"), Boolean.TRUE) ? CallAudioState.ROUTE_SPEAKER : CallAudioState.ROUTE_EARPIECE);
                                    // Any sync without answering true removes the handled mark, so
                                    // the mark lasts only while the app keeps reporting answering.
                                    if (Intrinsics.areEqual(arguments.get("answering"), Boolean.TRUE)) {
                                        handledCallUuids.add(syncCallUuid);
                                        if (Intrinsics.areEqual(AndroidPushBridge.ringingUuid, syncCallUuid)) {
                                            AndroidPushBridge.stopAlert();
                                        }
                                        // The notification call uses the uuid's hashCode as id and
                                        // call.<uuid> as tag, the same pair the accepted branch
                                        // uses.
                                        NotificationManagerCompat.from(context).cancel("call.".concat(syncCallUuid), syncCallUuid.hashCode());
                                        androidPushBridge.postCallNotification(context, syncCallUuid);
                                    } else {
                                        handledCallUuids.remove(syncCallUuid);
                                    }
                                    // An outgoing call is placed only when incoming is explicitly
                                    // false. A missing incoming flag places nothing.
                                    if (status.equals("ringing") && Intrinsics.areEqual(arguments.get("incoming"), Boolean.FALSE)) {
                                        AndroidPushBridge.placeOutgoingCall(context, syncCallUuid);
                                    }
                                    // Acceptance stops the heartbeat session and the pending
                                    // timeout for this uuid. It then marks the call active and
                                    // silences the alert if this call was ringing.
                                    if (status.equals("accepted")) {
                                        HeartbeatTimer session = AndroidPushBridge.callSessions.remove(syncCallUuid);
                                        if (session != null) {
                                            session.close();
                                        }
                                        Runnable timeoutTask = AndroidPushBridge.timeoutTasks.remove(syncCallUuid);
                                        if (timeoutTask != null) {
                                            AndroidPushBridge.timeoutHandler.removeCallbacks(timeoutTask);
                                        }
                                        AndroidPushBridge.activeCallUuids.add(syncCallUuid);
                                        if (Intrinsics.areEqual(AndroidPushBridge.ringingUuid, syncCallUuid)) {
                                            AndroidPushBridge.stopAlert();
                                        }
                                        // A call is recorded as accepted on this device only when
                                        // answeredHere is true.
                                        if (Intrinsics.areEqual(arguments.get("answeredHere"), Boolean.TRUE)) {
                                            AndroidPushBridge.acceptedCallUuids.add(syncCallUuid);
                                        }
                                        NotificationManagerCompat.from(context).cancel("call.".concat(syncCallUuid), syncCallUuid.hashCode());
                                        LinkedHashMap<String, Connection> connections = QuasavoConnectionService.connectionsByUuid;
                                        Connection connection = connections.get(syncCallUuid);
                                        // setActive is skipped when the connection is missing or
                                        // already active.
                                        if (connection != null && connection.getState() != Connection.STATE_ACTIVE) {
                                            connection.setActive();
                                        }
                                        // The audio route is applied after the connection is
                                        // activated.
                                        AndroidPushBridge.applyAudioRoute(syncCallUuid);
                                        // The foreground service starts only when a telecom
                                        // connection exists for the uuid. The start time is
                                        // stamped just before the service starts. On API 26 and
                                        // later the start goes through ContextCompat.startForegroundService, and older versions
                                        // use startService.
                                        if (connections.containsKey(syncCallUuid)) {
                                            NotificationManagerCompat.from(context).cancel("call.".concat(syncCallUuid), syncCallUuid.hashCode());
                                            QuasavoCallForegroundService.callStartTimeMillis = System.currentTimeMillis();
                                            Intent serviceIntent = new Intent(context, QuasavoCallForegroundService.class).putExtra("callUuid", syncCallUuid);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                ContextCompat.startForegroundService(context, serviceIntent);
                                            } else {
                                                context.startService(serviceIntent);
                                            }
                                        }
                                    }
                                    // Terminal statuses end the call. They are checked after the
                                    // accepted branch, but a single status never matches both.
                                    if (CollectionsKt.listOf(new String[]{"ended", "declined", "cancelled", "missed", "answeredElsewhere"}).contains(status)) {
                                        AndroidPushBridge.endCall(context, syncCallUuid);
                                    }
                                    result.success(null);
                                    return;
                                }
                                result.notImplemented();
                                return;
                            default:
                                result.notImplemented();
                                return;
                        }
                    }
                    result.notImplemented();
                    return;
                } catch (Exception e) {
                    result.error("PUSH_UNAVAILABLE", "Android notification operation unavailable", null);
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                // The schedule method is the only one served when handlerKind is not 0.
                if (Intrinsics.areEqual(call.method, "schedule")) {
                    Object scheduleArguments = call.arguments;
                    arguments = scheduleArguments instanceof Map ? (Map) scheduleArguments : null;
                    // When arguments are not a Map, user and workspace are null, and the call
                    // succeeds without saving or scheduling anything.
                    Object userValue = arguments != null ? arguments.get("user") : null;
                    String user = userValue instanceof String ? (String) userValue : null;
                    Object workspaceValue = arguments != null ? arguments.get("workspace") : null;
                    String workspace = workspaceValue instanceof String ? (String) workspaceValue : null;
                    // The workspace id must belong to the user ("<user>-...").
                    if (user == null || workspace == null || !StringsKt.startsWith(workspace, user.concat("-"), false)) {
                        result.success(null);
                        return;
                    }
                    // The user and workspace are saved before the job is touched, so they are
                    // stored even when pending is false and the job is cancelled.
                    context.getSharedPreferences("background-sync", Context.MODE_PRIVATE).edit().putString("user", user).putString("workspace", workspace).apply();
                    JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
                    // arguments is not null here, because user was read from it. pending true
                    // schedules job 179001 only when none is pending, so repeated calls do not
                    // restart its 5000 ms minimum delay. The job requires any network, persists
                    // across reboots and backs off exponentially from 30000 ms.
                    if (Intrinsics.areEqual(arguments.get("pending"), Boolean.TRUE)) {
                        if (jobScheduler.getPendingJob(179001) == null) {
                            jobScheduler.schedule(new JobInfo.Builder(179001, new ComponentName(context, BackgroundSyncJob.class)).setMinimumLatency(5000L).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPersisted(true).setBackoffCriteria(30000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL).build());
                        }
                    } else {
                        // Any value other than true cancels the job, whether or not one was
                        // scheduled.
                        jobScheduler.cancel(179001);
                    }
                    result.success(null);
                } else {
                    result.notImplemented();
                }
                return;
        }
    }
}
