/*
 * Reads, writes and deletes the binder rows of bind_info through Room. getAll turns each row into
 * a BinderItem in id order, insert hands an item to CmdInfoInsertAdapter inside a transaction, and
 * delete runs one reusable prepared statement bound to the given id.
 */
package app.keyboard;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for bind_info, the player's binders.
 */
public final class BindInfoDao {
    public final RoomDatabase database;
    public final CmdInfoInsertAdapter insertAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public BindInfoDao(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CmdInfoInsertAdapter(this, database, 2);
        // Room compiles this query once and hands out the same statement through acquire and
        // release.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `bind_info` WHERE `id` = ?";
            }
        };
    }

    /**
     * Every binder, oldest first.
     */
    public final List<BinderItem> getAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bind_info ORDER BY id", 0);
        // Room throws here when called on the main thread, unless the database allows main-thread
        // queries.
        this.database.assertNotMainThread();
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Columns are found by name, so reads stay right whatever the column order; a missing
            // column throws before any row is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int textsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "textsJsonArray");
            final ArrayList<BinderItem> list = new ArrayList<BinderItem>(cursor.getCount());
            while (cursor.moveToNext()) {
                final BinderItem item = new BinderItem();
                item.id = cursor.getInt(idIndex);
                item.name = cursor.getString(nameIndex);
                item.textsJsonArray = cursor.getString(textsIndex);
                list.add(item);
            }
            return list;
        } finally {
            // Runs even when a lookup throws, so the cursor and the pooled query are always given
            // back.
            cursor.close();
            query.release();
        }
    }

    /**
     * Stores a binder: an edited one (its id) replaces its row, a new one (id 0) gets the next id.
     */
    public final void insert(final BinderItem item) {
        this.database.runInTransaction(() -> this.insertAdapter.insert(item));
    }

    public final void delete(final int id) {
        final SupportSQLiteStatement statement = this.deleteStatement.acquire();
        statement.bindLong(1, id);
        // The finally block releases the statement so it can be acquired again even if the delete
        // fails; an id with no row deletes nothing.
        try {
            this.database.runInTransaction(statement::executeUpdateDelete);
        } finally {
            this.deleteStatement.release(statement);
        }
    }
}
