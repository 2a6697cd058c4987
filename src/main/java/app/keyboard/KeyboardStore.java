/*
 * Static access to the keyboard Room database for the current server. The class initializer opens
 * or reuses one KeyboardDb under a lock and keeps it in database, so the first use of any method
 * here opens the database. The methods count and list bind_info rows, read one section's commands,
 * and filter repeated binders. Queries run on the calling thread, including the main thread,
 * because the builder allows it.
 */
package app.keyboard;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.nornerel.core.ui.keyboard.KeyboardDb;
import com.jalnozo.devtech.NvEventQueueActivity;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.text.StringsKt;

public final class KeyboardStore {
    public static final KeyboardDb database;

    static {
        // One keyboard database per server, shared through KeyboardDb.instance
        Context context = NvEventQueueActivity.getInstance();
        KeyboardDb instance;
        // Locking on KeyboardDb.class makes the check and the build atomic, so concurrent first
        // uses cannot build two instances.
        synchronized (KeyboardDb.class) {
            if (KeyboardDb.instance == null) {
                Context applicationContext = context.getApplicationContext();
                // The server id is appended to the name, e.g. server 3 gives "matrp_keyboard3", so
                // each server keeps its own database file.
                String name = "matrp_keyboard" + NvEventQueueActivity.getInstance().getAuthData().serverId;
                io.sentry.util.a_2.s(applicationContext, "context");
                // The fixed prefix keeps the name non-null and non-blank, so this check passes for
                // any server id.
                if (name == null || StringsKt.isBlank(name)) {
                    throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                }
                RoomDatabase.Builder<KeyboardDb> builder = Room.databaseBuilder(applicationContext, KeyboardDb.class, name);
                // Lets the DAO calls' assertNotMainThread pass on the UI thread.
                builder.allowMainThreadQueries();
                KeyboardDb.instance = builder.build();
            }
            // Read inside the lock, so a value built by another thread is seen even when this
            // thread skipped the build.
            instance = KeyboardDb.instance;
        }
        database = instance;
    }

    /**
     * Counts every bind_info row, duplicates included; 0 is returned if the cursor has no first
     * row.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM bind_info", 0);
        RoomDatabase db = dao.database;
        db.assertNotMainThread();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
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

    public static ArrayList<BinderItem> getAllBindInfo() {
        // The DAO list is copied into a new ArrayList, so callers get a mutable list.
        final List<BinderItem> list = database.bindInfoDao().getAll();
        final ArrayList<BinderItem> arrayList = new ArrayList<BinderItem>(list);
        return arrayList;
    }

    /**
     * Returns the commands whose sectionId equals section exactly, with the highest priority
     * first. Section -2 can be requested here, unlike in findCommandLike.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from cmd_info where sectionId = ? ORDER BY priority desc", 1);
        query.bindLong(1, section);
        RoomDatabase db = dao.database;
        db.assertNotMainThread();
        Cursor cursor = DBUtil.query(db, query, false, null);
        ArrayList<CmdInfo> list;
        try {
            try {
                int cmdIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cmdId");
                int cmdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cmd");
                int paramsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "params");
                int infoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info");
                int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int sectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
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
        // A fresh copy is returned, so the list filled above is not handed out.
        return new ArrayList<>(list);
    }

    /**
     * The binders for the fast-commands tab, in their stored order, with a binder whose name and
     * texts repeat an earlier one's left out (each binder the server pushes is stored as a new row).
     */
    public static ArrayList<BinderItem> removeDuplicates() {
        final ArrayList<BinderItem> binds = new ArrayList<BinderItem>();
        final HashSet<String> seen = new HashSet<String>();
        for (final BinderItem item : getAllBindInfo()) {
            // HashSet.add returns false for a key already seen, so only the first binder with a
            // given key is kept. For example, two binders named "A" with the same texts keep only
            // the earlier one. The newline joins the name and the texts into a single key.
            if (seen.add(item.name + "\n" + item.textsJsonArray)) {
                binds.add(item);
            }
        }
        return binds;
    }
}
