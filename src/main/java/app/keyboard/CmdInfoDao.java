package app.keyboard;

import android.database.Cursor;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

/**
 * Data access for cmd_info. The insert adapter and the section delete statement are built once per
 * DAO and reused.
 */
public final class CmdInfoDao {
    public final f1.w_2 database;
    public final CmdInfoInsertAdapter insertAdapter;
    public final DeleteCmdsBySectionStatement deleteBySectionStatement;

    public CmdInfoDao(f1.w_2 database) {
        this.database = database;
        this.insertAdapter = new CmdInfoInsertAdapter(this, database, 1);
        new CmdInfoDeleteAdapter(this, database, 0);
        this.deleteBySectionStatement = new DeleteCmdsBySectionStatement(database, 0);
        new DeleteCmdsBySectionStatement(database, 1);
    }

    /**
     * Inserts one row between database.c() and database.j(). l() runs only if the insert did not
     * throw, and j() and the span finish run on every path.
     */
    public final void insert(CmdInfo cmdInfo) {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span;
        if (parentSpan != null) {
            span = parentSpan.startChild("db", "com.nornerel.core.ui.keyboard.CmdInfoDao");
        } else {
            span = null;
        }
        f1.w_2 database = this.database;
        database.b();
        database.c();
        try {
            insertAdapter.u(cmdInfo);
            database.l();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } catch (Exception e) {
            if (span != null) {
                span.setStatus(SpanStatus.INTERNAL_ERROR);
                span.setThrowable(e);
            }
            throw e;
        } finally {
            database.j();
            if (span != null) {
                span.finish();
            }
        }
    }

    /**
     * Returns at most one command (limit 1) whose cmd matches a LIKE pattern, skipping section -2.
     * Wildcards come from the caller. A null argument binds SQL NULL, which LIKE never matches, so
     * the list is then empty.
     */
    public final ArrayList<CmdInfo> findCommandLike(String cmdStart) {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span;
        if (parentSpan != null) {
            span = parentSpan.startChild("db", "com.nornerel.core.ui.keyboard.CmdInfoDao");
        } else {
            span = null;
        }
        f1.z_2 query = f1.z_2.b(1, "select * from cmd_info where sectionId != -2 and cmd like ? limit 1");
        if (cmdStart == null) {
            query.u(1);
        } else {
            query.l(1, cmdStart);
        }
        f1.w_2 database = this.database;
        database.b();
        Cursor cursor = t6.a_2.s0(database, query);
        ArrayList<CmdInfo> list;
        try {
            try {
                int cmdIdIndex = t6.a_2.D(cursor, "cmdId");
                int cmdIndex = t6.a_2.D(cursor, "cmd");
                int paramsIndex = t6.a_2.D(cursor, "params");
                int infoIndex = t6.a_2.D(cursor, "info");
                int priorityIndex = t6.a_2.D(cursor, "priority");
                int sectionIdIndex = t6.a_2.D(cursor, "sectionId");
                // The capacity is the row count, so it is 0 or 1 here.
                list = new ArrayList<>(cursor.getCount());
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
        return list;
    }

    /**
     * Deletes every command in the given section. The shared statement is acquired and bound, then
     * passed back to q in finally, even when execution throws.
     */
    public final void deleteBySection(final int sectionId) {
        final ISpan startTransaction = Sentry.getSpan();
        ISpan span;
        if (startTransaction != null) {
            span = startTransaction.startChild("db", "com.nornerel.core.ui.keyboard.CmdInfoDao");
        } else {
            span = null;
        }
        final f1.w_2 database = this.database;
        database.b();
        final h.d_2 deleteBySectionStatement = this.deleteBySectionStatement;
        final j1.g_2 acquire = deleteBySectionStatement.c();
        // The section id is widened to long for binding to the single placeholder.
        acquire.N(1, (long) sectionId);
        database.c();
        try {
            acquire.o();
            database.l();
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
            database.j();
            if (span != null) {
                span.finish();
            }
            deleteBySectionStatement.q(acquire);
        }
    }
}
