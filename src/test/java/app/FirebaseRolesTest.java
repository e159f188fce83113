/*
 * Robolectric tests that drive the app's merged dispatch tasks and helper classes by kind number
 * and check the state each one leaves behind: field encoders, ML Kit event stamping and fan-out,
 * messaging intents, tokens, topic queues and parcels, component providers and thread work,
 * heartbeat preference cleanup, and Play services runnables. Each test builds its targets by hand,
 * runs one task synchronously through run() or invoke(), then asserts on what was recorded. Only
 * the RPC timeout check idles the main looper, because its failure listener is posted to the main
 * thread.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.*;
import android.os.Process;

import androidx.datastore.preferences.core.MutablePreferences;
import app.camera.lambdas.*;
import app.core.*;
import app.parcel.*;
import app.platform.MultiTaskHandler;
import com.dorsalin.fluttersecurestorage.ciphers.MultiRoleHandler;
import com.google.android.gms.stats.WakeLock;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.WithinAppServiceConnection;
import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.*;
import events.Event;
import model.Metadata;
import model.Record;
import results.ReleasableHandle;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.Callable;
import holders.Holder;
import threads.FutureImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseRolesTest {
    /**
     * The Robolectric application backs the shared preferences, system services and FirebaseApp
     * initialisation used across the tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void f4EncodersWriteEntryFieldsAndNameUnknownTypes() throws Exception {
        List<String> fields = new ArrayList<>();
        // The context treats each descriptor as a map keyed by annotation class and records every
        // field as "tag=value", so the assertions can check both the order and the tag numbers.
        encoding.EncodingContext context = (descriptor, value) -> {
            fields.add(((FieldTag) ((Map<?, ?>) descriptor).get(FieldTag.class)).tag() + "=" + value);
            return null;
        };
        // Kind 0 writes a map entry as two fields, the key under tag 1 and the value under tag 2,
        // giving "1=k" then "2=5".
        new EntryEncoder(0).encode(Map.entry("k", 5), context);
        assertEquals(List.of("1=k", "2=5"), fields);
        // Kind 1 given a String raises EncodingFailure, and its message names the type that had no
        // encoder.
        assertEquals("Couldn't find encoder for type java.lang.String",
                assertThrows(encoding.EncodingFailure.class, () -> new EntryEncoder(1).encode("x", context)).getMessage());
        // Loading the generated encoders builds their field descriptors; List.of rejects a null one.
        assertEquals(4, List.of(TypeTwoEncoder.instance, TypeThreeEncoder.instance, TypeThreeAltEncoder.instance,
                TypeSevenEncoder.instance).size());

        MultiRoleHandler builder = new MultiRoleHandler("name");
        AppSettings tag = new AppSettings(3, NumberEncoding.DEFAULT);
        builder.addAnnotation(tag);
        descriptors.FieldSpec spec = builder.buildConfig();
        // The annotation added after buildConfig must not reach the built spec, which still maps
        // FieldTag to the tag-3 settings alone.
        builder.addAnnotation(new AppSettings(4, NumberEncoding.DEFAULT));
        assertEquals("name", spec.name);
        assertEquals(Map.of(FieldTag.class, tag), spec.properties);
    }

    @Test
    public void f5MlKitLoggingStampsEventsAndFansThemOut() {
        // The fanout's first handler is a CallEventSink that queues events, as the later assertion
        // on its queued list shows.
        EventFanout fanout = new EventFanout(app, new CallEventOptions("src"));
        List<Event> extra = new ArrayList<>();
        // This sink is appended after construction, so it receives every logged event in order:
        // the stamped event, the download report and the telemetry event.
        fanout.handlers.add((EventSink) extra::add);
        SharedPrefManager prefs = new SharedPrefManager(app);
        Task pending = new Task() {
            public boolean isSuccessful() { return false; }
            public Object getResult() { return null; }
        };
        MlEventLogger logger = new MlEventLogger(app, fanout, prefs, pending, "mlkit-test");
        Record record = new Record();
        record.first = new LoggerOptions("");
        Event event = new Event(record);
        // Mode 0 stamps the event's metadata with the version passed in and the app's package
        // name, and the assertion expects the label "NA", then hands the event to the fanout.
        new app.core.TaskRunnable(logger, event, EventType.MODEL_DOWNLOAD, "1.2", 0).run();
        Metadata stamped = (Metadata) event.metadata;
        assertEquals(List.of("NA", "1.2", app.getPackageName()), List.of(stamped.label, stamped.sdkVersion, stamped.appId));
        assertEquals(List.of(event), ((CallEventSink) fanout.handlers.get(0)).queued);

        // A stored begin time of 1 ms makes the expected duration elapsedRealtime minus 1.
        app.getSharedPreferences("com.google.mlkit.internal", 0).edit().putLong("downloading_begin_time_m", 1).commit();
        Event download = new Event(new Record());
        new app.core.TaskRunnable(logger, download, new DownloadReport(ModelType.CUSTOM, 0, 1, 7, true, true),
                new RemoteModel("m", null), 1).run();
        Record details = ((DownloadInfo) ((Record) download.payload).third).record;
        // Robolectric's clock does not move between the run and this read, so the elapsed value is
        // compared exactly, once for each of the two fields that carry it, while the third field
        // holds the 7 given to the DownloadReport.
        long elapsed = SystemClock.elapsedRealtime() - 1;
        assertEquals(List.of(elapsed, elapsed, 7L), List.of(details.second, details.fourth, details.sixth));
        tuples.Quad model = ((ModelDescriptor) ((ModelInfo) details.first).box.value).fields;
        // The remote model named "m", built with a null second argument, reports an empty third
        // field and the CUSTOM kind.
        assertEquals(List.of("m", "", RemoteModelKind.CUSTOM), List.of(model.first, model.third, model.fourth));

        Event telemetry = new Event(new pairs.ValuePair(new telemetry.TelemetryOptions("scanner")));
        new app.core.TaskRunnable(new telemetry.TelemetryLogger("id", "v", pending, prefs, "detail", fanout), telemetry,
                new telemetry.TelemetryEventType(5), "9.9", 2).run();
        Metadata meta = (Metadata) telemetry.metadata;
        // Mode 2 copies the telemetry options' name into the label and takes the instance id from
        // the shared preference manager, and the assertion expects level 10 for telemetry type 5.
        assertEquals(List.of("scanner", "9.9", prefs.getMlSdkInstanceId(), 10), List.of(meta.label, meta.sdkVersion, meta.instanceId, meta.level));
        assertEquals(List.of(event, download, telemetry), extra);
    }

    @Test
    public void f6MessagingInternalsHandleIntentsTokensQueuesAndParcels() throws Exception {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("k", "v");
        List<Intent> handled = new ArrayList<>();
        ReleasableHandle handle = new ReleasableHandle();
        // Mode 1 passes the intent to the receiver and completes the handle's task.
        new app.media.dispatch.TaskRunnable((app.intents.IntentReceiver) handled::add, intent, handle, 1).run();
        ReleasableHandle failing = new ReleasableHandle();
        // A throwing receiver still leaves the handle's task done, while the exception propagates
        // out of run().
        assertThrows(IllegalStateException.class, () -> new app.media.dispatch.TaskRunnable(
                (app.intents.IntentReceiver) i -> { throw new IllegalStateException(); }, intent, failing, 1).run());
        assertTrue(handle.task.isDone() && failing.task.isDone());
        // Kind 6 hands the intent straight to the sink, so the list ends with two copies.
        new app.dispatch.DispatchTask(6, (messaging.IntentSink) handled::add, intent).run();
        assertEquals(List.of(intent, intent), handled);

        FirebaseMessaging messaging = FirebaseMessaging.getInstance(FirebaseApp.initializeApp(app));
        ReleasableHandle token = new ReleasableHandle();
        // Kind 7 completes the handle with the same token that blockingGetToken returns.
        new app.dispatch.DispatchTask(7, messaging, token).run();
        assertEquals(messaging.blockingGetToken(), token.task.get());
        ReleasableHandle offline = new ReleasableHandle();
        // An IOException from the provider completes the handle exceptionally instead of escaping
        // run().
        new app.dispatch.DispatchTask(8, (messaging.TokenProvider) () -> { throw new IOException("offline"); }, offline).run();
        assertTrue(offline.task.isCompletedExceptionally());

        SharedPreferences prefs = app.getSharedPreferences("com.google.android.gms.appid", 0);
        B.o_2 queue = new B.o_2();
        queue.U = prefs;
        queue.V = "topic_operation_queue";
        queue.W = ",";
        queue.X = new ArrayDeque<>(List.of("S!a", "U!b"));
        // Kind 8 saves both queued entries as one string with the separator after each, giving
        // "S!a,U!b," under the queue's key.
        new app.dispatch.TaskRunnable(8, queue).run();
        assertEquals("S!a,U!b,", prefs.getString("topic_operation_queue", null));
        Object[] finished = {"pending"};
        // Kind 9 finishes the bind request with a null result, which replaces the "pending"
        // marker.
        new app.dispatch.TaskRunnable(9, new WithinAppServiceConnection.BindRequest(intent, result -> finished[0] = result)).run();
        assertNull(finished[0]);

        TaskCompletionSource rpc = new TaskCompletionSource();
        List<Exception> failures = new ArrayList<>();
        rpc.getTask().addOnFailureListener(TaskExecutors.MAIN_THREAD, failures::add);
        new DispatchRunnable(0, rpc).run();
        // The failure listener runs on the main thread, so the looper must be idled before the
        // list is read; otherwise get(0) would throw on an empty list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TIMEOUT", failures.get(0).getMessage());

        Parcel parcel = Parcel.obtain();
        new IntentParcel(intent).writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 before reading, or createFromParcel would start at
        // the end of the written data.
        parcel.setDataPosition(0);
        assertEquals("v", IntentParcel.CREATOR.createFromParcel(parcel).intent.getStringExtra("k"));
        Binder binder = new Binder();
        parcel = Parcel.obtain();
        new MessengerParcel(binder).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // A round trip must give a MessengerParcel equal to a new one wrapping the same binder.
        assertEquals(new MessengerParcel(binder), MessengerParcel.CREATOR.createFromParcel(parcel));
        assertTrue(IntentParcel.CREATOR.newArray(1) instanceof IntentParcel[]
                && MessengerParcel.CREATOR.newArray(1) instanceof MessengerParcel[]);
    }

    @Test
    public void f7ComponentsDeliverEventsProvidersAndThreadWork() throws Exception {
        List<Object> got = new ArrayList<>();
        streams.Event event = new streams.Event(String.class, "hello");
        // Kind 9 forwards the event to the subscriber.
        plugin(9, (coroutines.EventSubscriber) got::add, event);
        deferred.DeferredProvider deferred = new deferred.DeferredProvider();
        inject.Provider provider = () -> "value";
        deferred.pending = got::add;
        // Kind 11 stores the provider and passes it to the pending consumer, and a second call
        // fails with the only-once message.
        plugin(11, deferred, provider);
        assertSame(provider, deferred.provider);
        assertEquals(List.of(event, provider), got);
        got.remove(provider);
        assertEquals("provide() can be called only once.", assertThrows(IllegalStateException.class,
                () -> plugin(11, deferred, provider)).getMessage());
        deferred.PendingList set = new deferred.PendingList();
        // Without a resolved list, kind 12 only records the provider as waiting; once the list
        // exists, the next call also adds the provider's value, and the waiting set still holds
        // the provider just once.
        plugin(12, set, provider);
        set.resolved = new ArrayList<>();
        plugin(12, set, provider);
        assertEquals(Set.of(provider), set.waiting);
        assertEquals(List.of("value"), set.resolved);

        plugin(13, new threads.ThreadTask(10, null),
                (Runnable) () -> got.add(Process.getThreadPriority(Process.myTid())));
        Holder ok = new Holder();
        ok.value = new FutureImpl();
        // Kind 14 completes the future with the callable's result, and a thrown exception
        // completes it exceptionally instead.
        plugin(14, (Callable<Object>) () -> "called", ok);
        assertEquals("called", ((FutureImpl) ok.value).get());
        Holder failed = new Holder();
        failed.value = new FutureImpl();
        plugin(14, (Callable<Object>) () -> { throw new IOException("no"); }, failed);
        assertTrue(((FutureImpl) failed.value).isCompletedExceptionally());
        state.FlagHolder flags = new state.FlagHolder();
        // Kind 24 runs the runnable with the flag set to true, which the runnable records, and
        // leaves the flag null afterwards.
        plugin(24, flags, (Runnable) () -> got.add(flags.flag.get()));
        assertNull(flags.flag.get());
        assertEquals(List.of(event, 10, true), got);
        Object component = new Object();
        // Kind 5 returns the component it was built with, whatever argument create receives.
        assertSame(component, new MultiTaskHandler(5, component).create(null));
    }

    @Test
    public void f8HeartbeatStorageKeepsTodayCountsAndStores() {
        SharedPreferences prefs = app.getSharedPreferences("heartbeat", 0);
        RequestKeys keys = new RequestKeys();
        // Today's date comes from the same formatter the action uses, so that entry survives the
        // pruning.
        String today = keys.formatTime(System.currentTimeMillis());
        prefs.edit().putStringSet("sdk-a", Set.of(today, "2020-01-01")).putStringSet("sdk-b", Set.of("2020-01-02"))
                .putLong("count", 5).putString("note", "x").commit();
        MutablePreferences store = new MutablePreferences(prefs);
        // The action drops old dates, removes sdk-b because none of its dates remain, resets the
        // count to 1 for the single remaining date, and leaves the unrelated key untouched.
        new DispatchAction(0, keys).invoke(store);
        assertEquals(Set.of(today), prefs.getStringSet("sdk-a", null));
        assertFalse(prefs.contains("sdk-b"));
        assertEquals(1L, prefs.getLong("count", 0));
        assertEquals("x", prefs.getString("note", null));

        // The completion action stores "sdk-c" as the uuid, gives it today's date and raises the
        // count to 2.
        new CompletionAction(0, keys, "sdk-c").invoke(store);
        assertEquals("sdk-c", prefs.getString("uuid", null));
        assertEquals(Set.of(today), prefs.getStringSet("sdk-c", null));
        assertEquals(2L, prefs.getLong("count", 0));
        new SetLongAction(42L).invoke(store);
        assertEquals(42L, prefs.getLong("amount", 0));

        prefs.edit().putStringSet("sdk-a", Set.of("2020-01-01")).putStringSet("sdk-c", Set.of("2020-01-01")).commit();
        // With every stored set dated in the past, the sets and the count key are all removed.
        new DispatchAction(0, keys).invoke(store);
        assertFalse(prefs.contains("count") || prefs.contains("sdk-a"));
    }

    @Test
    public void f9PlayServicesRunnablesActOnClientsLocksAndListeners() {
        E2.c_2 client = new E2.c_2();
        F2.q_2 connection = new F2.q_2(client);
        new DispatchRunnable(1, connection).run();
        assertTrue(client.a);
        A.c_2 signedOut = new A.c_2();
        signedOut.V = connection;
        new DispatchRunnable(2, signedOut).run();
        assertEquals("E2.c_2 disconnecting because it was signed out.", client.b);
        new DispatchRunnable(3, new F2.B_2(connection)).run();
        assertEquals(4, connection.e.statusCode);

        PowerManager.WakeLock platform = app.getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "t");
        // The platform lock is acquired first, so the final isHeld check shows that kind 12
        // released it.
        platform.acquire();
        WakeLock wakeLock = new WakeLock(platform, "t");
        wakeLock.c = 3;
        new DispatchRunnable(12, wakeLock).run();
        assertEquals(0, wakeLock.c);
        assertFalse(platform.isHeld());
        int[] canceled = {0};
        // The lambda counts its calls, and one run of kind 13 must invoke it exactly once.
        new DispatchRunnable(13, new d3.o_2(() -> canceled[0]++)).run();
        assertEquals(1, canceled[0]);
    }

    /**
     * Runs one app.plugin.DispatchTask synchronously on the test thread, so any exception from the
     * chosen kind reaches the calling test.
     */
    private static void plugin(int kind, Object target, Object argument) {
        new app.plugin.DispatchTask(kind, target, argument).run();
    }
}
