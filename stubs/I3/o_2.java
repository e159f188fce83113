// Stand-in for a merged library lambda class (renamed): kind 4 releases a scanned frame when its task completes; kind 7 reads dropped-event rows into client metrics.
package I3;

import android.database.Cursor;
import android.graphics.Bitmap;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public final class o_2 implements com.google.android.gms.tasks.OnCompleteListener {
    private final Object a;
    private final Object b;
    private final Object c;
    private final int kind;

    public o_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override public void onComplete(com.google.android.gms.tasks.Task task) {
        dev.steenbakker.mobile_scanner.MobileScanner.releaseFrame((AtomicBoolean) a, (Ref.ObjectRef<Bitmap>) b, (F.B0_2) c);
    }

    /** Kind 7: rows (log_source, reason, events_dropped_count) into metrics per log source. */
    @SuppressWarnings("unchecked")
    public Object a(Object input) {
        Cursor cursor = (Cursor) input;
        SQLiteEventStore store = (SQLiteEventStore) a;
        Map<String, List<Object>> bySource = (Map<String, List<Object>>) b;
        w_2 builder = (w_2) c;
        while (cursor.moveToNext()) {
            Map<String, Object> dropped = new LinkedHashMap<>();
            // The reason stays a raw integer in this stub, whereas the library's SQLiteEventStore
            // maps it to a LogEventDropped.Reason value.
            dropped.put("reason", cursor.getInt(1));
            dropped.put("events_dropped_count", cursor.getLong(2));
            bySource.computeIfAbsent(cursor.getString(0), k -> new ArrayList<>()).add(dropped);
        }
        for (Map.Entry<String, List<Object>> entry : bySource.entrySet()) {
            Map<String, Object> source = new LinkedHashMap<>();
            source.put("log_source", entry.getKey());
            source.put("log_event_dropped", entry.getValue());
            ((List<Object>) builder.X).add(source);
        }
        long start = 0L;
        try (Cursor state = store.getDb().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                new String[0])) {
            if (state.moveToFirst()) {
                start = state.getLong(0);
            }
        }
        Map<String, Object> window = new LinkedHashMap<>();
        window.put("start_ms", start);
        window.put("end_ms", store.wallClock.getTime());
        // Only the window and the log-source metrics are filled here, unlike the library's
        // SQLiteEventStore, which also sets global storage metrics.
        builder.W = window;
        return new ClientMetrics(builder);
    }
}
