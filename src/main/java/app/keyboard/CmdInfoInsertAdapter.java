/*
 * Turns one entity into an INSERT OR REPLACE row for the table its kind picks. Room compiles the
 * text createQuery returns into a statement, then calls bind for each entity to fill its
 * placeholders. bind casts the entity to the class for that kind, and bindText writes each string
 * column, turning null into NULL.
 */
package app.keyboard;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * kind chooses the table. 0 stores a section (CommandTab), 1 a command (CmdInfo) and any other
 * value a binder (BinderItem). A row with the same key is replaced; a binder with id 0 gets the
 * next free id.
 */
public final class CmdInfoInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Fixed at construction, so createQuery and bind always agree on the table. An entity of any
     * other class than the kind expects fails its cast in bind.
     */
    public final int kind;
    public final Object dao;

    public CmdInfoInsertAdapter(final Object dao, final RoomDatabase database, final int kind) {
        super(database);
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0: {
                return "INSERT OR REPLACE INTO `sections` (`id`,`name`) VALUES (?,?)";
            }
            case 1: {
                return "INSERT OR REPLACE INTO `cmd_info` (`cmdId`,`cmd`,`params`,`info`,`priority`,`sectionId`) VALUES (?,?,?,?,?,?)";
            }
            default: {
                // nullif(?, 0) binds NULL in place of an id of 0, so the database picks the id.
                // Any other id, say 7, is kept and replaces row 7.
                return "INSERT OR REPLACE INTO `bind_info` (`id`,`name`,`textsJsonArray`) VALUES (nullif(?, 0),?,?)";
            }
        }
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        // Placeholders count from 1 and follow the column order in createQuery's text for the same
        // kind.
        switch (kind) {
            case 0: {
                final CommandTab tab = (CommandTab) entity;
                statement.bindLong(1, tab.id);
                bindText(statement, 2, tab.title);
                return;
            }
            case 1: {
                final CmdInfo cmdInfo = (CmdInfo) entity;
                statement.bindLong(1, cmdInfo.cmdId);
                bindText(statement, 2, cmdInfo.cmd);
                bindText(statement, 3, cmdInfo.params);
                bindText(statement, 4, cmdInfo.info);
                statement.bindLong(5, cmdInfo.priority);
                statement.bindLong(6, cmdInfo.sectionId);
                return;
            }
            default: {
                final BinderItem item = (BinderItem) entity;
                statement.bindLong(1, item.id);
                bindText(statement, 2, item.name);
                bindText(statement, 3, item.textsJsonArray);
            }
        }
    }

    /**
     * The TEXT columns are nullable: a null string is stored as NULL.
     */
    private static void bindText(final SupportSQLiteStatement statement, final int index, final String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
