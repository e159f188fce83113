/*
 * Handles Dart method-channel calls for one of three groups, chosen by the kind given to the
 * constructor: ringback tone playback, audio route listing and selection, and app update
 * installation. All work happens in onMethodCall, which switches on kind and then on the method
 * name, and answers through the Result on every path except a pending Bluetooth permission
 * request, which parks the result on the activity. The ringback group owns the activity's
 * ringtonePlayer and releases it before each new tone. The route group reads devices from
 * AudioManager and pushes telecom routes to the first connection in connectionsByUuid, recording
 * them in AndroidPushBridge's maps. Update calls turn every failure into one error code.
 */
package app.audio.bridge;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import app.core.Closeables;

import app.dispatch.HashCombiner;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.telecom.CallAudioState;
import android.telecom.Connection;

import androidx.core.content.FileProvider;

import com.solnevio.quasavo.v2.AndroidPushBridge;
import com.solnevio.quasavo.v2.QuasavoConnectionService;
import com.solnevio.quasavo.v2.MainActivity;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Ringback tone, audio route and app update calls requested from Dart. */
public final class PlatformCallHandler implements MethodChannel.MethodCallHandler {
    // 0: ringback tone, 1: audio routes, anything else: app updates
    public final int kind;
    /**
     * The activity supplies the system services, cache directory, package manager and shared
     * fields (ringtonePlayer, pendingBluetoothPermissionResult) that every branch reads or writes, so
     * one handler instance mutates activity state across calls.
     */
    public final MainActivity activity;

