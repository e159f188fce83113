/*
 * Runs dispatch objects whose behaviour is chosen by an integer opcode passed to the constructor
 * (DispatchTask, DispatchAction, CompletionAction and similar runnables) against small hand-built
 * collaborators. Each one is checked for the effect it leaves: futures and completers finished,
 * entries dropped from collections, configs rewritten, callbacks forwarded or resources released.
 * run() executes a DispatchTask inline on the test thread, so most effects are asserted right
 * after the call. The scheduled-callback check idles the main looper instead.
 */
package app.camera.lambdas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.pipe.CameraGraph;
import androidx.camera.camera2.pipe.FrameMetadata;
import androidx.camera.core.ImageAnalysisNonBlockingAnalyzer;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.utils.executor.HandlerScheduledFuture;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.dispatch.DispatchTask;
import capture.SessionAdapter;
import java.util.*;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import dev.steenbakker.mobile_scanner.MobileScanner;

@RunWith(RobolectricTestRunner.class)
public class CameraLambdasTest {
    /**
     * Builds the task for the given opcode and runs it synchronously, so assertions can follow
     * directly.
     */
    static void run(int op, Object a, Object b) { new DispatchTask(op, a, b).run(); }

    /** CompletionAction 3, 4, 6, default and DispatchTask 15 pass each outcome on to their future or completer. */
    @Test
    public void completionsPassOutcomesOn() throws Exception {
        coroutines.DeferredJob src = new coroutines.DeferredJob(), dst = new coroutines.DeferredJob(), cancelled = new coroutines.DeferredJob(), dst2 = new coroutines.DeferredJob();
        // Opcode 3 copies the source job's outcome into the target. A value arrives as "v", and a
        // cancellation shows up as CancellationException when the target is read.
        src.invokeOnCompletion(new CompletionAction(3, src, dst));
        cancelled.invokeOnCompletion(new CompletionAction(3, cancelled, dst2));
        src.complete("v");
        cancelled.cancel(new CancellationException());
        assertEquals("v", dst.getCompletedInternal());
        assertThrows(CancellationException.class, dst2::getCompletedInternal);

        CallbackToFutureAdapter.Completer ok = new CallbackToFutureAdapter.Completer<>(), gone = new CallbackToFutureAdapter.Completer<>(), failed = new CallbackToFutureAdapter.Completer<>();
        coroutines.DeferredJob d1 = new coroutines.DeferredJob(), d2 = new coroutines.DeferredJob(), d3 = new coroutines.DeferredJob();
        // Opcode 4 passes a job's end to a completer and keeps three cases apart: value 5
        // completes it, cancellation cancels it, and an exception fails it without counting as
        // cancelled.
        d1.invokeOnCompletion(new CompletionAction(4, ok, d1));
        d2.invokeOnCompletion(new CompletionAction(4, gone, d2));
        d3.invokeOnCompletion(new CompletionAction(4, failed, d3));
        d1.complete(5);
        d2.cancel(new CancellationException());
        d3.completeExceptionally(new IllegalStateException("x"));
        assertEquals(5, ok.future.get());
        assertTrue(gone.future.isCancelled());
        assertTrue(failed.future.isCompletedExceptionally() && !failed.future.isCancelled());

        v.f0_2 owner = new v.f0_2();
        coroutines.DeferredJob waiter = new coroutines.DeferredJob();
        owner.f.addAll(List.of(waiter, "other"));
        // Opcode 6 completes the listed waiter with Unit. The assertions expect owner.f to hold
        // only "other" afterwards.
        new CompletionAction(6, List.of(waiter), owner).invoke(null);
        assertSame(kotlin.Unit.INSTANCE, waiter.getCompletedInternal());
        assertEquals(List.of("other"), new ArrayList<>(owner.f));

        v.U0_2 controller = new v.U0_2(new y.y_2());
        coroutines.CompletionJob job = new coroutines.CompletionJob();
        controller.w.add(job);
        // Opcode 9 runs when the job completes, and the job is expected to be gone from
        // controller.w.
        job.invokeOnCompletion(new CompletionAction(9, controller, job));
        job.complete(null);
        assertTrue(controller.w.isEmpty());

        camera.CameraPool pool = new camera.CameraPool();
        camera.CameraHandle a = new camera.CameraHandle(null), b = new camera.CameraHandle(null);
        pool.releasingCameras.addAll(List.of(a, b));
        pool.deinitCompleter = new tasks.TaskCompletion();
        java.util.concurrent.Future<Object> deinit = pool.deinitCompleter.future;
        // Opcode 15 marks one camera released. After a alone the deinit future is still pending.
        // After b as well it is done, and deinitCompleter is set to null.
        run(15, pool, a);
        assertFalse(deinit.isDone());
        run(15, pool, b);
        assertTrue(deinit.isDone());
        assertNull(pool.deinitCompleter);
    }

