package com.solnevio.quasavo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.Collections;

import engine.DartMessenger;

/** Jobs A2 and A3: the host activity's foreground state and permission results. */
@RunWith(RobolectricTestRunner.class)
public class AppHostTest extends PushHarness {
    @Test
    public void resumeAndPauseSetForegroundStateAndRealertPendingCalls() {
        assertTrue(BackgroundSyncJob.appInForeground);
        assertTrue(AndroidPushBridge.appInteractive);
        activity.pause();
        assertFalse(BackgroundSyncJob.appInForeground);
        assertFalse(AndroidPushBridge.appInteractive);
        assertEquals(true, call("showCall", map("callUuid", CALL, "userUuid", USER, "expiresAt", in(60_000))));
        int alerts = Collections.frequency(types(), "incoming");
        activity.resume();
        idle();
        assertTrue(BackgroundSyncJob.appInForeground);
        assertEquals(alerts + 1, Collections.frequency(types(), "incoming"));
    }

    /** The system's answer to a permission request, as Activity receives it. */
    static void answer(MainActivity main, int code, String permission, int grant) {
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant});
        ReflectionHelpers.callInstanceMethod(main, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, code), ClassParameter.from(Intent.class, data));
    }

    @Test
    public void permissionResultsAnswerTheParkedRequests() {
        MainActivity main = activity.get();
        MainActivityTest.Replies settings = new MainActivityTest.Replies();
        DartMessenger.call("solnevio/push", "openSystemCallSettings", null, settings);
        assertEquals(7905, shadowOf(main).getLastRequestedPermission().requestCode);
        answer(main, 7905, "android.permission.CALL_PHONE", 0);
        assertEquals("android.telecom.action.CHANGE_PHONE_ACCOUNTS", shadowOf(app).getNextStartedActivity().getAction());
        DartMessenger.call("solnevio/push", "openSystemCallSettings", null, settings);
        answer(main, 7905, "android.permission.CALL_PHONE", -1);
        assertEquals(Arrays.asList(null, "error:CALL_PERMISSION"), settings.values);

        MainActivityTest.Replies bluetooth = new MainActivityTest.Replies();
        DartMessenger.call("solnevio/audio-route", "requestBluetooth", null, bluetooth);
        assertEquals(7904, shadowOf(main).getLastRequestedPermission().requestCode);
        answer(main, 7904, "android.permission.BLUETOOTH_CONNECT", -1);
        DartMessenger.call("solnevio/audio-route", "requestBluetooth", null, bluetooth);
        answer(main, 7904, "android.permission.BLUETOOTH_CONNECT", 0);
        assertEquals(java.util.List.of(false, true), bluetooth.values);
    }
}
