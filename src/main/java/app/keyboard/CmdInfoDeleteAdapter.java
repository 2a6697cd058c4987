/*
 * Room delete adapter whose kind chooses the table: kind 0 deletes one cmd_info row by cmdId and
 * sectionId, and any other kind deletes a sections row by id.
 */
package app.keyboard;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CmdInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;
    public final Object dao;

    public CmdInfoDeleteAdapter(final Object dao, final RoomDatabase database, final int kind) {
        super(database);
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // The query text and the bind order must agree: kind 0 binds cmdId to the first
        // placeholder and sectionId to the second.
        switch (kind) {
            default: {
                return "DELETE FROM `sections` WHERE `id` = ?";
            }
            case 0: {
                return "DELETE FROM `cmd_info` WHERE `cmdId` = ? AND `sectionId` = ?";
            }
        }
    }

    /**
     * Binds the row's key: a command's cmdId and sectionId (kind 0), or a section's id.
     */
    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        switch (kind) {
            default: {
                // Non-zero kinds cast the entity to CommandTab, so passing a CmdInfo here throws
                // ClassCastException.
                statement.bindLong(1, ((CommandTab) entity).id);
                return;
            }
            case 0: {
                statement.bindLong(1, ((CmdInfo) entity).cmdId);
                statement.bindLong(2, ((CmdInfo) entity).sectionId);
                return;
            }
        }
    }
}
