package app.keyboard;

import com.nornerel.core.ui.keyboard.KeyboardDb_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Compares the sections, cmd_info and bind_info tables with the expected column sets. The first
 * mismatch returns a failure naming the table with expected and found text, and later tables are
 * not checked. Success comes only when all three match.
 */
public final class KeyboardDbValidator {
    public final KeyboardDb_Impl database;
    public KeyboardDbValidator(final KeyboardDb_Impl database) {
        this.database = database;
    }
    
    public static f1.x_2 validateSchema(final k1.c_2 db) {
        final HashMap<String, h1.a_2> hashMap = new HashMap<String, h1.a_2>(2);
        // These column definitions must track the classes named in the failure messages, since any
        // column change on either side fails validation.
        final h1.a_2 column = new h1.a_2("id", "INTEGER", true, 1, null, 1);
        hashMap.put("id", column);
        final h1.a_2 column2 = new h1.a_2("name", "TEXT", false, 0, null, 1);
        hashMap.put("name", column2);
        final h1.e_2 expected = new h1.e_2("sections", hashMap, new HashSet<>(0), new HashSet<>(0));
        final h1.e_2 found = h1.e_2.a(db, "sections");
        if (!expected.equals(found)) {
            return new f1.x_2(false, "sections(com.nornerel.core.ui.keyboard.SectionInfo).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        final HashMap<String, h1.a_2> hashMap2 = new HashMap<String, h1.a_2>(6);
        final h1.a_2 column3 = new h1.a_2("cmdId", "INTEGER", true, 1, null, 1);
        hashMap2.put("cmdId", column3);
        final h1.a_2 column4 = new h1.a_2("cmd", "TEXT", false, 0, null, 1);
        hashMap2.put("cmd", column4);
        final h1.a_2 column5 = new h1.a_2("params", "TEXT", false, 0, null, 1);
        hashMap2.put("params", column5);
        final h1.a_2 column6 = new h1.a_2("info", "TEXT", false, 0, null, 1);
        hashMap2.put("info", column6);
        final h1.a_2 column7 = new h1.a_2("priority", "INTEGER", true, 0, null, 1);
        hashMap2.put("priority", column7);
        final h1.a_2 column8 = new h1.a_2("sectionId", "INTEGER", true, 2, null, 1);
        hashMap2.put("sectionId", column8);
        final h1.e_2 expected2 = new h1.e_2("cmd_info", hashMap2, new HashSet<>(0), new HashSet<>(0));
        final h1.e_2 found2 = h1.e_2.a(db, "cmd_info");
        if (!expected2.equals(found2)) {
            return new f1.x_2(false, "cmd_info(com.nornerel.core.ui.keyboard.CmdInfo).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
        }
        final HashMap<String, h1.a_2> hashMap3 = new HashMap<String, h1.a_2>(3);
        final h1.a_2 column9 = new h1.a_2("id", "INTEGER", true, 1, null, 1);
        hashMap3.put("id", column9);
        final h1.a_2 column10 = new h1.a_2("name", "TEXT", false, 0, null, 1);
        hashMap3.put("name", column10);
        final h1.a_2 column11 = new h1.a_2("textsJsonArray", "TEXT", false, 0, null, 1);
        hashMap3.put("textsJsonArray", column11);
        final h1.e_2 expected3 = new h1.e_2("bind_info", hashMap3, new HashSet<>(0), new HashSet<>(0));
        final h1.e_2 found3 = h1.e_2.a(db, "bind_info");
        if (!expected3.equals(found3)) {
            return new f1.x_2(false, "bind_info(com.nornerel.core.ui.keyboard.BindInfo).\n Expected:\n" + expected3 + "\n Found:\n" + found3);
        }
        return new f1.x_2(true, null);
    }
}
