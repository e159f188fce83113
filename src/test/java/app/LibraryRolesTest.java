/*
 * Robolectric tests that drive many small helpers through their public entry points and check only
 * what can be observed afterwards. The areas covered are Flow operators and regex groups, log2 and
 * lenient formatting, executors and thread shutdown, menu, list and toolbar runnables, job
 * completion handlers, emoji font loading, and permission and audio helpers. The collect and
 * source helpers build and drain flows synchronously on the test thread. Posted work runs only
 * when a test idles the main looper. The one test that overwrites the global SDK_INT restores it
 * in a finally block.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.media.*;
import android.os.*;
import android.os.Process;
import android.widget.ArrayAdapter;

import androidx.camera.core.impl.utils.executor.SequentialExecutor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.camera.lambdas.*;
import app.core.*;
import app.dispatch.ThreadQuitTask;
import app.math.DoubleMath;
import app.parcel.*;
import app.platform.*;
import app.plugin.CompressFormatMapping;
import app.support.NotificationHelper;
import com.dorsalin.fluttersecurestorage.ciphers.MultiRoleHandler;
import kotlin.Unit;
import kotlin.coroutines.*;
import kotlin.jvm.functions.*;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import menu.*;
import support.SharedHolder;

import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;
import com.baseflow.geolocator.location.LocationAccuracy;

/**
 * Tests drain main-looper work explicitly with idle or idleFor, so assertions that follow a post
 * must come after that call.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRolesTest {
    /**
     * Context for views, system services, the cache directory and the shadowed package manager in
     * every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Drains a flow on the calling thread inside runBlocking and returns every value in emission
     * order; an exception thrown by the flow escapes runBlocking unchanged, which k1 relies on
     * with assertThrows.
     */
    private static List<Object> collect(Flow flow) throws InterruptedException {
        List<Object> out = new ArrayList<>();
        // Appends and returns Unit at once, so the sink never suspends and ordering matches
        // emission exactly.
        FlowCollector sink = (v, k) -> { out.add(v); return Unit.INSTANCE; };
        // The coroutine's own continuation is handed to collect, so the flow runs inside the
        // blocking scope rather than in a separate coroutine.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> flow.collect(sink, (Continuation) k));
        return out;
    }

    /**
     * Cold flow that logs each value into emitted before sending it downstream, then throws
     * failure if it is non-null; the log shows how far upstream got when a downstream operator
     * stops early.
     */
    private static Flow source(List<Object> emitted, RuntimeException failure, Object... values) {
        return (sink, k) -> {
            // Recording happens before emit, so a value present in emitted was produced even if
            // downstream cancelled right after receiving it.
            for (Object v : values) { emitted.add(v); sink.emit(v, k); }
            if (failure != null) throw failure;
            return Unit.INSTANCE;
        };
    }

    @Test
    public void k1FlowOperatorsAndRegexGroupValues() throws Exception {
        List<Object> emitted = new ArrayList<>();
        Function2 times10 = (v, k) -> (Integer) v * 10;
        // Kind 21 wraps the source in SharedHolder and applies times10 to each value: 1, 2, 3, 4
        // become 10, 20, 30, 40.
        MultiRoleHandler map = new MultiRoleHandler(21, new SharedHolder(source(emitted, null, 1, 2, 3, 4)), times10);
        assertEquals(List.of(10, 20, 30, 40), collect(map));
        // Cleared so the next check counts only upstream values produced during the take-while
        // run.
        emitted.clear();
        // Kind 20 keeps values while the predicate holds: 10 and 20 pass, 30 fails and ends
        // collection, so upstream produced 1, 2, 3 and never 4, as the next line checks.
        assertEquals(List.of(10, 20), collect(new MultiRoleHandler(20, map, (Function2) (v, k) -> (Integer) v < 25)));
        assertEquals(List.of(1, 2, 3), emitted);
        // With 1, 2, 3, 1 and v < 3, the result [3, 1] shows that values are dropped until the
        // first one failing the predicate, and everything after it is kept, including the final 1
        // that passes.
        assertEquals(List.of(3, 1), collect(new MultiRoleHandler(source(emitted, null, 1, 2, 3, 1), (Function2) (v, k) -> (Integer) v < 3)));
        // Emits "start" into the collector before any upstream value; kind 17 runs this first.
        Function2 start = (s, k) -> ((FlowCollector) s).emit("start", (Continuation) k);
        assertEquals(List.of("start", 1), collect(new MultiRoleHandler(17, start, source(emitted, null, 1))));

        List<Object> causes = new ArrayList<>();
        // Records every cause it is given, and emits "done" only when completion was normal (null
        // cause).
        Function3 done = (s, e, k) -> {
            causes.add(e);
            return e == null ? ((FlowCollector) s).emit("done", (Continuation) k) : Unit.INSTANCE;
        };
        // Kind 16 runs after upstream ends: a null cause yields 1 then "done".
        assertEquals(List.of(1, "done"), collect(new MultiRoleHandler(16, source(emitted, null, 1), done)));
        RuntimeException boom = new RuntimeException("boom");
        // On failure the handler sees boom and emits nothing, and collect still throws the very
        // same exception instance.
        assertSame(boom, assertThrows(RuntimeException.class, () -> collect(new MultiRoleHandler(16, source(emitted, boom, 1), done))));
        // Null from the normal run, then boom from the failing run, in call order.
        assertEquals(Arrays.asList(null, boom), causes);

        Function3 handler = (s, e, k) ->
                ((FlowCollector) s).emit("caught " + ((Throwable) e).getMessage(), (Continuation) k);
        // Emits 10 and then throws boom.
        MultiRoleHandler failingMap = new MultiRoleHandler(21, new SharedHolder(source(emitted, boom, 1)), times10);
        // Kind 18 catches the upstream failure: 10 passes through, then the handler emits "caught
        // boom" instead of rethrowing.
        assertEquals(List.of(10, "caught boom"), collect(new MultiRoleHandler(18, failingMap, handler)));
        // When upstream ends normally the handler is not invoked, and values pass unchanged.
        assertEquals(List.of(10, 20, 30, 40), collect(new MultiRoleHandler(18, map, handler)));

        // find on "id 12-" matches "12-"; group 1 is "12", and the optional group 2 takes no part
        // in the match.
        Matcher m = Pattern.compile("(\\d+)-(x)?").matcher("id 12-");
        assertTrue(m.find());
        // The (Matcher, input) form lists the whole match first and then each group, with the
        // unmatched group shown as an empty entry rather than null.
        MultiRoleHandler match = new MultiRoleHandler(m, "id 12-");
        assertEquals(List.of("12-", "12", ""), match.getGroupValues());
    }

    @Test
    public void k2Log2AndLenientFormat() {
        // 10 lies between 2^3 = 8 and 2^4 = 16, and the expected 4 shows that a non-power rounds
        // up, while the exact power 8 gives 3.
        assertEquals(4, DoubleMath.log2(10.0));
        assertEquals(3, DoubleMath.log2(8.0));
        // Double.MIN_VALUE is 2^-1074, the smallest subnormal, so subnormal input is still treated
        // as an exact power.
        assertEquals(-1074, DoubleMath.log2(Double.MIN_VALUE));
        // Zero has no logarithm and is rejected, not mapped to a sentinel.
        assertThrows(IllegalArgumentException.class, () -> DoubleMath.log2(0.0));
        assertTrue(DoubleMath.isMathematicalInteger(3.0));
        assertFalse(DoubleMath.isMathematicalInteger(0.5));

        // Each %s takes the next argument in order; leftover arguments are appended in square
        // brackets, so "z" becomes " [z]".
        assertEquals("a x b y [z]", TemplateFormatter.formatTemplate("a %s b %s", "x", "y", "z"));
        // With too few arguments, the remaining %s stays literal.
        assertEquals("a x b %s", TemplateFormatter.formatTemplate("a %s b %s", "x"));
        // Its toString throws, to check that formatting survives a failing argument.
        Object bad = new Object() { public String toString() { throw new IllegalStateException(); } };
        String text = TemplateFormatter.formatTemplate("%s and %s", bad, null);
        // The failure is replaced by "<Class@hexhash threw ExceptionClass>" naming the anonymous
        // class, and a null argument prints as "null".
        assertTrue(text, text.matches("<app\\.LibraryRolesTest\\$\\d+@[0-9a-f]+ threw java\\.lang\\.IllegalStateException> and null"));
    }

    @Test
    public void k3ExecutorsAndThreadsRunAndStop() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        // Wraps the four-thread pool so that tasks run one at a time, in submission order.
        SequentialExecutor sequential = new SequentialExecutor(pool);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        // running counts tasks active at once; most keeps the peak seen.
        AtomicInteger running = new AtomicInteger(), most = new AtomicInteger();
        CountDownLatch all = new CountDownLatch(6);
        for (int i = 0; i < 6; i++) {
            int n = i;
            sequential.execute(() -> {
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                // The pause widens the overlap window, so any concurrent execution would push most
                // above 1.
                LockSupport.parkNanos(2_000_000);
                order.add(n);
                running.decrementAndGet();
                all.countDown();
                // Throws only after counting down, so the latch still reaches zero; the later
                // order check shows that tasks 3 to 5 still run after this failure.
                if (n == 2) throw new IllegalStateException("task 2");
            });
        }
        assertTrue(all.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(0, 1, 2, 3, 4, 5), order);
        // A peak of 1 proves no two tasks overlapped, even though the pool has four threads.
        assertEquals(1, most.get());

        Thread[] ranOn = new Thread[1];
        // DIRECT runs the task synchronously on the calling thread.
        DirectExecutor.DIRECT.execute(() -> ranOn[0] = Thread.currentThread());
        assertSame(Thread.currentThread(), ranOn[0]);

        ExecutorService other = Executors.newSingleThreadExecutor();
        // Keeps other busy for a minute, so termination must come from ending that task, not from
        // waiting.
        other.execute(() -> LockSupport.parkNanos(60_000_000_000L));
        // Kind 0 with a list of executors shuts them all down, and run returns only once both
        // report terminated; the parked task must end early, as parkNanos does on interrupt.
        new app.dispatch.TaskRunnable(0, new ArrayList<>(List.of(pool, other))).run();
        assertTrue(pool.isTerminated() && other.isTerminated());

        int[] priority = {0};
        // Kind 5 sets a thread priority before running the Runnable; -3 is what the Runnable reads
        // from inside.
        new app.dispatch.TaskRunnable(5, (Runnable) () -> priority[0] = Process.getThreadPriority(Process.myTid())).run();
        assertEquals(-3, priority[0]);
        long t0 = System.nanoTime();
        D.b_2 owner = k -> kotlinx.coroutines.DelayKt.delay(50, k);
        // Kind 2 runs the given suspend lambda to completion before returning, so run takes at
        // least the 50 ms delay.
        new app.dispatch.TaskRunnable(2, owner).run();
        assertTrue(System.nanoTime() - t0 >= 50_000_000L);

        HandlerThread quit = new HandlerThread("q"), quitSafely = new HandlerThread("qs");
        quit.start();
        quitSafely.start();
        // Mode 0 stops the thread before run returns, so it is dead with no join.
        new ThreadQuitTask(quit, 0).run();
        assertFalse(quit.isAlive());
        // Mode 1 ends the thread only after its queue drains, so the test joins for up to a second
        // before checking.
        new ThreadQuitTask(quitSafely, 1).run();
        quitSafely.join(1000);
        assertFalse(quitSafely.isAlive());

        l3.s_2<Object> future = new l3.s_2<>();
        // Kind 8 cancels the future it was given.
        new DispatchRunnable(8, future).run();
        assertTrue(future.isCancelled());

        androidx.lifecycle.LiveData liveData = new androidx.lifecycle.LiveData();
        List<Object> seen = new ArrayList<>();
        liveData.activeObservers.add(seen::add);
        // Two posts before the main looper drains: the second replaces the pending value, and one
        // dispatch delivers only the latest, "b".
        liveData.postValue("a");
        liveData.postValue("b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("b"), seen);
    }

    @Test
    public void k4AppcompatMenusListsAndAutoScroll() {
        CascadingPopup popup = new CascadingPopup();
        boolean[] suppressed = {false};
        MenuModel current = new MenuModel() {
            // Captures suppressClose at the moment close runs, to prove the flag is set during the
            // close and not before or after.
            public void close(boolean all) { suppressed[0] = popup.suppressClose; super.close(all); }
        };
        current.open = true;
        MenuEntry entry = new MenuEntry();
        entry.subMenu = new MenuModel();
        holders.Box box = new holders.Box(0, false);
        box.value = popup;
        MenuModel parent = new MenuModel();
        // Kind 3 closes the current menu with suppressClose set, clears the flag afterwards, and
        // opens the entry's submenu; the next line checks all four effects.
        new app.core.TaskRunnable(new PopupInfo(current), entry, parent, box, 3).run();
        assertTrue(suppressed[0] && !popup.suppressClose && !current.open && entry.subMenu.open);
        MenuEntry disabled = new MenuEntry();
        disabled.enabled = false;
        disabled.subMenu = new MenuModel();
        // A disabled entry leaves its submenu closed, even with a null PopupInfo.
        new app.core.TaskRunnable(null, disabled, parent, box, 3).run();
        assertFalse(disabled.subMenu.open);

        int[] changes = {0};
        androidx.appcompat.widget.DropDownListView list = new androidx.appcompat.widget.DropDownListView(app) {
            public void drawableStateChanged() { changes[0]++; }
        };
        list.mResolveHoverRunnable = new Object();
        // Reset so that only the call made by the runnable is counted.
        changes[0] = 0;
        // Kind 16 clears the pending hover runnable and refreshes drawable state exactly once.
        new DispatchRunnable(16, list).run();
        assertTrue(list.mResolveHoverRunnable == null && changes[0] == 1);

        androidx.appcompat.widget.Toolbar toolbar = new androidx.appcompat.widget.Toolbar(app);
        // First run with no menu view must not fail; after a menu view and presenter are attached,
        // kind 17 shows the overflow.
        new DispatchRunnable(17, toolbar).run();
        toolbar.mMenuView = new androidx.appcompat.widget.ActionMenuView(app);
        toolbar.mMenuView.mPresenter = new androidx.appcompat.widget.ActionMenuPresenter();
        new DispatchRunnable(17, toolbar).run();
        assertTrue(toolbar.mMenuView.mPresenter.overflowShown);

        String[] items = new String[100];
        Arrays.fill(items, "row");
        list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, items));
        // A hundred rows in a 400-pixel-high list, attached and laid out so that it has room to
        // scroll.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(list, new android.view.ViewGroup.LayoutParams(200, 400));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.core.widget.ListViewAutoScrollHelper scroller = new androidx.core.widget.ListViewAutoScrollHelper(list);
        // Positive Y velocity scrolls toward later rows; the three flags force a fresh start, and
        // kind 99 begins the animation.
        scroller.mScroller.mTargetVelocityY = 2f;
        scroller.mAnimating = scroller.mNeedsReset = scroller.mNeedsCancel = true;
        new DispatchRunnable(99, scroller).run();
        // Frames advance the clock; the stop time ends scrolling that never reaches the list's end.
        scroller.mScroller.mStopTime = SystemClock.uptimeMillis() + 200;
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // After a second of frames both flags are cleared, and a first visible position above 0
        // proves the list actually moved.
        assertFalse(scroller.mNeedsCancel || scroller.mAnimating);
        assertTrue(list.getFirstVisiblePosition() > 0);
    }

    @Test
    public void k5CompletionHandlersPassTheOutcomeOn() throws Exception {
        List<String> calls = new ArrayList<>();
        A5.q_2 player = new A5.q_2() { public void d() { calls.add("resume"); } };
        player.e = () -> calls.add("pause");
        // Kind 1 runs the callback held in e for true and calls d for false, giving "pause" then
        // "resume".
        new DispatchAction(1, player).invoke(true);
        new DispatchAction(1, player).invoke(false);
        assertEquals(List.of("pause", "resume"), calls);

        B.o_2 holder = new B.o_2();
        holder.Y = new kotlin.collections.ArrayDeque<Object>();
        // Kinds 2 and 3 add the invoked value to the deque held in Y or f respectively.
        new DispatchAction(2, holder).invoke("x");
        A.a_2 state = new A.a_2();
        state.f = new kotlin.collections.ArrayDeque<Object>();
        new DispatchAction(3, state).invoke("y");
        assertEquals(List.of("x", "y"), List.of(((kotlin.collections.ArrayDeque<?>) holder.Y).first(), ((kotlin.collections.ArrayDeque<?>) state.f).first()));

        List<Object> elements = new ArrayList<>();
        collections.KotlinAbstractCollection<Object> self = new collections.KotlinAbstractCollection<Object>() {
            public Iterator<Object> iterator() { return elements.iterator(); }
            public int size() { return elements.size(); }
        };
        elements.add("a");
        elements.add(self);
        // A self-reference prints as "(this Collection)" instead of recursing into its own
        // toString.
        assertEquals("[a, (this Collection)]", self.toString());

        CallbackToFutureAdapter.Completer done = new CallbackToFutureAdapter.Completer<>(), cancelled = new CallbackToFutureAdapter.Completer<>(), failed = new CallbackToFutureAdapter.Completer<>();
        coroutines.DeferredJob ok = new coroutines.DeferredJob(), cancel = new coroutines.DeferredJob(), error = new coroutines.DeferredJob();
        // Kind 10 bridges the job's outcome to the completer: success sets a null value, not "v";
        // cancellation cancels the future; failure fails it with the same cause.
        ok.invokeOnCompletion(new DispatchAction(10, done));
        cancel.invokeOnCompletion(new DispatchAction(10, cancelled));
        error.invokeOnCompletion(new DispatchAction(10, failed));
        v.o0_2 ref = new v.o0_2();
        ref.j = new Object();
        // Kind 12 clears ref.j once the job completes, even exceptionally.
        error.invokeOnCompletion(new DispatchAction(12, ref));
        // Kind 14 invokes each list element in order; since "pause" and "resume" are already in
        // calls, the sinks land at indices 2 and 3.
        error.invokeOnCompletion(new DispatchAction(14, List.<L.Y_2>of(() -> calls.add("sink1"), () -> calls.add("sink2"))));
        kotlinx.coroutines.sync.Mutex mutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
        assertTrue(mutex.tryLock(null));
        // Holds a mutex locked with a null owner, and unlocks it when the job completes.
        error.invokeOnCompletion(new DispatchAction(mutex, new locks.LockWaiter()));
        coroutines.DeferredJob next = new coroutines.DeferredJob();
        // Kind 16 completes next with Unit when ok completes.
        ok.invokeOnCompletion(new DispatchAction(16, next));
        coroutines.CompletionJob inner = new coroutines.CompletionJob();
        // Kind 17 completes inner with null when ok completes.
        ok.invokeOnCompletion(new DispatchAction(17, new z.J1_2(inner)));
        // Handlers registered above run only now, as each job reaches its final state.
        ok.complete("v");
        cancel.cancel(new CancellationException());
        error.completeExceptionally(new IllegalStateException("bad"));
        assertNull(done.future.get());
        assertTrue(cancelled.future.isCancelled());
        assertEquals("bad", assertThrows(ExecutionException.class, () -> failed.future.get()).getCause().getMessage());
        assertNull(ref.j);
        assertEquals(List.of("sink1", "sink2"), calls.subList(2, 4));
        assertFalse(mutex.isLocked());
        assertSame(Unit.INSTANCE, next.getCompletedInternal());
        assertNull(inner.getCompletedInternal());

        Handler handler = new Handler(Looper.getMainLooper());
        app.plugin.DispatchTask posted = new app.plugin.DispatchTask(0, null, null);
        handler.postDelayed(posted, 1000);
        coroutines.DeferredJob job = new coroutines.DeferredJob();
        // Kind 2 removes the still-delayed callback from the handler once the job completes, and
        // exceptional completion counts too.
        job.invokeOnCompletion(new CompletionAction(2, new coroutines.HandlerContext(handler), posted));
        r.g_2 registry = new r.g_2(), item = new r.g_2();
        registry.a.add(item);
        // Kind 5 removes item from the registry list on completion.
        job.invokeOnCompletion(new CompletionAction(5, new r.h_2(registry), item));
        job.completeExceptionally(new RuntimeException());
        assertFalse(handler.hasCallbacks(posted));
        assertTrue(registry.a.isEmpty());
    }

    @Test
    public void k6EmojiFontLoadingReportsTypefaceOrFailure() throws Exception {
        D0.o_2 task = new D0.o_2();
        task.context = app;
        List<Object> results = new ArrayList<>();
        androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback repoCallback = new androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback() {
            public void onLoaded(I3.w_2 repo) { results.add(repo); }
            public void onFailed(Throwable t) { results.add(t.getMessage()); }
        };
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // With no emoji font provider installed, media kind 0 reports onFailed with this message
        // and shuts the executor down even on failure.
        new app.media.dispatch.TaskRunnable(task, repoCallback, executor, 0).run();
        assertEquals(List.of("EmojiCompat font provider not available on this device."), results);
        assertTrue(executor.isShutdown());

        results.clear();
        // A one-glyph TrueType font whose "meta" table holds an "Emji" map of four bytes (01 02 03 04).
        java.io.File file = new java.io.File(app.getCacheDir(), "emoji.ttf");
        java.nio.file.Files.copy(getClass().getResourceAsStream("/emoji.ttf"), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Result code handed to FontInfo: 0 loads the file, 1 makes the fetch fail.
        int[] code = {0};
        androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader = new androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader(app, null) {
            public androidx.core.provider.FontsContractCompat.FontInfo retrieveFontInfo() { return new androidx.core.provider.FontsContractCompat.FontInfo(android.net.Uri.fromFile(file), code[0]); }
        };
        loader.mCallback = repoCallback;
        // Dispatch kind 3 loads the font and delivers a repo with a typeface and the parsed
        // metadata, then clears mCallback.
        new app.dispatch.TaskRunnable(3, loader).run();
        I3.w_2 repo = (I3.w_2) results.remove(0);
        assertNotNull(repo.typeface);
        assertEquals(0x04030201, ((java.nio.ByteBuffer) repo.metadataList).getInt(0));
        assertNull(loader.mCallback);
        loader.mCallback = repoCallback;
        code[0] = 1;
        // A non-zero code is reported with the code appended to the message.
        new app.dispatch.TaskRunnable(3, loader).run();
        assertEquals(List.of("fetchFonts result is not OK. (1)"), results);
        // The callback was cleared after the failure, so a third run reports nothing new.
        new app.dispatch.TaskRunnable(3, loader).run();
        assertEquals(1, results.size());

        // With a system emoji-font provider, media TaskRunnable 0 gets the metadata TaskRunnable 3 built.
        results.clear();
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = info.packageName = info.name = "k6.fonts";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        // FLAG_SYSTEM is set so the provider is eligible as a system emoji font source.
        info.applicationInfo.flags = android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        android.content.pm.ResolveInfo resolve = new android.content.pm.ResolveInfo();
        resolve.providerInfo = info;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), resolve);
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        ContentProvider provider = new ContentProvider() {
            public boolean onCreate() { return true; }
            // Returns a single row with id 1, so the lookup resolves to one font, served by
            // openFile from the same file.
            public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
                android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_id"});
                cursor.addRow(new Object[]{1});
                return cursor;
            }
            public ParcelFileDescriptor openFile(android.net.Uri u, String mode) throws java.io.FileNotFoundException {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
            public String getType(android.net.Uri u) { return null; }
            public android.net.Uri insert(android.net.Uri u, ContentValues v) { return null; }
            public int delete(android.net.Uri u, String s, String[] a) { return 0; }
            public int update(android.net.Uri u, ContentValues v, String s, String[] a) { return 0; }
        };
        provider.attachInfo(app, info);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("k6.fonts", provider);
        executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Loads on the executor; waiting for termination shows the task finished and the executor
        // was shut down, with the same metadata as the direct load.
        new app.media.dispatch.TaskRunnable(task, repoCallback, executor, 0).run();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        assertEquals(0x04030201, ((java.nio.ByteBuffer) ((I3.w_2) results.get(0)).metadataList).getInt(0));

        results.clear();
        SharedHolder request = new SharedHolder(null) {
            public void onTypefaceRetrieved(Typeface typeface) { results.add(typeface); }
            public void onTypefaceRequestFailed(int reason) { results.add(reason); }
        };
        // Runs callbacks immediately on the caller, so results exist right after each
        // onResultReceived.
        exec.TaskExecutor direct = Runnable::run;
        MultiRoleHandler fontCallback = new MultiRoleHandler(0, request, direct);
        // Code 0 with a typeface reaches onTypefaceRetrieved; code -3 reaches
        // onTypefaceRequestFailed with the same -3.
        fontCallback.onResultReceived(new fontload.FontResult(0, Typeface.DEFAULT));
        fontCallback.onResultReceived(new fontload.FontResult(-3, null));
        assertEquals(List.of(Typeface.DEFAULT, -3), results);
    }

    @Test
    public void k7PermissionsFocusHelpersAndSwitchMaps() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationsEnabled(true);
        String post = "android.permission.POST_NOTIFICATIONS";
        // At the runner's SDK level the permission is checked as a real runtime permission and is
        // not granted, so -1.
        assertEquals(-1, PermissionUtils.checkPermission(app, post));
        int sdk = Build.VERSION.SDK_INT;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // POST_NOTIFICATIONS does not exist below API 33, so at 32 the check follows whether
            // notifications are enabled: 0 when enabled, -1 when disabled.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
            assertEquals(0, PermissionUtils.checkPermission(app, post));
            shadowOf(notifications).setNotificationsEnabled(false);
            assertEquals(-1, PermissionUtils.checkPermission(app, post));
            // Below that level the permission is filtered out: alone it causes no request at all,
            // and beside CAMERA only CAMERA is requested.
            PermissionUtils.requestPermissionsFiltered(activity, new String[]{post}, 5);
            assertNull(shadowOf(activity).getLastRequestedPermission());
            PermissionUtils.requestPermissionsFiltered(activity, new String[]{post, "android.permission.CAMERA"}, 4);
            assertArrayEquals(new String[]{"android.permission.CAMERA"}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        } finally {
            // Restores the global SDK value so later tests see the runner's real level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // At the real level the permission is requested unchanged, with code 5.
        PermissionUtils.requestPermissionsFiltered(activity, new String[]{post}, 5);
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A blank permission name makes the call throw rather than be silently dropped.
        assertThrows(IllegalArgumentException.class, () -> PermissionUtils.requestPermissionsFiltered(activity, new String[]{post, ""}, 6));
        List<String> received = new ArrayList<>();
        PermissionUtils.registerReceiverCompat(app, new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { received.add(i.getAction()); }
        }, new IntentFilter("k7"), null);
        app.sendBroadcast(new Intent("k7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("k7"), received);

        AudioManager audio = app.getSystemService(AudioManager.class);
        A5.a_2 listener = new A5.a_2(v -> null);
        AudioFocusRequest.Builder builder = AudioFocusHelper.createFocusRequestBuilder();
        AudioFocusHelper.enableDelayedFocusGain(builder);
        AudioFocusHelper.setFocusChangeListener(builder, listener, new Handler(Looper.getMainLooper()));
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build();
        AudioFocusHelper.applyAudioAttributes(builder, attributes);
        AudioFocusRequest request = builder.build();
        // The shadow records the exact request and listener, so the sameness checks prove the
        // helpers forward objects without copying them.
        AudioFocusHelper.requestFocus(audio, request);
        org.robolectric.shadows.ShadowAudioManager.AudioFocusRequest sent = shadowOf(audio).getLastAudioFocusRequest();
        assertSame(request, sent.audioFocusRequest);
        assertSame(listener, sent.listener);
        assertTrue(request.acceptsDelayedFocusGain() && request.getFocusGain() == AudioManager.AUDIOFOCUS_GAIN);
        assertSame(attributes, request.getAudioAttributes());

        // The NotificationHelper builder variants also produce a request that accepts delayed
        // gain.
        AudioFocusRequest transientRequest = NotificationHelper.acceptDelayedFocusGain(NotificationHelper.createAudioFocusBuilder())
                .setOnAudioFocusChangeListener(listener).build();
        assertTrue(transientRequest.acceptsDelayedFocusGain());
        StrictMode.ThreadPolicy.Builder policy = new StrictMode.ThreadPolicy.Builder();
        NotificationHelper.enableUnbufferedIoDetection(policy);
        // Compared through toString, because the built policy differing from a default one is what
        // shows detection was enabled.
        assertNotEquals(new StrictMode.ThreadPolicy.Builder().build().toString(), policy.build().toString());
        android.widget.VideoView video = new android.widget.VideoView(app);
        NotificationHelper.disableAudioFocus(video);
        // Focus type 0 means the video view requests no audio focus.
        assertEquals(0, (int) ReflectionHelpers.getField(video, "mAudioFocusType"));
        android.media.AudioTrack.Builder track = new android.media.AudioTrack.Builder();
        NotificationHelper.setLowLatencyMode(track);
        assertEquals(android.media.AudioTrack.PERFORMANCE_MODE_LOW_LATENCY, (int) ReflectionHelpers.getField(track, "mPerformanceMode"));

        int[] priorities = PriorityOrdinalMap.PRIORITY_SWITCH_MAP;
        // Enum ordinals map to switch case indices: lowest 1, low 2, medium 3, best 0.
        assertEquals(List.of(1, 2, 3, 0), List.of(priorities[LocationAccuracy.lowest.ordinal()], priorities[LocationAccuracy.low.ordinal()],
                priorities[LocationAccuracy.medium.ordinal()], priorities[LocationAccuracy.best.ordinal()]));
        int[] formats = CompressFormatMapping.COMPRESS_FORMAT_SWITCH_MAP;
        assertEquals(List.of(0, 1, 2), List.of(formats[Bitmap.CompressFormat.JPEG.ordinal()],
                formats[Bitmap.CompressFormat.PNG.ordinal()], formats[Bitmap.CompressFormat.WEBP.ordinal()]));
        // WEBP_LOSSLESS gets 0, the same value JPEG has.
        assertEquals(0, formats[Bitmap.CompressFormat.WEBP_LOSSLESS.ordinal()]);
    }
}