    /** DispatchAction 11: a 90-degree change rewrites both rotations and swaps the resolution; 180 keeps it. */
    @Test
    public void rotationRewriteSwapsResolutionOnQuarterTurn() {
        ImageOutputConfig config = new ImageOutputConfig();
        config.a.put(ImageOutputConfig.OPTION_TARGET_ROTATION, 0);
        config.a.put(ImageOutputConfig.OPTION_TARGET_RESOLUTION, new Size(1920, 1080));
        // Starts at rotation 0 with a 1920x1080 target. The listener counts update notifications.
        F.P_2 output = new F.P_2(2, config);
        AtomicInteger updates = new AtomicInteger();
        output.b.add(updates::incrementAndGet);
        MobileScanner session = new MobileScanner();
        session.analysis = output;
        DispatchAction rotate = new DispatchAction(11, session);
        // Rotation 0 to 1 is a quarter turn. The size swaps to 1080x1920, both rotation options
        // become 1, and one update is sent.
        rotate.invoke(1);
        ImageOutputConfig now = (ImageOutputConfig) output.h;
        assertEquals(new Size(1080, 1920), now.retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, null));
        assertEquals(1, now.getTargetRotation(-1));
        assertEquals(1, now.retrieveOption(ImageOutputConfig.OPTION_APP_TARGET_ROTATION, null));
        // Setting the same rotation again changes nothing, so the count stays 1.
        rotate.invoke(1);
        assertEquals(1, updates.get());
        // Rotation 1 to 3 is a half turn. The rotation still changes and notifies (count 2), but
        // the size stays 1080x1920.
        rotate.invoke(3);
        assertEquals(new Size(1080, 1920), ((ImageOutputConfig) output.h).retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, null));
        assertEquals(2, updates.get());
    }

    /** CompletionAction 1 merges configs; DispatchAction 4, 5 predicates. */
    @Test
    public void configMergeAndPredicates() {
        F.M0_2 useCase = new F.M0_2(new UseCaseConfig());
        useCase.f.a.put("own", 1);
        UseCaseConfig defaults = new UseCaseConfig();
        defaults.a.put("own", 0);
        defaults.a.put("default", 2);
        HashMap<Object, Object> pairs = new HashMap<>(Map.of(useCase, new R.e_2(null, defaults)));
        // The merged config keeps the use case's own values and adds defaults only for missing
        // keys. "own" stays 1 over the default 0, and "default" 2 is added.
        UseCaseConfig merged = (UseCaseConfig) new CompletionAction(1, pairs, new CameraInfoInternal()).invoke(useCase);
        assertEquals(Map.of("own", 1, "default", 2), merged.a);
        // A use case with no entry in the pairs map is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new CompletionAction(1, pairs, null).invoke(new F.M0_2(null)));

        // Opcode 4 passes a frame only if its AE state is one of the listed values, 2 or 4. State
        // 2 passes and state 1 fails.
        DispatchAction converged = new DispatchAction(4, Map.of(CaptureResult.CONTROL_AE_STATE, List.of(2, 4)));
        FrameMetadata frame = new FrameMetadata();
        frame.a.put(CaptureResult.CONTROL_AE_STATE, 2);
        assertEquals(true, converged.invoke(frame));
        frame.a.put(CaptureResult.CONTROL_AE_STATE, 1);
        assertEquals(false, converged.invoke(frame));

        b0.d_2 id = new b0.d_2();
        L.J_2 item = new L.J_2();
        item.a = id;
        // Opcode 5 answers true for an item whose a is the same id given at construction.
        assertEquals(true, new DispatchAction(5, id).invoke(item));
    }

    /** Session state: scopes cancelled, adapter stopped once, releases, graphs named, camera events, session callbacks. */
    @Test
    public void sessionStateUpdates() {
        kotlinx.coroutines.Job job = kotlinx.coroutines.CompletableDeferredKt.CompletableDeferred((kotlinx.coroutines.Job) null);
        // Both step pairs return the same job, and opcode 0 leaves it cancelled.
        run(0, new steps.StepPair(() -> job), new steps.StepPair(() -> job));
        assertTrue(job.isCancelled());

        AtomicInteger released = new AtomicInteger();
        pipeline.PipePresenceSource presence = new pipeline.PipePresenceSource();
        presence.collecting.set(true);
        android.os.HandlerThread thread = new android.os.HandlerThread("cam");
        thread.start();
        capture.SerialExecutor executor = new capture.SerialExecutor(java.util.concurrent.Executors.newSingleThreadExecutor());
        capture.SessionHolder holder = new capture.SessionHolder(new mediautil.FlowController(
                new queue.Queue(), presence, kotlin.LazyKt.lazy(() -> null)), thread, executor);
        tasks.TaskCompletion first = new tasks.TaskCompletion(), second = new tasks.TaskCompletion();
        run(2, holder, first);
        run(2, holder, second);
        // Both opcode-2 runs complete their completion. The delegate executor ends shut down,
        // presence collection ends off and the frame queue ends inactive.
        assertTrue(first.future.isDone() && second.future.isDone() && executor.delegate.isShutdown());
        assertFalse(presence.collecting.get() || holder.flowController.frameQueue.active);

        // Opcode 3 releases both Releasables, so the counter reaches 2.
        run(3, (capture.Releasable) released::incrementAndGet, (capture.Releasable) released::incrementAndGet);
        assertEquals(2, released.get());

        v.U0_2 owner = new v.U0_2(new y.y_2());
        // Each id is "CameraGraph-" (12 characters) followed by a counter, which substring(12)
        // reads. The next graph gets one more, for example CameraGraph-7 and then CameraGraph-8.
        String g1 = ((CameraGraph) new DispatchAction(13, owner).invoke(new CameraGraph.Config())).id.a;
        String g2 = ((CameraGraph) new DispatchAction(13, owner).invoke(new CameraGraph.Config())).id.a;
        assertEquals("CameraGraph-" + (Long.parseLong(g1.substring(12)) + 1), g2);
        owner.a.d = true;
        // Once owner.a.d is true, creating another graph throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new DispatchAction(13, owner).invoke(new CameraGraph.Config()));

        A.a_2 state = new A.a_2();
        state.e = new coroutines.UnboundedChannel();
        z.c_2 active = new z.c_2();
        // Opcode 99 queues an element on state.e whose a is the same active instance.
        new DispatchAction(99, new z.G1_2(state)).invoke(active);
        assertSame(active, ((z.H1_2) ((coroutines.UnboundedChannel) state.e).queue.poll()).a);

        List<String> events = new ArrayList<>();
        SessionAdapter adapter = new SessionAdapter();
        CameraCaptureSession.StateCallback callback = new CameraCaptureSession.StateCallback() {
            public void onConfigured(CameraCaptureSession s) { events.add("configured:" + (s == adapter)); }
            public void onConfigureFailed(CameraCaptureSession s) { events.add("failed"); }
            public void onClosed(CameraCaptureSession s) { events.add("closed"); }
        };
        // Each session notification reaches the registered StateCallback in call order, and
        // onConfigured receives the adapter itself as the session.
        com.dorsalin.fluttersecurestorage.ciphers.MultiRoleHandler fanOut = new com.dorsalin.fluttersecurestorage.ciphers.MultiRoleHandler(
                0, adapter, new callbacks.SessionCallbacks(List.of(callback)));
        fanOut.notifySessionConfigured("0");
        fanOut.notifySessionConfigureFailed("0");
        fanOut.notifySessionClosed("0");
        assertEquals(List.of("configured:true", "failed", "closed"), events);
    }

    /** Frames, surfaces and observers handed on, removed and released. */
    @Test
    public void framesSurfacesAndObservers() throws Exception {
        List<Object> got = new ArrayList<>();
        camera.ImageProcessor processor = new camera.ImageProcessor() {
            public void submit(capture.PendingFrame frame) { got.add(frame); }
            public void submit(capture.PendingImage image) { got.add(image); }
        };
        capture.PendingFrame pending = new capture.PendingFrame();
        capture.PendingImage image = new capture.PendingImage();
        capture.Frame frame = new capture.Frame();
        // Opcodes 1, 4 and 5 hand a pending frame, a pending image and a frame to their consumer,
        // which collects them in call order.
        run(1, pending, processor);
        run(4, image, processor);
        run(5, (capture.FrameSink) got::add, frame);
        assertEquals(List.of(pending, image, frame), got);

        L.FileImageReader.Frame cached = new L.FileImageReader.Frame(null, new ImageInfo(90));
        // DispatchTask 22 gives the cached frame to the listener. TaskRunnable 6 hands the
        // analyzer its cached image and then clears cachedImage, so the frame appears at indexes 3
        // and 4.
        new app.plugin.DispatchTask(22, (media.FrameListener) got::add, cached).run();
        ImageAnalysisNonBlockingAnalyzer analysis = new ImageAnalysisNonBlockingAnalyzer(proxy -> got.add(proxy.V));
        analysis.cachedImage = cached;
        new app.dispatch.TaskRunnable(6, analysis).run();
        assertEquals(List.of(cached, cached), got.subList(3, 5));
        assertNull(analysis.cachedImage);

        int[] aborted = {0};
        // Opcode 21 reports an aborted capture sequence with id -1.
        new app.plugin.DispatchTask(21, new capture.CaptureHolder(new CameraCaptureSession.CaptureCallback() {
            public void onCaptureSequenceAborted(CameraCaptureSession s, int id) { aborted[0] = id; }
        }), new SessionAdapter()).run();
        assertEquals(-1, aborted[0]);
        SurfaceTexture texture = new SurfaceTexture(2);
        Surface surface = new Surface(texture);
        // Opcode 23 releases the surface and leaves it invalid.
        new app.plugin.DispatchTask(23, surface, texture).run();
        assertFalse(surface.isValid());

        Handler main = new Handler(Looper.getMainLooper());
        HandlerScheduledFuture scheduled = new HandlerScheduledFuture(() -> got.add("late"));
        main.postDelayed(scheduled, 100);
        // DispatchRunnable 6 withdraws the scheduled callback before it fires. Idling 200 ms, past
        // its 100 ms delay, therefore never adds "late".
        new app.parcel.DispatchRunnable(6, new C2.f(null, main, scheduled)).run();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertFalse(got.contains("late"));

        tracking.Tracker tracker = new tracking.Tracker();
        capture.TrackedKey kept = new capture.TrackedKey("b");
        tracker.entries.put(new capture.TrackedKey("a"), 1);
        tracker.entries.put(new capture.TrackedKey("a"), 2);
        tracker.entries.put(kept, 3);
        // Keys equal to the given "a" key are dropped, and only the "b" key remains.
        run(12, new camera.TrackingSession(tracker), Set.of(new capture.TrackedKey("a")));
        assertEquals(Set.of(kept), tracker.entries.keySet());

        androidx.lifecycle.LiveData stateData = new androidx.lifecycle.LiveData();
        stateData.setValue("OPEN");
        List<Object> states = new ArrayList<>();
        camera.LiveDataHolder info = new camera.LiveDataHolder("0", stateData);
        camera.LiveDataObserver observer = states::add;
        // Opcode 14 attaches the observer, which sees the current OPEN and then CLOSED. Opcode 13
        // detaches it, so the later OPEN is not recorded.
        run(14, info, observer);
        stateData.setValue("CLOSED");
        run(13, new camera.CameraHandle(info), observer);
        stateData.setValue("OPEN");
        assertEquals(List.of("OPEN", "CLOSED"), states);

        camera.DeferrableSurface done = new camera.DeferrableSurface(), broken = new camera.DeferrableSurface();
        // Both surfaces are counted by hand, and total is the count after adding them.
        int total = camera.DeferrableSurface.totalCount.addAndGet(2);
        done.terminationFuture.complete(null);
        // Opcode 16 on a surface whose termination finished lowers totalCount by one. When the
        // termination failed, it throws IllegalArgumentException instead.
        run(16, done, "stack");
        assertEquals(total - 1, camera.DeferrableSurface.totalCount.get());
        broken.terminationFuture.completeExceptionally(new IllegalStateException());
        assertThrows(IllegalArgumentException.class, () -> run(16, broken, "stack"));
    }
}
