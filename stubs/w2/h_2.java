// Stand-in for Firebase datatransport SQLiteEventStore (renamed; Google Maven AAR, not served here): the event database with its clock and event TTL.
package w2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class h_2 {
    public interface Clock {
        long b();
    }

    public static final class Config {
        /** Event time to live in ms. */
        public final long d;

        public Config(long eventTtlMillis) {
            this.d = eventTtlMillis;
        }
    }

    public final Clock V;
    public final Config X;
    private final SQLiteOpenHelper helper;

    public h_2(Context context, String databaseName, Clock clock, Config config) {
        this.V = clock;
        this.X = config;
        this.helper = new SQLiteOpenHelper(context, databaseName, null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                        + " priority INTEGER NOT NULL, extras BLOB)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                        + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)");
                db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL,"
                        + " events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))");
                db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
                ContentValues state = new ContentValues();
                state.put("last_metrics_upload_ms", clock.b());
                db.insert("global_log_event_state", null, state);
            }

            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase a() {
        return helper.getWritableDatabase();
    }

    /** Applies the function to the cursor and closes it. */
    public static Object i(Cursor cursor, I3.o_2 function) {
        try {
            return function.a(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Adds count to the dropped events of this log source and reason. */
    public void e(int count, s2.c_2 reason, String logSource) {
        SQLiteDatabase db = a();
        db.beginTransaction();
        try {
            String[] key = {logSource, Integer.toString(reason.a)};
            try (Cursor existing = db.rawQuery(
                    "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key)) {
                if (existing.moveToFirst()) {
                    db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                            + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.a});
                } else {
                    ContentValues row = new ContentValues();
                    row.put("log_source", logSource);
                    row.put("reason", reason.a);
                    row.put("events_dropped_count", count);
                    db.insert("log_event_dropped", null, row);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The transport contexts that have stored events, read by the function. */
    public Object c(t3.c_2 function) {
        SQLiteDatabase db = a();
        db.beginTransaction();
        try (Cursor cursor = db.rawQuery("SELECT DISTINCT t._id, t.backend_name, t.priority, t.extras"
                + " FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0])) {
            Object contexts = function.a(cursor);
            db.setTransactionSuccessful();
            return contexts;
        } finally {
            db.endTransaction();
        }
    }
}
