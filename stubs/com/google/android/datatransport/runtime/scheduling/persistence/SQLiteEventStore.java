// Stand-in for Firebase datatransport SQLiteEventStore (Google Maven AAR, not served here): the event database with its clock and event TTL.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.time.Clock;

public class SQLiteEventStore {
    public final Clock wallClock;
    public final EventStoreConfig config;
    private final SQLiteOpenHelper helper;

    public SQLiteEventStore(Context context, String databaseName, Clock clock, EventStoreConfig config) {
        this.wallClock = clock;
        this.config = config;
        // Unlike the library's store, which builds its schema through versioned migrations and
        // also keeps event_metadata and event_payloads tables, this stub creates four tables at
        // version 1 and never migrates them.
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
                // The first metrics upload time comes from the given clock here, whereas the
                // library's migration takes the system time.
                state.put("last_metrics_upload_ms", clock.getTime());
                db.insert("global_log_event_state", null, state);
            }

            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase getDb() {
        return helper.getWritableDatabase();
    }

    /** Applies the function to the cursor and closes it. */
    public static Object tryWithCursor(Cursor cursor, I3.o_2 function) {
        try {
            return function.a(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Adds count to the dropped events of this log source and reason. */
    public void recordLogEventDropped(int count, LogEventDropped.Reason reason, String logSource) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            String[] key = {logSource, Integer.toString(reason.getNumber())};
            try (Cursor existing = db.rawQuery(
                    "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key)) {
                if (existing.moveToFirst()) {
                    db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                            + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.getNumber()});
                } else {
                    ContentValues row = new ContentValues();
                    row.put("log_source", logSource);
                    row.put("reason", reason.getNumber());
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
        SQLiteDatabase db = getDb();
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
