/*
 * Drives the app's platform-channel handlers through DartMessenger.call under Robolectric, and
 * checks both the replies and the Android state each call leaves. Each test starts from a fresh
 * MainActivity built in launch(). call() sends one method on a named channel and returns the first
 * recorded outcome. cleanUp() closes every live messenger and empties the static connection and
 * route maps that the handlers share. Player, permission, package and intent effects are read back
 * through Robolectric shadows.
 */
package app.audio.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telecom.Connection;

import audio.routing.AudioRouteState;

import com.solnevio.quasavo.v2.AndroidPushBridge;
import com.solnevio.quasavo.v2.MainActivity;
import com.solnevio.quasavo.v2.QuasavoConnectionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import engine.DartMessenger;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class PlatformCallHandlerTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Collects each outcome in arrival order. An error is stored as one "error:code:message"
     * string, so a whole failure can be compared with assertEquals.
     */
    static final class Reply implements MethodChannel.Result {
        final List<Object> values = new ArrayList<>();
        public void success(Object result) { values.add(result); }
        public void error(String code, String message, Object details) { values.add("error:" + code + ":" + message); }
        public void notImplemented() { values.add("notImplemented"); }
    }

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void cleanUp() {
        controller.pause().stop().destroy();
        // Messengers stay listed in DartMessenger.live() after the activity is destroyed, so each
        // one is closed here before the next test builds its own.
        for (DartMessenger messenger : DartMessenger.live()) {
            messenger.close();
        }
        // These maps are static and outlive the test instance, so entries such as "c1" from the
        // route test are removed to keep tests independent.
        QuasavoConnectionService.connectionsByUuid.clear();
        AndroidPushBridge.audioRouteByUuid.clear();
        AndroidPushBridge.audioRoutedUuids.clear();
    }

    private static Object call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        DartMessenger.call(channel, method, arguments, reply);
        // A handler that answers later, such as a pending permission request, records nothing. The
        // "no reply" marker keeps that case apart from a success that returned null.
        return reply.values.isEmpty() ? "no reply" : reply.values.get(0);
    }

    static AudioDeviceInfo device(int type, int id, boolean input) {
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(type).build();
        // The builder sets only the type, so the device id is written into the port handle by
        // reflection. Route ids such as "android:31" are built from this value.
        ReflectionHelpers.setField(ReflectionHelpers.getField(device.getPort(), "mHandle"), "mId", id);
        if (input) {
            // Role 1 marks the port as a source, so the device counts as an input.
            ReflectionHelpers.setField(device.getPort(), "mRole", 1);
        }
        return device;
    }

    @Test
    public void ringbackStartBusyVolumeStopAndBadInput() {
        File tone = new File(activity.getCacheDir(), "outgoing-ringback.audio");
        // The player is expected to read the tone from this cache file. The shadow is therefore
        // given media info for that path in advance (1000 ms duration, no preparation delay),
        // without which the shadow player cannot prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tone.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        String ringback = "solnevio/ringback";
        // start takes a map with the tone bytes and a volume. Success replies null and leaves a
        // looping, started player whose left volume is 0.4.
        assertNull(call(ringback, "start", Map.of("bytes", new byte[]{1, 2, 3}, "volume", 0.4)));
        MediaPlayer looping = activity.ringtonePlayer;
        assertTrue(looping.isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(looping).getState());
        assertEquals(0.4f, shadowOf(looping).getLeftVolume(), 1e-6);

        assertNull(call(ringback, "volume", 0.3));
        assertEquals(0.3f, shadowOf(looping).getLeftVolume(), 1e-6);
        // 0.3 is accepted, but 1.5 falls outside the allowed range and is answered with the
        // RINGBACK error.
        assertEquals("error:RINGBACK:Invalid volume", call(ringback, "volume", 1.5));

        // busy plays the bare byte form once, at the default volume, after releasing the ringing tone
        assertNull(call(ringback, "busy", new byte[]{4, 5}));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(looping).getState());
        assertFalse(activity.ringtonePlayer.isLooping());
        assertEquals(0.55f, shadowOf(activity.ringtonePlayer).getLeftVolume(), 1e-6);

        MediaPlayer busy = activity.ringtonePlayer;
        // stop nulls ringtonePlayer and releases the busy player too.
        assertNull(call(ringback, "stop", null));
        assertNull(activity.ringtonePlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(busy).getState());

        // Three tones are rejected. The first is empty. The second has a volume of 2 inside a
        // start map, which is reported as an invalid tone rather than an invalid volume. The third
        // has 2,097,153 bytes, one more than 2 MiB (2,097,152).
        assertEquals("error:RINGBACK:Invalid tone", call(ringback, "start", Map.of("bytes", new byte[0])));
        assertEquals("error:RINGBACK:Invalid tone", call(ringback, "start", Map.of("bytes", new byte[]{1}, "volume", 2)));
        assertEquals("error:RINGBACK:Invalid tone", call(ringback, "start", new byte[2097153]));
    }

    @Test
    public void audioRoutesListCurrentAndSelect() {
        ShadowAudioManager audio = shadowOf(activity.getSystemService(AudioManager.class));
        // Five devices are added, with ids 10, 11, 12, 31 and 40. The expected list holds only
        // three: the two type-2 devices become one speaker entry, type 1 becomes earpiece, type 19
        // is left out, and the type-7 device keeps an entry named by its id.
        AudioDeviceInfo bluetooth = device(7, 31, false);
        audio.setAvailableCommunicationDevices(List.of(device(1, 10, false), device(2, 11, false),
                device(2, 12, false), bluetooth, device(19, 40, false)));
        String routes = "solnevio/audio-route";
        assertEquals(List.of(Map.of("id", "earpiece", "label", "Телефон"), Map.of("id", "speaker", "label", "Громкий"),
                Map.of("id", "android:31", "label", "Bluetooth-гарнитура")), call(routes, "audioRoutes", null));

        // no connection: the communication device is selected
        assertEquals(true, call(routes, "selectAudioRoute", Map.of("id", "ANDROID:31")));
        assertEquals("android:31", call(routes, "currentAudioRoute", null));
        // An unknown id returns false. With telecomOnly and no telecom connection, even a listed
        // route fails.
        assertEquals(false, call(routes, "selectAudioRoute", Map.of("id", "android:99")));
        assertEquals(false, call(routes, "selectAudioRoute", Map.of("id", "speaker", "telecomOnly", true)));

        // with a telecom connection the route goes to it
        Connection connection = new Connection() { };
        // An active Connection stored under "c1" makes selection write a telecom route for that
        // uuid.
        connection.setActive();
        QuasavoConnectionService.connectionsByUuid.put("c1", connection);
        assertEquals(true, call(routes, "selectAudioRoute", Map.of("id", "android:31")));
        // telecom routes: bluetooth 2, speaker 8
        assertEquals(Integer.valueOf(2), AndroidPushBridge.audioRouteByUuid.get("c1"));
        assertTrue(AndroidPushBridge.audioRoutedUuids.contains("c1"));
        assertEquals(true, call(routes, "selectAudioRoute", Map.of("id", "speaker")));
        assertEquals(Integer.valueOf(8), AndroidPushBridge.audioRouteByUuid.get("c1"));
        // With telecomOnly set, an unknown id still fails even though a connection exists.
        assertEquals(false, call(routes, "selectAudioRoute", Map.of("id", "android:99", "telecomOnly", true)));
    }

    @Test
    public void requestBluetoothAsksOnceAndAnswersWithTheResult() {
        Reply first = new Reply();
        // The permission is not held yet, so the handler requests it and keeps this reply open.
        // Nothing is recorded until the result arrives.
        DartMessenger.call("solnevio/audio-route", "requestBluetooth", null, first);
        assertTrue(first.values.isEmpty());
        assertEquals(7904, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A second request made while the first is pending is answered false at once.
        assertEquals(false, call("solnevio/audio-route", "requestBluetooth", null));
        // Grant result 0 is PackageManager.PERMISSION_GRANTED. Delivering it under request code
        // 7904 completes the held reply with true.
        activity.onRequestPermissionsResult(7904, new String[]{"android.permission.BLUETOOTH_CONNECT"}, new int[]{0});
        assertEquals(List.of(true), first.values);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        assertEquals(true, call("solnevio/audio-route", "requestBluetooth", null));
    }

    private static void idle() {
        // Device changes are delivered through the main looper, so each change is followed by
        // idle() before any check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceWatcherKeepsInputsAndBluetoothSco() {
        List<String> sco = new ArrayList<>();
        Context base = RuntimeEnvironment.getApplication();
        // This subclass records SCO starts and stops, so the test can see when the watcher toggles
        // Bluetooth SCO.
        AudioManager manager = new AudioManager(base) {
            @Override public void startBluetoothSco() { sco.add("start"); }
            @Override public void stopBluetoothSco() { sco.add("stop"); }
        };
        // The recording manager is installed before the activity is built. audioRouteState is
        // cleared first so that the value read after setup is the one this new activity stored.
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService(Context.AUDIO_SERVICE, manager);
        MainActivity.audioRouteState = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        AudioRouteState state = MainActivity.audioRouteState;
        ShadowAudioManager audio = Shadow.extract(manager);
        audio.setIsBluetoothScoAvailableOffCall(true);
        AudioDeviceInfo wired = device(3, 1, true);
        AudioDeviceInfo headset = device(7, 2, true);
        audio.addInputDevice(wired, true);
        audio.addInputDevice(device(18, 3, true), true);
        audio.addOutputDevice(device(2, 4, false), true);
        idle();
        // Only the type-3 input is kept. The type-18 input and the type-2 output are ignored, and
        // SCO is not touched.
        assertEquals(List.of(wired), new ArrayList<>(state.devices));
        assertTrue(sco.isEmpty());

        audio.addInputDevice(headset, true);
        idle();
        assertEquals(List.of(wired, headset), new ArrayList<>(state.devices));
        // The type-7 input is appended after the wired one, and its arrival starts SCO once.
        assertEquals(List.of("start"), sco);

        // With SCO on, removing the wired input leaves SCO running. Removing the Bluetooth input
        // empties the list and stops SCO.
        manager.setBluetoothScoOn(true);
        audio.removeInputDevice(wired, true);
        idle();
        assertEquals(List.of("start"), sco);
        audio.removeInputDevice(headset, true);
        idle();
        assertTrue(state.devices.isEmpty());
        assertEquals(List.of("start", "stop"), sco);
    }

    /**
     * SigningInfo has no public setters, so its single signature, built from a hex string, is set
     * through the shadow.
     */
    private static SigningInfo signers(String hex) {
        SigningInfo info = new SigningInfo();
        ((ShadowSigningInfo) Shadow.extract(info)).setSignatures(new Signature[]{new Signature(hex)});
        return info;
    }

    /**
     * Registers package name, version code and signer for the archive. The install check rejects a
     * mismatch in any one of them.
     */
    private PackageInfo archive(String packageName, long version, String signer) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(version);
        info.signingInfo = signers(signer);
        return info;
    }

    @Test
    public void appUpdateInstallChecksTheArchive() throws Exception {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        String pkg = activity.getPackageName();
        PackageInfo installed = packages.getInternalMutablePackageInfo(pkg);
        // The installed app is version 41 signed by 0a0b. Against this, the rows below test
        // package, newer version and same signer.
        installed.setLongVersionCode(41);
        installed.signingInfo = signers("0a0b");
        packages.setCanRequestPackageInstalls(true);
        File apk = new File(activity.getCacheDir(), "updates/update.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        String path = apk.getCanonicalPath();
        Map<String, Object> args = new HashMap<>(Map.of("path", path, "build", 42));
        String update = "solnevio/app-update";
        // No archive info is registered for this path yet, so the two-byte file cannot be read as
        // a package and is reported as an invalid APK.
        assertEquals("error:UPDATE_FAILED:Invalid APK", call(update, "install", args));

        // Each row breaks one property: a foreign package, version 41 (equal to the installed
        // version, not newer), and a different signer.
        String[][] rejected = {
                {"other.app", "42", "0a0b", "Wrong application"},
                {pkg, "41", "0a0b", "Wrong update version"},
                {pkg, "42", "0c0d", "Wrong update signature"}};
        for (String[] row : rejected) {
            packages.setPackageArchiveInfo(path, archive(row[0], Long.parseLong(row[1]), row[2]));
            args.put("build", Long.parseLong(row[1]));
            assertEquals("error:UPDATE_FAILED:" + row[3], call(update, "install", args));
        }
        packages.setPackageArchiveInfo(path, archive(pkg, 42, "0a0b"));
        args.put("build", 43);
        // The archive is valid at 42, but the requested build 43 does not match it, so it also
        // counts as a wrong version.
        assertEquals("error:UPDATE_FAILED:Wrong update version", call(update, "install", args));
        assertEquals("error:UPDATE_FAILED:Missing file", call(update, "install", Map.of("build", 42)));
        // Three paths are refused as update locations: the updates directory itself, a name with
        // an extra suffix, and a path that leaves the directory through "..".
        for (String wrong : new String[]{apk.getParent(), path + ".x", apk.getParent() + "/../update.apk"}) {
            assertEquals("error:UPDATE_FAILED:Invalid update location", call(update, "install", Map.of("path", wrong)));
        }
        // None of the rejected calls started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        args.put("build", 42);
        // With install permission withdrawn, canInstall is false, and install fails with a message
        // that names the app label.
        packages.setCanRequestPackageInstalls(false);
        assertEquals(false, call(update, "canInstall", null));
        assertEquals("error:UPDATE_FAILED:Allow installation for Example App", call(update, "install", args));
        packages.setCanRequestPackageInstalls(true);
        assertEquals(true, call(update, "canInstall", null));
        // Once every check passes, the viewer intent is given a content URI under the package's
        // ".updates" authority, the package-archive MIME type and a read grant on the URI.
        assertNull(call(update, "install", args));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://" + pkg + ".updates/updates/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void appUpdateOpensSettingsStoreAndDownloadPage() {
        String update = "solnevio/app-update";
        String pkg = activity.getPackageName();
        // permission opens the unknown-sources settings for this package. openStore opens the
        // store listing. openDownloadPage answers true and starts an ACTION_VIEW intent.
        assertNull(call(update, "permission", null));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:" + pkg, settings.getDataString());
        assertNull(call(update, "openStore", null));
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg,
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(true, call(update, "openDownloadPage", null));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
