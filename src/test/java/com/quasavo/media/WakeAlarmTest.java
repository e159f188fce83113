/*
 * Robolectric tests for the wake alarm: the Dart calls that authorize, configure, stop and
 * acknowledge it, the exact alarm clock it schedules, the fire broadcast, the ringing service and
 * the full-screen activity. Shared state lives in one SharedPreferences file, whose keys such as
 * ringing, owner, next, generation, stops and scheduleError the tests write to set up a step and
 * read to check it. Alarms are inspected and fired through Robolectric's alarm manager shadow, and
 * time moves through SystemClock and idleFor on the main looper.
 */
package com.quasavo.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlarmManager.AlarmClockInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.solnevio.quasavo.v2.MainActivity;

import engine.DartMessenger;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
// The controller instrumented, its System.currentTimeMillis reads the device clock the tests set.
@Config(instrumentedPackages = "com.dorsalin.fluttersecurestorage.ciphers")
public class WakeAlarmTest {
    private Application app;
    private ActivityController<MainActivity> main;
    private SharedPreferences prefs;
    private ShadowAlarmManager alarms;

    /** An AlarmManager that refuses the alarm clock, as the system does once the exact-alarm grant is revoked. */
    @Implements(AlarmManager.class)
    public static class RefusingAlarmManager extends ShadowAlarmManager {
        /**
         * Replaces only setAlarmClock, so any configure that reaches scheduling fails with a
         * SecurityException.
         */
        @Implementation
        @Override
        protected void setAlarmClock(AlarmClockInfo info, PendingIntent operation) {
            throw new SecurityException("exact alarms not allowed");
        }
    }

    /**
     * call idles once and then reads the reply, so each method tested here must answer within that
     * idle.
     */
    static final class Reply implements MethodChannel.Result {
        Object value;
        String error;

        public void success(Object result) { value = result; }
        public void error(String code, String message, Object details) { error = code; }
        public void notImplemented() { error = "notImplemented"; }
    }

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // The controller's Calendar reads the JDK's clock: the device clock starts there.
        SystemClock.setCurrentTimeMillis(Calendar.getInstance().getTimeInMillis());
        // Exact alarms are allowed at the start of each test; tests that need them refused turn
        // the grant off themselves.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The file the wake-alarm code keeps its state in; tests write keys into it directly, for
        // instance to make an alarm ring.
        prefs = app.getSharedPreferences("solnevio.wakeAlarm.v1", 0);
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    @After
    public void destroy() {
        if (!main.get().isDestroyed()) {
            main.pause().stop().destroy();
        }
    }

