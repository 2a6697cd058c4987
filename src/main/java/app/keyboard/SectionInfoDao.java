/*
 * Writes and removes sections rows for callers on the keyboard database's executor. Each call
 * wraps its adapter in a Room transaction on the calling thread: inserts go through a kind 0
 * insert adapter and deletes through a kind 1 delete adapter.
 */
package app.keyboard;

import androidx.room.RoomDatabase;

/**
 * Data access for sections (the command page reads them itself, through database).
 */
public final class SectionInfoDao {
    public final RoomDatabase database;
    public final CmdInfoInsertAdapter insertAdapter;
    public final CmdInfoDeleteAdapter deleteAdapter;

    public SectionInfoDao(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new CmdInfoInsertAdapter(this, database, 0);
        this.deleteAdapter = new CmdInfoDeleteAdapter(this, database, 1);
    }

    public final void insert(final CommandTab tab) {
        this.database.runInTransaction(() -> this.insertAdapter.insert(tab));
    }

    public final void delete(final CommandTab tab) {
        this.database.runInTransaction(() -> this.deleteAdapter.handle(tab));
    }
}
