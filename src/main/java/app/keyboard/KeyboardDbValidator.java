/*
 * Checks that an opened database has the tables sections, cmd_info and bind_info with exactly the
 * listed columns, comparing each expected TableInfo with the one read from the database. Checking
 * stops at the first mismatch, which returns a failed result whose message names the table and its
 * entity and prints the expected and found tables. The result is valid only when all three tables
 * match.
 */
package app.keyboard;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nornerel.core.ui.keyboard.KeyboardDb_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class KeyboardDbValidator {
    public final KeyboardDb_Impl database;
    public KeyboardDbValidator(final KeyboardDb_Impl database) {
        this.database = database;
    }
    
    public static RoomOpenHelper.ValidationResult validateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(2);
        // The arguments are name, type, not-null, primary-key position, default and origin: id is
        // NOT NULL and the only primary-key column, at position 1.
        final TableInfo.Column column = new TableInfo.Column("id", "INTEGER", true, 1, null, 1);
        hashMap.put("id", column);
        final TableInfo.Column column2 = new TableInfo.Column("name", "TEXT", false, 0, null, 1);
        hashMap.put("name", column2);
        // No foreign keys or indices are expected, so an extra one in the found table fails the
        // check.
        final TableInfo expected = new TableInfo("sections", hashMap, new HashSet<>(0), new HashSet<>(0));
        final TableInfo found = TableInfo.read(db, "sections");
        if (!expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(false, "sections(com.nornerel.core.ui.keyboard.SectionInfo).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        final HashMap<String, TableInfo.Column> hashMap2 = new HashMap<String, TableInfo.Column>(6);
        // cmd_info has a two-column primary key, cmdId first and sectionId second, so the same
        // cmdId can appear once in each section.
        final TableInfo.Column column3 = new TableInfo.Column("cmdId", "INTEGER", true, 1, null, 1);
        hashMap2.put("cmdId", column3);
        final TableInfo.Column column4 = new TableInfo.Column("cmd", "TEXT", false, 0, null, 1);
        hashMap2.put("cmd", column4);
        final TableInfo.Column column5 = new TableInfo.Column("params", "TEXT", false, 0, null, 1);
        hashMap2.put("params", column5);
        final TableInfo.Column column6 = new TableInfo.Column("info", "TEXT", false, 0, null, 1);
        hashMap2.put("info", column6);
        // priority is NOT NULL but not part of the key.
        final TableInfo.Column column7 = new TableInfo.Column("priority", "INTEGER", true, 0, null, 1);
        hashMap2.put("priority", column7);
        final TableInfo.Column column8 = new TableInfo.Column("sectionId", "INTEGER", true, 2, null, 1);
        hashMap2.put("sectionId", column8);
        final TableInfo expected2 = new TableInfo("cmd_info", hashMap2, new HashSet<>(0), new HashSet<>(0));
        final TableInfo found2 = TableInfo.read(db, "cmd_info");
        if (!expected2.equals(found2)) {
            return new RoomOpenHelper.ValidationResult(false, "cmd_info(com.nornerel.core.ui.keyboard.CmdInfo).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
        }
        final HashMap<String, TableInfo.Column> hashMap3 = new HashMap<String, TableInfo.Column>(3);
        final TableInfo.Column column9 = new TableInfo.Column("id", "INTEGER", true, 1, null, 1);
        hashMap3.put("id", column9);
        final TableInfo.Column column10 = new TableInfo.Column("name", "TEXT", false, 0, null, 1);
        hashMap3.put("name", column10);
        // Holds a binder's texts as a single JSON array string.
        final TableInfo.Column column11 = new TableInfo.Column("textsJsonArray", "TEXT", false, 0, null, 1);
        hashMap3.put("textsJsonArray", column11);
        final TableInfo expected3 = new TableInfo("bind_info", hashMap3, new HashSet<>(0), new HashSet<>(0));
        final TableInfo found3 = TableInfo.read(db, "bind_info");
        if (!expected3.equals(found3)) {
            return new RoomOpenHelper.ValidationResult(false, "bind_info(com.nornerel.core.ui.keyboard.BindInfo).\n Expected:\n" + expected3 + "\n Found:\n" + found3);
        }
        // A passing check carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
