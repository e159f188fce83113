/*
 * Tests Flutter plugin tasks under Robolectric: a file save run as a Kotlin coroutine, pick and
 * success replies, print-job status polling, a pause method call and media-player recovery.
 * Replies records every answer, and a MethodReply built over it passes answers into it. Tasks are
 * reached by selector number through DispatchTask and MultiTaskHandler, and the main looper is
 * idled wherever replies are posted to it.
 */
package app.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import app.platform.MultiTaskHandler;
import app.support.PlaybackController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import printing.PrintTask;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import engine.MethodReply;

@RunWith(RobolectricTestRunner.class)
public class PluginTasksTest {
    /** What the Dart side is answered. */
    static final class Replies implements MethodChannel.Result {
        /**
         * Answers are kept in arrival order; errors become "error:code:message" strings so they
         * compare directly.
         */
        final List<Object> values = new ArrayList<>();
        public void success(Object result) { values.add(result); }
        public void error(String code, String message, Object details) { values.add("error:" + code + ":" + message); }
        public void notImplemented() { values.add("notImplemented"); }
    }

    /** The file_picker plugin's save: its coroutine, launched by kotlinx, then the reply posted on the main looper. */
    private static void save(FilePickerDelegate delegate, File target) throws InterruptedException {
        // runBlocking returns only once the coroutine has finished, so the file is already written
        // when the looper is idled.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SaveFileCoroutine(delegate, Uri.fromFile(target), null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** O4: a saved file holds the bytes and its path is the reply; an I/O error answers "Error while saving file". */
    @Test
    public void filePickerSavesBytesAndAnswers() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilePickerDelegate delegate = new FilePickerDelegate(activity);
        // The bytes the save must write back unchanged, compared after saving.
        delegate.bytes = new byte[] {37, 80, 68, 70};
        delegate.fileName = "report";
        delegate.extension = "pdf";
        Replies replies = new Replies();
        delegate.result = new MethodReply(replies);
        File target = new File(activity.getFilesDir(), "report.pdf");
        save(delegate, target);
        assertArrayEquals(delegate.bytes, Files.readAllBytes(target.toPath()));
        assertEquals(List.of(target.getPath()), replies.values);

        Replies failed = new Replies();
        delegate.result = new MethodReply(failed);
        // The parent directories do not exist, and the save does not create them, so the write
        // fails.
        File unwritable = new File(activity.getFilesDir(), "missing/dir/report.pdf");
        save(delegate, unwritable);
        assertFalse(unwritable.exists());
        assertEquals(1, failed.values.size());
        // Only the message's prefix is checked; the rest carries the underlying I/O error.
        assertTrue(failed.values.get(0).toString().startsWith("error:Error while saving file:"));

        // A pick's files and a picker's plain success reach their replies.
        Replies picked = new Replies();
        // Selector 2 answers the pending result with the picked file list.
        new DispatchTask(2, new pending.PendingResult(new MethodReply(picked)), List.of("a.pdf")).run();
        Replies notified = new Replies();
        delegate.result = new MethodReply(notified);
        // The flag passed to SuccessNotifier is the value sent as the success answer.
        new SuccessNotifier(delegate, true).run();
        assertEquals(List.of(List.of("a.pdf")), picked.values);
        assertEquals(List.of(true), notified.values);
    }

    /** O5: the printing plugin's poll maps job states to finished true, false or "Unable to print"; a failure passes its message. */
    @Test
    public void printJobStatesMapToResults() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrintManager manager = activity.getSystemService(PrintManager.class);
        // The print spooler (a system service this host lacks) reports each job's current info.
        PrintJobInfo[] spooled = new PrintJobInfo[1];
        // Each method of the proxy returns spooled[0] whatever is asked, so looking up a job's
        // info yields the info set in the current loop pass.
        ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(PrintManager.class.getClassLoader(),
                new Class<?>[] {Class.forName("android.print.IPrintManager")}, (proxy, method, args) -> spooled[0]));
        List<String> finished = new ArrayList<>();
        PrintTask task = new PrintTask((t, completed, error) -> finished.add(completed + "/" + error));
        // COMPLETED finishes with true, CANCELED with false, FAILED with false and "Unable to
        // print"; STARTED leaves the poll waiting and records nothing, which is why four states
        // give three entries.
        int[] states = {PrintJobInfo.STATE_COMPLETED, PrintJobInfo.STATE_CANCELED, PrintJobInfo.STATE_FAILED,
                PrintJobInfo.STATE_STARTED};
        List<Boolean> waiting = new ArrayList<>();
        for (int state : states) {
            // Reflection reaches the PrintJobInfo constructor and setState, which the public API
            // does not offer.
            PrintJobInfo info = ReflectionHelpers.callConstructor(PrintJobInfo.class);
            ReflectionHelpers.callInstanceMethod(info, "setState", ClassParameter.from(int.class, state));
            spooled[0] = info;
            task.printJob = ReflectionHelpers.callConstructor(PrintJob.class,
                    ClassParameter.from(PrintJobInfo.class, info), ClassParameter.from(PrintManager.class, manager));
            // The poll clears this flag once the job has reached a final state.
            boolean[] wait = {true};
            new DispatchTask(26, task, wait).run();
            waiting.add(wait[0]);
        }
        // With no print job, the poll finishes with false and "Unable to print" and stops waiting.
        task.printJob = null;
        boolean[] wait = {true};
        new DispatchTask(26, task, wait).run();
        // Selector 27 finishes with false and passes the exception's message as the error.
        new DispatchTask(27, task, new RuntimeException("spooler gone")).run();
        assertEquals(List.of("true/null", "false/null", "false/Unable to print", "false/Unable to print",
                "false/spooler gone"), finished);
        assertEquals(List.of(false, false, false, true), waiting);
        assertFalse(wait[0]);
    }

    /** O7: a "pause" call pauses and answers null, others are not implemented; a player error restarts playback. */
    @Test
    public void pauseCallAndPlayerRecovery() {
        int[] paused = {0};
        // Selector 3 routes method calls to the lambda, which counts how many pauses arrive.
        MultiTaskHandler handler = new MultiTaskHandler(3, (k2.g_2) () -> paused[0]++);
        Replies replies = new Replies();
        handler.onMethodCall(new MethodCall("pause", null), new MethodReply(replies));
        handler.onMethodCall(new MethodCall("resume", null), new MethodReply(replies));
        assertEquals(1, paused[0]);
        // Arrays.asList is used because List.of rejects the null that the pause call answers with.
        assertEquals(java.util.Arrays.asList(null, "notImplemented"), replies.values);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri sound = Uri.parse("android.resource://" + activity.getPackageName() + "/raw/solnevio_incoming206");
        // Registers a 1000 ms duration and no preparation delay for this sound with the shadow
        // player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlaybackController playback = new PlaybackController(sound, new AudioAttributes.Builder().build());
        playback.restart(activity);
        MediaPlayer first = playback.player;
        assertNotNull(first);
        shadowOf(first).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertNotSame(first, playback.player);
        // The failed player is released, reaching END, and replaced by a new player that is
        // already playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(playback.player.isPlaying());
    }
}
