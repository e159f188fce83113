/*
 * Runs data-transport roles against real local resources under Robolectric: a loopback HTTP server
 * for the upload backend, an SQLite event store driven by a hand-set clock, and package-manager
 * metadata for backend and registrar discovery. Each object is reached through MultiTaskHandler,
 * DispatchTask or MultiRoleHandler with a selector number, and the test checks what that call
 * returns or records. The service helper builds the ServiceInfo entries that discovery reads.
 */
package app.platform;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.*;

import app.adapter.BackendAdapter;
import app.executor.EventExecutor;
import app.scheduling.TransportScheduler;
import app.transport.EventEncoder;
import app.transport.TransportEvent;
import com.dorsalin.fluttersecurestorage.ciphers.MultiRoleHandler;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.*;
import java.util.function.Function;
import java.util.zip.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransportRolesTest {
    /**
     * An empty service whose only use is to carry registrar metadata; it refuses binding by
     * returning null.
     */
    public static class Discovery extends Service {
        @Override public IBinder onBind(Intent intent) { return null; }
    }

    @Test
    public void f1UploadPostsGzippedJsonAndReturnsCodeRedirectAndWait() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when building the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> seen = new ArrayList<>();
        server.createContext("/log", ex -> {
            // Records the API key header and the gunzipped body as one string, so one assertion
            // checks the key and that the body arrived as gzip-compressed JSON.
            seen.add(ex.getRequestHeaders().getFirst("X-Goog-Api-Key") + " "
                    + new String(new GZIPInputStream(ex.getRequestBody()).readAllBytes(), UTF_8));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(body)) {
                // The wait time is sent as the string "1234", and the backend returns it as the
                // long 1234.
                gzip.write("{\"nextRequestWaitMillis\":\"1234\"}".getBytes(UTF_8));
            }
            // Marks the reply as gzip-encoded, matching the compressed body written below.
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
            ex.sendResponseHeaders(200, body.size());
            ex.getResponseBody().write(body.toByteArray());
            ex.close();
        });
        server.createContext("/moved", ex -> {
            ex.getResponseHeaders().add("Location", "http://127.0.0.1:9/next");
            // A length of -1 sends the 302 with no body, leaving only the Location header to read.
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // Only BatchedLogRequest has an encoder, which writes its logRequests under
            // "logRequest"; the nested maps are encoded as plain JSON objects.
            Map<Class<?>, Function<Object, Object>> encoders = Map.of(BatchedLogRequest.class, r -> Map.of("logRequest", ((BatchedLogRequest) r).logRequests));
            MultiTaskHandler backend = new MultiTaskHandler(0, new CctTransportBackend(new r.c_2(new JsonDataEncoderBuilder(encoders, Map.of(), null, true)), 5000));
            BatchedLogRequest batch = new BatchedLogRequest(List.of(Map.of("source", 7)));

            CctTransportBackend.HttpResponse ok = backend.a(new CctTransportBackend.HttpRequest(new URL(base + "/log"), batch, "key-1"));
            assertEquals(List.of("key-1 {\"logRequest\":[{\"source\":7}]}"), seen);
            assertEquals(200, ok.code);
            assertNull(ok.redirectUrl);
            assertEquals(1234L, ok.nextRequestMillis);

            CctTransportBackend.HttpResponse moved = backend.a(new CctTransportBackend.HttpRequest(new URL(base + "/moved"), batch, null));
            assertEquals(302, moved.code);
            assertEquals("http://127.0.0.1:9/next", moved.redirectUrl.toString());
            // Nothing listens on port 1; an object with no encoder fails the body.
            assertEquals(500, backend.a(new CctTransportBackend.HttpRequest(new URL("http://127.0.0.1:1/log"), batch, null)).code);
            // The 400, rather than the 302 that /moved would send, shows the encoding failure is
            // reported before the server is reached.
            assertEquals(400, backend.a(new CctTransportBackend.HttpRequest(new URL(base + "/moved"), new BatchedLogRequest(List.of(new Object())), null)).code);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void f2EventStoreMaintenanceRunsItsSqlOnSqlite() {
        // A one-element array lets the store's clock lambda read whatever time the test sets
        // later; the store is created at time 50.
        long[] now = {50};
        SQLiteEventStore store = new SQLiteEventStore(RuntimeEnvironment.getApplication(), "events.db", () -> now[0], new EventStoreConfig(300));
        SQLiteDatabase db = store.getDb();
        // One transport context with id 1 for the "cct" backend, which all four events reference.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, NULL)");
        db.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES"
                + " (1, 't1', 100), (1, 't1', 200), (1, 't2', 500), (1, 't1', 700)");
        now[0] = 900;
        // TTL 300 at 900: the three events before 600 are dropped as too old.
        assertEquals(3, new MultiTaskHandler(19, store).execute());
        ClientMetrics metrics = (ClientMetrics) new MultiTaskHandler(18, store).execute();
        // The drops are grouped per log source with reason 1: t1 lost its events at 100 and 200,
        // t2 lost its event at 500.
        assertEquals("[{log_source=t1, log_event_dropped=[{reason=1, events_dropped_count=2}]},"
                + " {log_source=t2, log_event_dropped=[{reason=1, events_dropped_count=1}]}]", metrics.logSourceMetrics.toString());
        // The metrics window runs from the store's creation time, 50, to the current clock, 900.
        assertEquals(Map.of("start_ms", 50L, "end_ms", 900L), metrics.window);

        // After this call the metrics are empty and the window starts again at the current time,
        // 900.
        assertNull(new MultiTaskHandler(20, new Uploader(store)).execute());
        ClientMetrics after = (ClientMetrics) new MultiTaskHandler(18, store).execute();
        assertTrue(after.logSourceMetrics.isEmpty());
        assertEquals(Map.of("start_ms", 900L, "end_ms", 900L), after.window);

        List<String> scheduled = new ArrayList<>();
        // The single stored context "cct" is scheduled once with attempt 1 and force false, which
        // the lambda joins into "cct1false".
        new MultiTaskHandler(0, new WorkInitializer(store, (context, attempt, force) -> scheduled.add(context.backendName + attempt + force))).execute();
        assertEquals(List.of("cct1false"), scheduled);
    }

    @Test
    public void f3SchedulingAndDiscoveryReachBackendsAndManifestMetaData() {
        TransportScheduler scheduler = new TransportScheduler(
                name -> "cct".equals(name) ? (BackendAdapter) encoder -> "decorated" : null, (EventExecutor) Runnable::run);
        EventEncoder encoder = new EventEncoder() {};
        new app.media.dispatch.TaskRunnable(scheduler, new TransportEvent("cct"), null, encoder).run();
        new app.media.dispatch.TaskRunnable(scheduler, new TransportEvent("none"), null, encoder).run();
        // The event for "none" finds no backend and stores nothing, so only the decorated event is
        // kept.
        assertEquals(List.of("decorated"), scheduler.stored);

        JobInfoSchedulerService job = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
        // Selector 25 finishes the job without asking for a reschedule.
        new app.plugin.DispatchTask(25, job, null).run();
        assertTrue(shadowOf(job).getIsJobFinished());
        assertFalse(shadowOf(job).getIsRescheduleNeeded());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addOrUpdateService(service(app, TransportBackendDiscovery.class,
                "backend:" + CctBackendFactory.class.getName(), "cct, cct2", "other", "cct3"));
        MultiRoleHandler backends = new MultiRoleHandler(app, 12);
        // A name after ", " in the listed value still resolves, space included.
        assertTrue(backends.getBackendFactory("cct2") instanceof CctBackendFactory);
        // "cct3" is under a key without the backend prefix, so no factory is found.
        assertNull(backends.getBackendFactory("cct3"));
        shadowOf(app.getPackageManager()).addOrUpdateService(service(app, Discovery.class,
                "com.google.firebase.components:com.example.Registrar", "com.google.firebase.components.ComponentRegistrar",
                "com.google.firebase.components:com.example.Other", "other"));
        // Of the two keys, only the one whose value is the ComponentRegistrar name counts, and its
        // class name is returned without the key's prefix.
        ArrayList<registrars.RegistrarName> found = new MultiRoleHandler(0, app, new support.SharedHolder(Discovery.class)).discoverComponentRegistrars();
        assertEquals(1, found.size());
        assertEquals("com.example.Registrar", found.get(0).className);

        backend.BackendSettings settings = new backend.BackendSettings();
        // Selector 13 builds a BackendContext from the application context provider and the
        // settings provider.
        backend.BackendContext made = (backend.BackendContext) new MultiRoleHandler(13, new appctx.ContextProvider(app),
                (inject.ComponentProvider) () -> settings).get();
        assertSame(app, made.context);
        assertSame(settings, made.settings);
        scheduling.EventStore events = new scheduling.EventStore() {};
        factory.ObjectProvider provider = () -> events;
        // The same provider serves both arguments; the resulting scheduler's store is the instance
        // that provider returned.
        assertSame(events, ((scheduling.EventScheduler) new MultiRoleHandler(0, provider, provider).get()).store);
    }

    /**
     * Metadata is given as alternating key and value; an odd count throws at metaData[i + 1].
     */
    private static ServiceInfo service(Application app, Class<?> type, String... metaData) {
        ServiceInfo info = new ServiceInfo();
        info.packageName = app.getPackageName();
        info.name = type.getName();
        info.metaData = new Bundle();
        for (int i = 0; i < metaData.length; i += 2) {
            info.metaData.putString(metaData[i], metaData[i + 1]);
        }
        return info;
    }
}