    /**
     * One handler is built per channel group; kind is fixed for the handler's lifetime and picks
     * which of the three method sets onMethodCall serves.
     */
    public PlatformCallHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Dispatches by kind first, then by method name; unknown names in any group end in
     * notImplemented, except that in the ringback group the current player has already been
     * released by then.
     */
    @Override
    public final void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                final Object arguments = call.arguments;
                // "volume" only adjusts a playing tone and never releases or creates a player, so
                // it is checked before the release step below.
                if (Intrinsics.areEqual(call.method, "volume")) {
                    Number number = arguments instanceof Number ? (Number) arguments : null;
                    Float value = number != null ? Float.valueOf(number.floatValue()) : null;
                    // The absolute-value bound rejects NaN and both infinities, since NaN compares
                    // false and infinity exceeds Float.MAX_VALUE; for example 0.3 passes, while
                    // 1.5 passes this test but fails the range test and gets "Invalid volume".
                    if (value != null && Math.abs(value.floatValue()) <= Float.MAX_VALUE) {
                        float level = value.floatValue();
                        if (0.0f <= level && level <= 1.0f) {
                            MediaPlayer mediaPlayer = activity.ringtonePlayer;
                            // With no active player the call still succeeds, so Dart can set a
                            // volume after the tone has ended without getting an error.
                            if (mediaPlayer != null) {
                                float playerVolume = value.floatValue();
                                mediaPlayer.setVolume(playerVolume, playerVolume);
                            }
                            result.success(null);
                            return;
                        }
                    }
                    result.error("RINGBACK", "Invalid volume", null);
                    return;
                }
                // Every non-volume method releases and clears the current player before its own
                // checks, so "stop", "start", "busy" and even unrecognised names all silence any
                // tone already playing.
                MediaPlayer previousPlayer = activity.ringtonePlayer;
                if (previousPlayer != null) {
                    previousPlayer.release();
                }
                activity.ringtonePlayer = null;
                if (Intrinsics.areEqual(call.method, "stop")) {
                    result.success(null);
                    return;
                }
                if (!Intrinsics.areEqual(call.method, "start") && !Intrinsics.areEqual(call.method, "busy")) {
                    result.notImplemented();
                    return;
                }
                // The tone can arrive as a map with "bytes" and optional "volume", or as a bare
                // byte array; the map form wins when both shapes could apply, and the bare form
                // always uses the default volume.
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object bytesArgument = map != null ? map.get("bytes") : null;
                byte[] toneBytes = bytesArgument instanceof byte[] ? (byte[]) bytesArgument : null;
                if (toneBytes == null) {
                    toneBytes = arguments instanceof byte[] ? (byte[]) arguments : null;
                }
                Object volumeArgument = map != null ? map.get("volume") : null;
                Number volumeNumber = volumeArgument instanceof Number ? (Number) volumeArgument : null;
                // A missing or non-numeric volume falls back to 0.55; a present but out-of-range
                // value such as 2 is not clamped and makes the whole call fail as "Invalid tone".
                float volume = volumeNumber != null ? volumeNumber.floatValue() : 0.55f;
                // The size cap of 2097152 bytes is 2 × 1024 × 1024; a 3,000,000-byte tone or an
                // empty array fails here before anything touches the disk.
                if (toneBytes != null && toneBytes.length != 0 && toneBytes.length <= 2097152 && Math.abs(volume) <= Float.MAX_VALUE && 0.0f <= volume && volume <= 1.0f) {
                    try {
                        // The tone is written to a fixed cache file and overwritten on each start,
                        // so only one ringback file ever exists and MediaPlayer reads it by path.
                        File file = new File(activity.getCacheDir(), "outgoing-ringback.audio");
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            fileOutputStream.write(toneBytes);
                        } catch (Throwable e) {
                            // On a write failure the stream is closed with the original throwable
                            // attached before rethrowing, so the outer catch sees the write error
                            // and reports "Tone unavailable".
                            Closeables.closeFinally(fileOutputStream, e);
                            throw e;
                        }
                        fileOutputStream.close();
                        MediaPlayer player = new MediaPlayer();
                        // The player is stored on the activity before any step that can throw, so
                        // the catch block below can find and release a half-configured player
                        // instead of leaking it.
                        activity.ringtonePlayer = player;
                        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                        player.setDataSource(file.getAbsolutePath());
                        // "start" loops the ringback, "busy" plays once
                        player.setLooping(Intrinsics.areEqual(call.method, "start"));
                        player.setVolume(volume, volume);
                        // prepare is synchronous, so start runs only on a fully prepared player
                        // and any decoding failure surfaces here as an exception caught below.
                        player.prepare();
                        player.start();
                        result.success(null);
                        return;
                    } catch (Exception ignored) {
                        // Any exception from file writing or player setup lands here: the player,
                        // if one was created, is released and the shared field cleared, leaving
                        // the same state as after "stop".
                        MediaPlayer failedPlayer = activity.ringtonePlayer;
                        if (failedPlayer != null) {
                            failedPlayer.release();
                        }
                        activity.ringtonePlayer = null;
                        result.error("RINGBACK", "Tone unavailable", null);
                        return;
                    }
                }
                result.error("RINGBACK", "Invalid tone", null);
                return;
            case 1:
                // Lists routes the UI can offer, grouping raw devices into four route names and
                // dropping device types the switch does not know.
                if (Intrinsics.areEqual(call.method, "audioRoutes")) {
                    AudioManager audioManager = activity.getSystemService(AudioManager.class);
                    List audioDevices = CollectionsKt.emptyList();
                    try {
                        // API 31 and later offer the communication-device list; earlier versions
                        // fall back to getDevices with a fixed flag, and a SecurityException from
                        // either leaves the empty list so the call returns no routes.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            audioDevices = audioManager.getAvailableCommunicationDevices();
                        } else {
                            audioDevices = ArraysKt.asList(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
                        }
                    } catch (SecurityException ignored) {
                    }
                    ArrayList routes = new ArrayList();
                    Iterator iterator = audioDevices.iterator();
                    while (iterator.hasNext()) {
                        String routeName;
                        AudioDeviceInfo device = (AudioDeviceInfo) iterator.next();
                        // Several device types share a route name, such as the three wired types
                        // and three Bluetooth types, so the label and id depend on the group
                        // rather than the exact type.
                        switch (device.getType()) {
                            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                                routeName = "earpiece";
                                break;
                            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                                routeName = "speaker";
                                break;
                            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                            case AudioDeviceInfo.TYPE_USB_HEADSET:
                                routeName = "wired-headset";
                                break;
                            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                            case AudioDeviceInfo.TYPE_HEARING_AID:
                            case AudioDeviceInfo.TYPE_BLE_HEADSET:
                                routeName = "bluetooth";
                                break;
                            default:
                                routeName = null;
                                break;
                        }
                        Map route;
                        if (routeName == null) {
                            route = null;
                        } else {
                            String routeId;
                            // Speaker and earpiece get fixed ids because there is only one of each
                            // to choose, while wired and Bluetooth ids are built from the device
                            // id so that each such device can be selected on its own.
                            if (routeName.equals("speaker") || routeName.equals("earpiece")) {
                                routeId = routeName;
                            } else {
                                routeId = HashCombiner.concat(device.getId(), "android:");
                            }
                            Pair pair = new Pair("id", routeId);
                            String label;
                            // This is a string switch lowered to hashCode plus equals; any case
                            // not matched exactly, including "wired-headset", falls through to the
                            // headset label.
                            switch (routeName.hashCode()) {
                                case -2008522753:
                                    if (routeName.equals("speaker")) {
                                        label = "Громкий";
                                        break;
                                    }
                                    label = "Наушники";
                                    break;
                                case -805885608:
                                    if (routeName.equals("earpiece")) {
                                        label = "Телефон";
                                        break;
                                    }
                                    label = "Наушники";
                                    break;
                                case 1968882350:
                                    if (routeName.equals("bluetooth")) {
                                        label = "Bluetooth-гарнитура";
                                        break;
                                    }
                                    label = "Наушники";
                                    break;
                                default:
                                    label = "Наушники";
                                    break;
                            }
                            // Each route is a two-entry map with "id" and "label", the shape Dart
                            // receives in the returned list.
                            route = MapsKt.mapOf(pair, new Pair("label", label));
                        }
                        if (route != null) {
                            routes.add(route);
                        }
                    }
                    // Several devices can share one id (e.g. "speaker"); keep the first
                    HashSet seenIds = new HashSet();
                    ArrayList uniqueRoutes = new ArrayList();
                    Iterator routeIterator = routes.iterator();
                    while (routeIterator.hasNext()) {
                        Object next = routeIterator.next();
                        // HashSet.add returns false for an id already seen, so with two devices
                        // that both map to "speaker" only the first map stays in uniqueRoutes.
                        if (seenIds.add((String) ((Map) next).get("id"))) {
                            uniqueRoutes.add(next);
                        }
                    }
                    result.success(uniqueRoutes);
                    return;
                }
                if (Intrinsics.areEqual(call.method, "currentAudioRoute")) {
                    AudioManager audioManager = activity.getSystemService(AudioManager.class);
                    // The starting value is only a placeholder; every branch below assigns
                    // currentRoute before it is returned.
                    String currentRoute = "bluetooth";
                    AudioDeviceInfo communicationDevice;
                    // On API 31 and later the active communication device decides the answer; when
                    // it is null, or on older versions, the legacy boolean checks run in order
                    // speaker, Bluetooth SCO, wired, and otherwise earpiece.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (communicationDevice = audioManager.getCommunicationDevice()) != null) {
                        switch (communicationDevice.getType()) {
                            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                                currentRoute = "earpiece";
                                break;
                            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                                currentRoute = "speaker";
                                break;
                            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                            case AudioDeviceInfo.TYPE_USB_HEADSET:
                                currentRoute = "wired-headset";
                                break;
                            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                            case AudioDeviceInfo.TYPE_HEARING_AID:
                            case AudioDeviceInfo.TYPE_BLE_HEADSET:
                                currentRoute = "bluetooth";
                                break;
                            default:
                                currentRoute = null;
                                break;
                        }
                        // Unknown device types leave currentRoute null and then take this branch
                        // too, so anything except speaker or earpiece is reported by its
                        // device-based id, matching the ids produced by "audioRoutes".
                        if (!Intrinsics.areEqual(currentRoute, "speaker") && !Intrinsics.areEqual(currentRoute, "earpiece")) {
                            currentRoute = HashCombiner.concat(communicationDevice.getId(), "android:");
                        }
                    } else if (audioManager.isSpeakerphoneOn()) {
                        currentRoute = "speaker";
                    } else if (audioManager.isBluetoothScoOn()) {
                        currentRoute = "bluetooth";
                    } else if (audioManager.isWiredHeadsetOn()) {
                        currentRoute = "wired-headset";
                    } else {
                        currentRoute = "earpiece";
                    }
                    result.success(currentRoute);
                    return;
                }
                if (Intrinsics.areEqual(call.method, "selectAudioRoute")) {
                    // The telecom connection is the first entry of connectionsByUuid, so with
                    // several live connections the route is applied to whichever one the map's
                    // iteration yields first.
                    Map.Entry<String, Connection> entry = CollectionsKt.firstOrNull(QuasavoConnectionService.connectionsByUuid.entrySet());
                    Connection connection = entry != null ? entry.getValue() : null;
                    String requestedId = (String) call.argument("id");
                    // The requested id is lower-cased with the root locale so comparisons do not
                    // depend on the device language; a missing id becomes an empty string, which
                    // maps to no telecom route.
                    final String route = requestedId != null ? requestedId.toLowerCase(Locale.ROOT) : "";
                    String routeKind;
                    // Device-based ids are resolved back to a route kind by looking the id up
                    // among the currently available devices; an id that no longer matches, or a
                    // device of an unlisted type, becomes "unavailable".
                    if (StringsKt.startsWith(route, "android:", false)) {
                        List audioDevices;
                        AudioManager audioManager = activity.getSystemService(AudioManager.class);
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                audioDevices = audioManager.getAvailableCommunicationDevices();
                            } else {
                                audioDevices = ArraysKt.asList(audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
                            }
                        } catch (SecurityException ignored) {
                            audioDevices = CollectionsKt.emptyList();
                        }
                        AudioDeviceInfo match = null;
                        Iterator iterator = audioDevices.iterator();
                        while (iterator.hasNext()) {
                            AudioDeviceInfo candidate = (AudioDeviceInfo) iterator.next();
                            if (Intrinsics.areEqual("android:" + candidate.getId(), route)) {
                                match = candidate;
                                break;
                            }
                        }
                        if (match != null) {
                            switch (match.getType()) {
                                case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                                    routeKind = "earpiece";
                                    break;
                                case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                                    routeKind = "speaker";
                                    break;
                                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                                case AudioDeviceInfo.TYPE_USB_HEADSET:
                                    routeKind = "wired-headset";
                                    break;
                                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                                case AudioDeviceInfo.TYPE_HEARING_AID:
                                case AudioDeviceInfo.TYPE_BLE_HEADSET:
                                    routeKind = "bluetooth";
                                    break;
                                default:
                                    routeKind = null;
                                    break;
                            }
                            if (routeKind == null) {
                                routeKind = "unavailable";
                            }
                        } else {
                            routeKind = "unavailable";
                        }
                    } else {
                        // Plain ids such as "speaker" are used directly as the kind, so any string
                        // containing one of the route words is accepted by the substring tests
                        // below.
                        routeKind = route;
                    }
                    Integer audioRoute = !StringsKt.contains(routeKind, "earpiece", false) ? !StringsKt.contains(routeKind, "speaker", false) ? !StringsKt.contains(routeKind, "bluetooth", false) ? !StringsKt.contains(routeKind, "wired", false) ? null : Integer.valueOf(CallAudioState.ROUTE_WIRED_HEADSET) : Integer.valueOf(CallAudioState.ROUTE_BLUETOOTH) : Integer.valueOf(CallAudioState.ROUTE_SPEAKER) : Integer.valueOf(CallAudioState.ROUTE_EARPIECE);
                    // The telecom path is taken only when both a connection and a known route
                    // exist; otherwise the call falls through to the telecomOnly check and the
                    // AudioManager fallback.
                    if (connection != null && audioRoute != null) {
                        try {
                            final String uuid = entry.getKey();
                            int routeValue = audioRoute;
                            // The requested route is recorded per uuid before it is applied, so
                            // the value stays in AndroidPushBridge's map even when the lookup
                            // below finds no connection.
                            AndroidPushBridge.audioRouteByUuid.put(uuid, audioRoute);
                            // The connection is looked up again by uuid instead of reusing the one
                            // found above; if it is gone by now, the call reports FALSE without
                            // calling setAudioRoute.
                            Connection uuidConnection = QuasavoConnectionService.connectionsByUuid.get(uuid);
                            Object routed = Boolean.FALSE;
                            if (uuidConnection != null) {
                                // Only an active connection is added to audioRoutedUuids; in other
                                // states the route is still set but the uuid is not marked.
                                if (uuidConnection.getState() == Connection.STATE_ACTIVE) {
                                    AndroidPushBridge.audioRoutedUuids.add(uuid);
                                }
                                uuidConnection.setAudioRoute(routeValue);
                                routed = Boolean.TRUE;
                            }
                            result.success(routed);
                            return;
                        } catch (Exception e) {
                            result.error("AUDIO_ROUTE", e.getMessage(), null);
                            return;
                        }
                    }
                    // With telecomOnly set to TRUE the caller wants no AudioManager fallback, so a
                    // missing connection or unknown route simply reports FALSE.
                    if (Intrinsics.areEqual(call.argument("telecomOnly"), Boolean.TRUE)) {
                        result.success(Boolean.FALSE);
                        return;
                    }
                    AudioManager audioManager = activity.getSystemService(AudioManager.class);
                    boolean routeOk;
                    // The fallback needs setCommunicationDevice, which exists only on API 31 and
                    // later; older versions always report false here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        AudioManager deviceManager = activity.getSystemService(AudioManager.class);
                        List audioDevices = CollectionsKt.emptyList();
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                audioDevices = deviceManager.getAvailableCommunicationDevices();
                            } else {
                                audioDevices = ArraysKt.asList(deviceManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS));
                            }
                        } catch (SecurityException ignored) {
                        }
                        AudioDeviceInfo match = null;
                        Iterator iterator = audioDevices.iterator();
                        while (iterator.hasNext()) {
                            AudioDeviceInfo candidate = (AudioDeviceInfo) iterator.next();
                            boolean matches;
                            // Device-based ids must match the full "android:" id, while plain ids
                            // must equal the device's route name exactly, so "wired" matches no
                            // device here even though the telecom path accepted it.
                            if (StringsKt.startsWith(route, "android:", false)) {
                                matches = Intrinsics.areEqual("android:" + candidate.getId(), route);
                            } else {
                                String candidateRoute;
                                switch (candidate.getType()) {
                                    case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                                        candidateRoute = "earpiece";
                                        break;
                                    case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                                        candidateRoute = "speaker";
                                        break;
                                    case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                                    case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                                    case AudioDeviceInfo.TYPE_USB_HEADSET:
                                        candidateRoute = "wired-headset";
                                        break;
                                    case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                                    case AudioDeviceInfo.TYPE_HEARING_AID:
                                    case AudioDeviceInfo.TYPE_BLE_HEADSET:
                                        candidateRoute = "bluetooth";
                                        break;
                                    default:
                                        candidateRoute = null;
                                        break;
                                }
                                matches = Intrinsics.areEqual(candidateRoute, route);
                            }
                            if (matches) {
                                match = candidate;
                                break;
                            }
                        }
                        if (match != null) {
                            try {
                                // The boolean from setCommunicationDevice is passed straight to
                                // Dart, and a SecurityException turns into false instead of an
                                // error.
                                routeOk = audioManager.setCommunicationDevice(match);
                            } catch (SecurityException ignored) {
                                routeOk = false;
                            }
                        } else {
                            routeOk = false;
                        }
                    } else {
                        routeOk = false;
                    }
                    result.success(routeOk);
                    return;
                }
                if (!Intrinsics.areEqual(call.method, "requestBluetooth")) {
                    result.notImplemented();
                    return;
                }
                // Before API 31 no runtime permission is needed, and an already granted permission
                // also answers TRUE at once without prompting.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || activity.checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
                    result.success(Boolean.TRUE);
                    return;
                } else if (activity.pendingBluetoothPermissionResult != null) {
                    result.success(Boolean.FALSE);
                    return;
                } else {
                    // The result is parked on the activity and not answered here; this is the one
                    // path in the handler that returns without replying.
                    activity.pendingBluetoothPermissionResult = result;
                    activity.requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT"}, MainActivity.BLUETOOTH_PERMISSION_REQUEST);
                    return;
                }
            default:
                // Every exception in the update group, including the validation errors thrown by
                // "install", is caught below and returned as UPDATE_FAILED with its message.
                try {
                    String method = call.method;
                    if (method != null) {
                        switch (method) {
                            case "permission":
                                // API 26 and later manage install permission per app, so the
                                // settings screen for this package is opened; older versions reply
                                // success without doing anything.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Uri packageNameUri = Uri.parse("package:" + activity.getPackageName());
                                    activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", packageNameUri));
                                    result.success(null);
                                    return;
                                } else {
                                    result.success(null);
                                    return;
                                }
                            case "openDownloadPage": {
                                Uri downloadUri = Uri.parse("https://app.example/apps/management/");
                                activity.startActivity(new Intent("android.intent.action.VIEW", downloadUri));
                                result.success(Boolean.TRUE);
                                return;
                            }
                            case "canInstall":
                                // Below API 26 installs are reported as always allowed; otherwise
                                // the package manager's per-app flag decides.
                                result.success(Boolean.valueOf(Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls()));
                                return;
                            case "openStore": {
                                Uri playUri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                                activity.startActivity(new Intent("android.intent.action.VIEW", playUri));
                                result.success(null);
                                return;
                            }
                            case "install": {
                                // A missing path throws instead of replying, so it reaches Dart
                                // through the common UPDATE_FAILED error.
                                String path = (String) call.argument("path");
                                if (path == null) {
                                    throw new IllegalStateException("Missing file");
                                }
                                // Both paths are canonicalised so that ".." segments and symbolic
                                // links are resolved before the parent directory is compared; only
                                // a regular file named update.apk directly inside cache/updates
                                // passes.
                                File updateFile = new File(path).getCanonicalFile();
                                File updatesDir = new File(activity.getCacheDir(), "updates").getCanonicalFile();
                                if (!Intrinsics.areEqual(updateFile.getParentFile(), updatesDir) || !Intrinsics.areEqual(updateFile.getName(), "update.apk") || !updateFile.isFile()) {
                                    throw new IllegalArgumentException("Invalid update location");
                                }
                                int sdk = Build.VERSION.SDK_INT;
                                int packageFlags;
                                if (sdk >= Build.VERSION_CODES.P) {
                                    packageFlags = PackageManager.GET_SIGNING_CERTIFICATES;
                                } else {
                                    packageFlags = PackageManager.GET_SIGNATURES;
                                }
                                // The archive is parsed with the same signature flags as the
                                // installed package, so the two signer lists compared below come
                                // from the same kind of data.
                                PackageInfo archiveInfo = activity.getPackageManager().getPackageArchiveInfo(updateFile.getPath(), packageFlags);
                                if (archiveInfo == null) {
                                    throw new IllegalStateException("Invalid APK");
                                }
                                PackageInfo currentPackage = activity.getPackageManager().getPackageInfo(activity.getPackageName(), packageFlags);
                                // The archive must carry this app's own package name, otherwise
                                // the install is refused before any version or signer check.
                                if (!Intrinsics.areEqual(archiveInfo.packageName, activity.getPackageName())) {
                                    throw new IllegalArgumentException("Wrong application");
                                }
                                long updateVersion;
                                if (sdk >= Build.VERSION_CODES.P) {
                                    updateVersion = archiveInfo.getLongVersionCode();
                                } else {
                                    updateVersion = archiveInfo.versionCode;
                                }
                                // The update must be strictly newer than the installed version and
                                // equal to the "build" argument; with 41 installed, an archive at
                                // 42 and build 42 passes, while build 43 or an archive at 41 ends
                                // in "Wrong update version".
                                if (updateVersion > (sdk >= Build.VERSION_CODES.P ? currentPackage.getLongVersionCode() : currentPackage.versionCode)) {
                                    Number buildNumber = (Number) call.argument("build");
                                    if (buildNumber != null && updateVersion == buildNumber.longValue()) {
                                        Signature[] updateSigners;
                                        if (sdk >= Build.VERSION_CODES.P) {
                                            SigningInfo apkSigningInfo = archiveInfo.signingInfo;
                                            if (apkSigningInfo != null) {
                                                updateSigners = apkSigningInfo.getApkContentsSigners();
                                            } else {
                                                updateSigners = null;
                                            }
                                        } else {
                                            updateSigners = archiveInfo.signatures;
                                        }
                                        Signature[] installedSigners;
                                        if (sdk >= Build.VERSION_CODES.P) {
                                            SigningInfo installedSigningInfo = currentPackage.signingInfo;
                                            if (installedSigningInfo != null) {
                                                installedSigners = installedSigningInfo.getApkContentsSigners();
                                            } else {
                                                installedSigners = null;
                                            }
                                        } else {
                                            installedSigners = currentPackage.signatures;
                                        }
                                        // Signers are compared as sets, so order and duplicates do
                                        // not matter, while a missing or empty list on either side
                                        // is rejected outright.
                                        if (updateSigners == null || updateSigners.length == 0
                                                || installedSigners == null || installedSigners.length == 0
                                                || !ArraysKt.toSet(updateSigners).equals(ArraysKt.toSet(installedSigners))) {
                                            throw new IllegalArgumentException("Wrong update signature");
                                        }
                                        // This check repeats "canInstall" at install time, because
                                        // the permission could have been withdrawn after Dart last
                                        // asked.
                                        if (sdk >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
                                            throw new IllegalArgumentException("Allow installation for Example App");
                                        }
                                        // The file is shared through the activity's FileProvider
                                        // authority ending in ".updates", and the intent flag
                                        // added below is needed for the installer to read that
                                        // content URI.
                                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".updates", updateFile);
                                        activity.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                        result.success(null);
                                        return;
                                    }
                                }
                                throw new IllegalArgumentException("Wrong update version");
                            }
                            default:
                                break;
                        }
                    }
                    // Reached for a null method name or any name not in the switch, so unknown
                    // update calls end in notImplemented instead of an error.
                    result.notImplemented();
                } catch (Exception e) {
                    result.error("UPDATE_FAILED", e.getMessage(), null);
                }
        }
    }
}
