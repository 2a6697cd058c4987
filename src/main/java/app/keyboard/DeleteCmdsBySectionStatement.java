/*
 * Shared Room delete statement for cmd_info whose kind chooses the filter.
 */
package app.keyboard;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCmdsBySectionStatement extends SharedSQLiteStatement {
    public final int kind;

    public DeleteCmdsBySectionStatement(final RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Kind 0 deletes one section's commands and needs its parameter bound; any other kind
        // takes no parameter and deletes every command except those in section -2.
        switch (kind) {
            default: {
                return "delete from cmd_info where sectionId != -2";
            }
            case 0: {
                return "delete from cmd_info where sectionId = ?";
            }
        }
    }
}