    /**
     * Arguments come as alternating key and value; an odd count throws
     * ArrayIndexOutOfBoundsException on the missing value.
     */
    private Reply call(String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        Reply reply = new Reply();
        DartMessenger.call("quasavo/media_compression", method, args, reply);
        idle();
        return reply;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> configure(String signature, Map<?, ?>... rules) {
        // Owner u1 with the alarm enabled; the reply's value is the resulting state map, or null
        // when configure fails.
        Reply reply = call("wakeAlarmConfigure", "owner", "u1", "enabled", true, "signature", signature, "rules", Arrays.asList(rules));
        return (Map<String, Object>) reply.value;
    }

    /**
     * Hour and minute come from the Calendar in the default time zone; with no days given the rule
     * covers all seven, 1 to 7.
     */
    private static Map<String, Object> rule(Calendar at, Integer... days) {
        Map<String, Object> rule = new HashMap<>();
        rule.put("hour", at.get(Calendar.HOUR_OF_DAY));
        rule.put("minute", at.get(Calendar.MINUTE));
        rule.put("days", Arrays.asList(days.length == 0 ? new Integer[] {1, 2, 3, 4, 5, 6, 7} : days));
        return rule;
    }

    /** Monday = 1 ... Sunday = 7. */
    private static int weekday(Calendar at) {
        // Calendar counts Sunday = 1 to Saturday = 7: Sunday gives (1+5)%7+1 = 7, Monday (2+5)%7+1
        // = 1, Saturday (7+5)%7+1 = 6.
        return (at.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    private static Calendar plusMinutes(long base, int minutes) {
        Calendar at = Calendar.getInstance();
        // The long literal makes the product long, so large minute counts cannot overflow int.
        at.setTimeInMillis(base + minutes * 60_000L);
        return at;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void ring() {
        // commit writes synchronously, so the flag is stored before the next step reads it.
        prefs.edit().putBoolean("ringing", true).commit();
    }

    private int stopCount() throws Exception {
        // Stops are kept as a JSON array string; a missing key counts as an empty array, 0.
        return new JSONArray(prefs.getString("stops", "[]")).length();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dartCallsAuthorizeConfigureStopAndAck() {
        // With exact alarms not allowed, authorize reports no permission and opens the system
        // screen that requests it for this package.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        Map<String, Object> state = (Map<String, Object>) call("wakeAlarmAuthorize", "owner", "u1").value;
        assertEquals(false, state.get("permission"));
        assertEquals(true, state.get("supported"));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // A daily rule ten minutes ahead; nextAt in the reply equals the trigger stored under
        // next.
        state = configure("s1", rule(plusMinutes(System.currentTimeMillis(), 10)));
        assertEquals(true, state.get("enabled"));
        assertEquals(1, state.get("ruleCount"));
        assertEquals(prefs.getLong("next", 0), state.get("nextAt"));
        assertTrue((Long) state.get("nextAt") > 0);

        // A ringing alarm stopped by its own owner clears ringing and records one stop entry
        // carrying owner and id; acknowledging that id empties the list.
        ring();
        state = (Map<String, Object>) call("wakeAlarmStop", "owner", "u1").value;
        assertEquals(false, state.get("ringing"));
        List<Map<String, Object>> stops = (List<Map<String, Object>>) state.get("stops");
        assertEquals(1, stops.size());
        assertEquals("u1", stops.get(0).get("owner"));

        state = (Map<String, Object>) call("wakeAlarmAck", "owner", "u1", "id", stops.get(0).get("id")).value;
        assertTrue(((List<?>) state.get("stops")).isEmpty());
    }

    @Test
    public void alarmClockIsSetAtTheEarliestMatchMoreThanASecondAhead() {
        // Half a second before a minute boundary: a rule at that minute is too close, the next minute
        // matches only tomorrow's weekday, the one after matches today.
        long boundary = (Calendar.getInstance().getTimeInMillis() / 60_000L + 2) * 60_000L;
        // boundary is a whole minute at least one and at most two minutes ahead of the starting
        // time.
        SystemClock.setCurrentTimeMillis(boundary - 500);
        Calendar inTwo = plusMinutes(boundary, 2);
        Calendar tomorrow = plusMinutes(boundary, 24 * 60);
        // The boundary-minute rule is 0.5 s away and so too close; the next minute only matches
        // tomorrow; the third rule, 2 min 0.5 s away, is the earliest.
        configure("s1", rule(plusMinutes(boundary, 0)), rule(plusMinutes(boundary, 1), weekday(tomorrow)), rule(inTwo, weekday(inTwo)));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(inTwo.getTimeInMillis(), alarm.getTriggerAtMs());
        assertEquals(inTwo.getTimeInMillis(), prefs.getLong("next", 0));
        // The alarm clock's show intent opens WakeAlarmActivity.
        assertEquals(WakeAlarmActivity.class.getName(),
                shadowOf(alarm.getAlarmClockInfo().getShowIntent()).getSavedIntent().getComponent().getClassName());
        // The fire broadcast carries the current generation and the trigger time; the fire test
        // below shows both must match the stored state.
        Intent fire = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("solnevio.WAKE_FIRE", fire.getAction());
        assertEquals(prefs.getString("generation", null), fire.getStringExtra("generation"));
        assertEquals(inTwo.getTimeInMillis(), fire.getLongExtra("at", 0));
    }

    @Test
    @Config(shadows = RefusingAlarmManager.class)
    @SuppressWarnings("unchecked")
    public void aRefusedAlarmClockIsStoredAsScheduleError() {
        // configure answers null when the alarm clock is refused; the exception's simple class
        // name is stored, and next reads 0 rather than the -1 default, so it is written.
        assertNull(configure("s1", rule(plusMinutes(System.currentTimeMillis(), 10))));
        assertEquals("SecurityException", prefs.getString("scheduleError", ""));
        assertEquals(0, prefs.getLong("next", -1));
        // authorize reports the stored error back to Dart.
        Map<String, Object> state = (Map<String, Object>) call("wakeAlarmAuthorize", "owner", "u1").value;
        assertEquals("SecurityException", state.get("scheduleError"));
    }

    @Test
    public void fireRingsAndReschedulesNotificationStopsAndBootClears() throws Exception {
        configure("s1", rule(plusMinutes(System.currentTimeMillis(), 10)));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long at = alarm.getTriggerAtMs();
        // The device clock is set to the trigger time before firing.
        SystemClock.setCurrentTimeMillis(at);
        alarms.fireAlarm(alarm);
        idle();
        assertTrue(prefs.getBoolean("ringing", false));
        assertEquals(at, prefs.getLong("firedAt", 0));
        // The daily rule repeats a calendar day later; Calendar.add keeps the wall-clock time
        // across a daylight-saving change, where adding 24 hours would not.
        Calendar next = plusMinutes(at, 0);
        next.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(next.getTimeInMillis(), prefs.getLong("next", 0));
        assertEquals(next.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        // The fire also starts the ringing service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WakeAlarmService.class.getName(), started.getComponent().getClassName());

        // The stop action of the alarm notification.
        WakeAlarmService service = Robolectric.buildService(WakeAlarmService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        notification.actions[0].actionIntent.send();
        idle();
        assertFalse(prefs.getBoolean("ringing", true));
        assertEquals(1, stopCount());
        assertEquals(WakeAlarmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The stop also removes the alarm notification, id 617503.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(617503));

        ring();
        // With the pending alarm cancelled and ringing set, a boot broadcast clears ringing and
        // schedules the same next trigger again.
        app.getSystemService(AlarmManager.class).cancel(alarms.peekNextScheduledAlarm().operation);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertFalse(prefs.getBoolean("ringing", true));
        assertEquals(next.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void fireOfAnOlderGenerationOrAnotherTimeIsDropped() {
        configure("s1", rule(plusMinutes(System.currentTimeMillis(), 10)));
        // Copied so the first-generation intent keeps its extras after reconfiguring.
        Intent old = new Intent(shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
        configure("s2", rule(plusMinutes(System.currentTimeMillis(), 10)));
        Intent current = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        // Same generation, but an at one minute later.
        Intent otherTime = new Intent(current).putExtra("at", current.getLongExtra("at", 0) + 60_000L);
        for (Intent fire : new Intent[] {old, otherTime}) {
            app.sendBroadcast(fire);
            idle();
            assertFalse(prefs.getBoolean("ringing", false));
        }
        // Neither dropped fire started the service.
        assertNull(shadowOf(app).getNextStartedService());
        app.sendBroadcast(current);
        idle();
        assertTrue(prefs.getBoolean("ringing", false));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void stopFromAnotherOwnerIsIgnored() throws Exception {
        prefs.edit().putString("owner", "u1").putBoolean("ringing", true).commit();
        Map<String, Object> state = (Map<String, Object>) call("wakeAlarmStop", "owner", "u2").value;
        // The reply to u2 reports not ringing, while u1's stored flag, the stop list and the
        // service are left as they were.
        assertEquals(false, state.get("ringing"));
        assertTrue(prefs.getBoolean("ringing", false));
        assertEquals(0, stopCount());
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void serviceRingsInALoopWithAudioFocusUntilRingingClears() {
        // Gives the default alarm sound a 30 s duration so the shadow player can prepare and play
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(30_000, 0));
        prefs.edit().putString("owner", "u1").putBoolean("ringing", true).commit();
        ServiceController<WakeAlarmService> controller = Robolectric.buildService(WakeAlarmService.class).create().startCommand(0, 1);
        WakeAlarmService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("solnevio_wake_alarm_v1", notification.getChannelId());
        assertEquals(Notification.CATEGORY_ALARM, notification.category);
        assertEquals(WakeAlarmActivity.class.getName(),
                shadowOf(notification.fullScreenIntent).getSavedIntent().getComponent().getClassName());
        // Looping keeps the sound going until ringing is cleared.
        assertTrue(service.player.isLooping());

        // Focus and playback start once the queued main-looper work runs.
        idle();
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(AudioAttributes.USAGE_ALARM,
                shadowOf(audio).getLastAudioFocusRequest().audioFocusRequest.getAudioAttributes().getUsage());
        assertTrue(service.player.isPlaying());

        // Focus lost: the listener pauses; the next tick asks again and plays on.
        service.focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(service.player.isPlaying());

        // A call in progress: paused, focus given up.
        audio.setMode(AudioManager.MODE_IN_CALL);
        // During a call the check pauses playback and abandons focus instead of requesting it
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(service.player.isPlaying());
        assertFalse(service.hasFocus);
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusRequest());

        prefs.edit().putBoolean("ringing", false).commit();
        // Once the stored flag is cleared, the next one-second check stops the service.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void activityShowsOnlyWhileRingingStopsAndClosesItself() throws Exception {
        // Opened while nothing rings, the activity finishes at once.
        assertTrue(Robolectric.buildActivity(WakeAlarmActivity.class).setup().get().isFinishing());

        prefs.edit().putString("owner", "u1").commit();
        ring();
        WakeAlarmActivity activity = Robolectric.buildActivity(WakeAlarmActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // The content root; its second child is the stop control.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(prefs.getBoolean("ringing", true));
        assertEquals(1, stopCount());

        ring();
        activity = Robolectric.buildActivity(WakeAlarmActivity.class).setup().get();
        prefs.edit().putBoolean("ringing", false).commit();
        // Clearing the flag elsewhere closes the open activity within 500 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }
}
