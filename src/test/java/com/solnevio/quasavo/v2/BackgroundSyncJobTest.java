/*
 * Drives BackgroundSyncJob under Robolectric from two sides: the schedule channel that a launched
 * MainActivity exposes, and the JobService lifecycle, started by hand with a JobParameters built
 * by reflection. A start may bring up a headless engine whose channel solnevio/background-sync the
 * tests call as the Dart side would. The tests then check whether the job finishes, asks for a
 * retry or tears that engine down. The job reads the static foreground flag and the connection
 * map, so both are reset before and after every test, and each live messenger is closed so that no
 * channel carries over into the next test.
 */
package com.solnevio.quasavo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telecom.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import engine.DartMessenger;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncJobTest {
    /**
     * Channel the headless sync engine registers; DartMessenger.forChannel on it returns null once
     * that engine is gone.
     */
    private static final String SYNC = "solnevio/background-sync";
    /**
     * Shared Robolectric application, so the prefs and JobScheduler read here are the ones the job
     * and the activity write.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Only the schedule test launches an activity; cleanUp skips the teardown while this is null.
     */
    private ActivityController<MainActivity> activity;

    @Before
    public void reset() {
        // Static state outlives a single test, so each test starts in the background with no
        // telecom connections.
        BackgroundSyncJob.appInForeground = false;
        QuasavoConnectionService.connectionsByUuid.clear();
    }

    @After
    public void cleanUp() {
        if (activity != null) {
            // Walks the full lifecycle so the activity's pause and destroy handlers run before the
            // next test.
            activity.pause().stop().destroy();
        }
        // Closes every engine a test left running, including ones started by start() that never
        // finished.
        for (DartMessenger messenger : DartMessenger.live()) {
            messenger.close();
        }
        BackgroundSyncJob.appInForeground = false;
        QuasavoConnectionService.connectionsByUuid.clear();
    }

    /**
     * Sends one method call as the Dart side would and returns its single reply: a success value,
     * "error:CODE" or "notImplemented", as MainActivityTest.Replies records them. The size check
     * fails the test if the handler answers twice or not at all.
     */
    private static Object call(String channel, String method, Object arguments) {
        MainActivityTest.Replies replies = new MainActivityTest.Replies();
        DartMessenger.call(channel, method, arguments, replies);
        assertEquals(1, replies.values.size());
        return replies.values.get(0);
    }

    /**
     * The array acts as an out parameter so the caller gets both the service and onStartJob's
     * result, where true means the job keeps running asynchronously. JobParameters has no public
     * constructor, hence ReflectionHelpers.
     */
    private BackgroundSyncJob start(boolean[] started) {
        BackgroundSyncJob job = Robolectric.buildService(BackgroundSyncJob.class).create().get();
        started[0] = job.onStartJob(ReflectionHelpers.callConstructor(JobParameters.class));
        return job;
    }

    /**
     * The schedule method answers null on success; pending selects scheduling (true) or cancelling
     * (false) of the job.
     */
    private void schedule(String user, String workspace, Object pending) {
        assertNull(call("solnevio/background-schedule", "schedule",
                Map.of("user", user, "workspace", workspace, "pending", pending)));
    }

    /**
     * Checks that the user is saved only for a workspace of that user, that pending=true schedules
     * job 179001 with the constraints asserted below, and that pending=false still updates the
     * saved workspace but cancels the job.
     */
    @Test
    public void scheduleSavesUserAndSchedulesOrCancelsTheJob() {
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        SharedPreferences prefs = context.getSharedPreferences("background-sync", 0);

        // a workspace that is not the user's saves and schedules nothing
        schedule("u1", "u2-w", true);
        assertNull(prefs.getString("user", null));
        assertTrue(scheduler.getAllPendingJobs().isEmpty());

        // Accepted: "u1-w" belongs to "u1", so both values are saved and the job is queued with a
        // 5 s minimum delay, any network, persistence across reboots and a 30 s exponential
        // backoff.
        schedule("u1", "u1-w", true);
        assertEquals("u1", prefs.getString("user", null));
        assertEquals("u1-w", prefs.getString("workspace", null));
        JobInfo job = scheduler.getPendingJob(179001);
        assertEquals(5000L, job.getMinLatencyMillis());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
        assertTrue(job.isPersisted());
        assertEquals(30000L, job.getInitialBackoffMillis());
        assertEquals(JobInfo.BACKOFF_POLICY_EXPONENTIAL, job.getBackoffPolicy());

        // A later false pending flag cancels the job yet still records the new workspace.
        schedule("u1", "u1-x", false);
        assertEquals("u1-x", prefs.getString("workspace", null));
        assertNull(scheduler.getPendingJob(179001));
    }

    /**
     * The job gives the engine a window that ends between 24 s and 25 s: after 24 s it is still
     * running, and one more second finishes it with a retry and shuts the engine down. A stopped
     * job instead drops its engine at once and never calls jobFinished, even 30 s later.
     */
    @Test
    public void startRunsHeadlessEngineUntilTimeoutOrStop() {
        boolean[] started = new boolean[1];
        BackgroundSyncJob job = start(started);
        assertTrue(started[0]);
        DartMessenger messenger = DartMessenger.forChannel(SYNC);
        assertEquals("backgroundSyncMain", messenger.entrypoint);

        shadowOf(Looper.getMainLooper()).idleFor(24, TimeUnit.SECONDS);
        assertFalse(shadowOf(job).getIsJobFinished());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ShadowJobService shadow = shadowOf(job);
        assertTrue(shadow.getIsJobFinished());
        assertTrue(shadow.getIsRescheduleNeeded());
        assertNull(DartMessenger.forChannel(SYNC));

        BackgroundSyncJob stopped = start(started);
        // onStopJob returning true asks the scheduler to run the job again.
        assertTrue(stopped.onStopJob(null));
        assertNull(DartMessenger.forChannel(SYNC));
        // Idles past the 25 s window to show that stopping also cancelled the pending timeout.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertFalse(shadowOf(stopped).getIsJobFinished());
    }

    /**
     * In the foreground onStartJob returns false and starts no engine. During a call it returns
     * true without an engine and then finishes on the next looper pass, asking for a retry.
     */
    @Test
    public void startIsSkippedInForegroundAndRescheduledDuringCalls() {
        boolean[] started = new boolean[1];
        BackgroundSyncJob.appInForeground = true;
        start(started);
        assertFalse(started[0]);
        assertNull(DartMessenger.forChannel(SYNC));

        BackgroundSyncJob.appInForeground = false;
        // One entry in connectionsByUuid is enough for the job to treat a call as active.
        QuasavoConnectionService.connectionsByUuid.put("c1", new Connection() { });
        BackgroundSyncJob job = start(started);
        assertTrue(started[0]);
        assertNull(DartMessenger.forChannel(SYNC));
        // The finish is posted, not done inside onStartJob, so it only shows after the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(job).getIsJobFinished());
        assertTrue(shadowOf(job).getIsRescheduleNeeded());
    }

    /**
     * The engine's channel supplies the saved user and workspace, answers null while a call is
     * active and notImplemented for unknown methods. complete(false) finishes with a retry, while
     * notifyJobFinished finishes at once with no retry.
     */
    @Test
    public void backgroundChannelAnswersConfigurationCompleteAndFinish() {
        // commit() rather than apply() so the values are on disk before the job reads them.
        context.getSharedPreferences("background-sync", 0).edit()
                .putString("user", "u1").putString("workspace", "u1-w").commit();
        boolean[] started = new boolean[1];
        BackgroundSyncJob job = start(started);
        assertEquals(Map.of("user", "u1", "workspace", "u1-w"), call(SYNC, "configuration", null));
        QuasavoConnectionService.connectionsByUuid.put("c1", new Connection() { });
        // With a call now present, configuration answers null instead of the saved map.
        assertNull(call(SYNC, "configuration", null));
        assertEquals("notImplemented", call(SYNC, "other", null));

        // complete(false) answers first, then finishes on the main looper asking for a retry
        assertNull(call(SYNC, "complete", false));
        assertFalse(shadowOf(job).getIsJobFinished());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(job).getIsJobFinished());
        assertTrue(shadowOf(job).getIsRescheduleNeeded());
        assertNull(DartMessenger.forChannel(SYNC));

        // Without this clear the next start would be skipped as a call in progress and no engine
        // would exist to call.
        QuasavoConnectionService.connectionsByUuid.clear();
        BackgroundSyncJob finished = start(started);
        // Unlike complete, this finishes inside the call itself, with no looper pass between reply
        // and finish.
        assertNull(call(SYNC, "notifyJobFinished", null));
        assertTrue(shadowOf(finished).getIsJobFinished());
        assertFalse(shadowOf(finished).getIsRescheduleNeeded());
        assertNull(DartMessenger.forChannel(SYNC));
    }
}
