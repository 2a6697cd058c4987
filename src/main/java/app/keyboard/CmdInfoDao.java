/*
 * Data access for the cmd_info table, with each operation wrapped in a Sentry "db" child span when
 * a span is active on the calling thread. Inserts and section deletes run inside a database
 * transaction, so a failure rolls the change back. The prefix lookup reads rows through a pooled
 * RoomSQLiteQuery. The cursor, the span and the query are closed on both the success and the
 * failure path, in that order. Shared statements are acquired per call and released in finally.
 */
package app.keyboard;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

public final class CmdInfoDao {
    public final RoomDatabase database;
    public final CmdInfoInsertAdapter insertAdapter;
    /**
     * Built with kind 0, so it runs "delete from cmd_info where sectionId = ?" with the section as
     * its only parameter.
     */
    public final DeleteCmdsBySectionStatement deleteBySectionStatement;

    public CmdInfoDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CmdInfoInsertAdapter(this, database, 1);
        new CmdInfoDeleteAdapter(this, database, 0);
        this.deleteBySectionStatement = new DeleteCmdsBySectionStatement(database, 0);
        new DeleteCmdsBySectionStatement(database, 1);
    }

    /**
     * Inserts one row between beginTransaction() and endTransaction(). setTransactionSuccessful()
     * runs only if the insert did not throw, and endTransaction() and the span finish run on every
     * path.
     */
    public final void insert(CmdInfo cmdInfo) {
        // With no active span, span stays null and every later span call is skipped, so the insert
        // runs untraced.
        ISpan parentSpan = Sentry.getSpan();
        ISpan span;
        if (parentSpan != null) {
            span = parentSpan.startChild("db", "com.nornerel.core.ui.keyboard.CmdInfoDao");
        } else {
            span = null;
        }
        RoomDatabase database = this.database;
        // Room skips this check when the builder allowed main-thread queries, as KeyboardStore's
        // builder does.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertAdapter.insert(cmdInfo);
            database.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (span != null) {
                span.setStatus(SpanStatus.INTERNAL_ERROR);
                span.setThrowable(e);
            }
            // Rethrown after recording it on the span; because setTransactionSuccessful was not
            // reached, endTransaction in finally rolls the insert back.
            throw e;
        } finally {
            database.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    /**
     * Returns at most one row, because of limit 1, whose cmd matches the LIKE pattern and whose
     * section is not -2; an empty list means no match.
     */
    public final ArrayList<CmdInfo> findCommandLike(String cmdStart) {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span;
        if (parentSpan != null) {
            span = parentSpan.startChild("db", "com.nornerel.core.ui.keyboard.CmdInfoDao");
        } else {
            span = null;
        }
        // cmdStart is used as the LIKE pattern unchanged, so a prefix search needs the caller to
        // add the wildcard, e.g. "/he%" matches "/help".
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from cmd_info where sectionId != -2 and cmd like ? limit 1", 1);
        if (cmdStart == null) {
            // A NULL pattern makes LIKE yield NULL for every row, so the result is an empty list.
            query.bindNull(1);
        } else {
            query.bindString(1, cmdStart);
        }
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<CmdInfo> list;
        try {
            // The inner catch only tags the span with the error; the outer catch then releases the
            // resources and rethrows, for Errors too.
            try {
                int cmdIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cmdId");
                int cmdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cmd");
                int paramsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "params");
                int infoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info");
                int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                int sectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sectionId");
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    CmdInfo cmdInfo = new CmdInfo();
                    cmdInfo.cmdId = cursor.getInt(cmdIdIndex);
                    // SQL NULL text columns stay null in CmdInfo rather than becoming empty
                    // strings.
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
            // The query goes back to Room's pool only after the cursor built from it is closed.
            query.release();
            throw e;
        }
        cursor.close();
        if (span != null) {
            span.finish(SpanStatus.OK);
        }
        query.release();
        return list;
    }

    /**
     * Deletes every command in the given section. The shared statement is acquired and bound, then
     * released in finally, even when execution throws.
     */
    public final void deleteBySection(final int sectionId) {
        final ISpan startTransaction = Sentry.getSpan();
        ISpan span;
        if (startTransaction != null) {
            span = startTransaction.startChild("db", "com.nornerel.core.ui.keyboard.CmdInfoDao");
        } else {
            span = null;
        }
        final RoomDatabase database = this.database;
        database.assertNotMainThread();
        final SharedSQLiteStatement deleteBySectionStatement = this.deleteBySectionStatement;
        // The statement is bound before the transaction starts; bindLong widens the int section
        // id.
        final SupportSQLiteStatement acquire = deleteBySectionStatement.acquire();
        acquire.bindLong(1, (long) sectionId);
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } catch (Exception ex2) {
            if (span != null) {
                span.setStatus(SpanStatus.INTERNAL_ERROR);
                span.setThrowable(ex2);
            }
            throw ex2;
        } finally {
            database.endTransaction();
            if (span != null) {
                span.finish();
            }
            // Released after the transaction ends, on success or failure, so later calls can reuse
            // the shared statement.
            deleteBySectionStatement.release(acquire);
        }
    }
}
