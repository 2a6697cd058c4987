package app.keyboard;

import android.content.Context;
import android.database.Cursor;

import com.nornerel.core.ui.keyboard.KeyboardDb;
import com.jalnozo.devtech.NvEventQueueActivity;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one keyboard database for this class, opened when the class is first loaded and reused
 * by every method below.
 */
public final class KeyboardStore {
    public static final KeyboardDb database;

    static {
        // One keyboard database per server, shared through KeyboardDb.instance
        Context context = NvEventQueueActivity.getInstance();
        KeyboardDb instance;
        // Locking on KeyboardDb.class lets only one thread build the database; any later load
        // reuses KeyboardDb.instance.
        synchronized (KeyboardDb.class) {
            if (KeyboardDb.instance == null) {
                Context applicationContext = context.getApplicationContext();
                // The file name ends with the server id, so each server keeps its own commands and
                // binds. Auth data must already be set when this class first loads.
                String name = "matrp_keyboard" + NvEventQueueActivity.getInstance().getAuthData().serverId;
                io.sentry.util.a_2.s(applicationContext, "context");
                if (name == null || g8.v_2.g(name)) {
                    throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                }
                f1.v_2 builder = new f1.v_2(applicationContext, name);
                builder.i_3 = true;
                KeyboardDb.instance = (KeyboardDb) builder.a();
            }
            instance = KeyboardDb.instance;
        }
        database = instance;
    }

    /**
     * Returns the number of bind_info rows, or 0 if the cursor has no row. A Sentry child span is
     * recorded only when a parent span exists.
     */
    public static int getBindInfoCount() {
        BindInfoDao dao = database.bindInfoDao();
        ISpan parentSpan = Sentry.getSpan();
        ISpan span;
        if (parentSpan != null) {
            span = parentSpan.startChild("db", "com.nornerel.core.ui.keyboard.BindInfoDao");
        } else {
            span = null;
        }
        int count = 0;
        f1.z_2 query = f1.z_2.b(0, "SELECT COUNT(*) FROM bind_info");
        f1.w_2 db = dao.database;
        db.b();
        Cursor cursor = t6.a_2.s0(db, query);
        try {
            // The inner catch only tags the span with the error. The outer catch closes the
            // cursor, finishes the span and releases the query, then rethrows, so nothing is left
            // open on failure.
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                if (span != null) {
                    span.setStatus(SpanStatus.INTERNAL_ERROR);
                    span.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable e) {
            cursor.close();
            if (span != null) {
                span.finish();
            }
            query.release();
            throw e;
        }
        cursor.close();
        if (span != null) {
            span.finish(SpanStatus.OK);
        }
        query.release();
        return count;
    }

    public static ArrayList<BindInfo> getAllBindInfo() {
        final List<BindInfo> list = database.bindInfoDao().getAll();
        // Copies the rows into a new ArrayList, so callers can change the result without touching
        // the DAO's list.
        final ArrayList<BindInfo> arrayList = new ArrayList<BindInfo>(list);
        return arrayList;
    }

    /**
     * Returns the commands of one section, highest priority first, or an empty list when the
     * section has none.
     */
    public static ArrayList<CmdInfo> getCmdsBySection(final int section) {
        CmdInfoDao dao = database.cmdInfoDao();
        ISpan parentSpan = Sentry.getSpan();
        ISpan span;
        if (parentSpan != null) {
            span = parentSpan.startChild("db", "com.nornerel.core.ui.keyboard.CmdInfoDao");
        } else {
            span = null;
        }
        f1.z_2 query = f1.z_2.b(1, "Select * from cmd_info where sectionId = ? ORDER BY priority desc");
        query.N(1, section);
        f1.w_2 db = dao.database;
        db.b();
        Cursor cursor = t6.a_2.s0(db, query);
        ArrayList<CmdInfo> list;
        try {
            try {
                int cmdIdIndex = t6.a_2.D(cursor, "cmdId");
                int cmdIndex = t6.a_2.D(cursor, "cmd");
                int paramsIndex = t6.a_2.D(cursor, "params");
                int infoIndex = t6.a_2.D(cursor, "info");
                int priorityIndex = t6.a_2.D(cursor, "priority");
                int sectionIdIndex = t6.a_2.D(cursor, "sectionId");
                int count = cursor.getCount();
                list = new ArrayList<>(count);
                while (cursor.moveToNext()) {
                    CmdInfo cmdInfo = new CmdInfo();
                    cmdInfo.cmdId = cursor.getInt(cmdIdIndex);
                    if (cursor.isNull(cmdIndex)) {
                        cmdInfo.cmd = null;
                    } else {
                        cmdInfo.cmd = cursor.getString(cmdIndex);
                    }
                    if (cursor.isNull(paramsIndex)) {
                        cmdInfo.params = null;
                    } else {
                        cmdInfo.params = cursor.getString(paramsIndex);
                    }
                    if (cursor.isNull(infoIndex)) {
                        cmdInfo.info = null;
                    } else {
                        cmdInfo.info = cursor.getString(infoIndex);
                    }
                    cmdInfo.priority = cursor.getInt(priorityIndex);
                    cmdInfo.sectionId = cursor.getInt(sectionIdIndex);
                    list.add(cmdInfo);
                }
            } catch (Exception e) {
                if (span != null) {
                    span.setStatus(SpanStatus.INTERNAL_ERROR);
                    span.setThrowable(e);
                }
                throw e;
            }
        } catch (Throwable e) {
            cursor.close();
            if (span != null) {
                span.finish();
            }
            query.release();
            throw e;
        }
        cursor.close();
        if (span != null) {
            span.finish(SpanStatus.OK);
        }
        query.release();
        // Returns a copy, so the list built from the cursor is never handed out.
        return new ArrayList<>(list);
    }
}
