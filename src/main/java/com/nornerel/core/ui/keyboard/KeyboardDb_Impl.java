/*
 * Builds the SQLite open helper Room uses for the keyboard database. The Delegate creates and
 * drops the three tables and hands schema checks to KeyboardDbValidator. On each open it stores
 * the connection and starts the invalidation tracker, which watches the same three tables. The
 * DAOs are made once per database object and returned by their getters, and clearAllTables empties
 * every table in one transaction.
 */
package com.nornerel.core.ui.keyboard;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.keyboard.BindInfoDao;
import app.keyboard.CmdInfoDao;
import app.keyboard.KeyboardDbValidator;
import app.keyboard.SectionInfoDao;

/**
 * The keyboard database as Room's compiler lays out a database class (Room's builder finds it by
 * this name): schema version 1, its three tables created on first open and checked against
 * KeyboardDbValidator on every open.
 */
public final class KeyboardDb_Impl extends KeyboardDb {
    /**
     * Passed as both the identity and the legacy hash, and written to Room's master table on
     * creation. Room compares it with the stored value on open, so changing it makes existing
     * files fail to open.
     */
    private static final String IDENTITY_HASH = "keyboard-sections-cmd_info-bind_info-1";

    // A DAO only holds the database: its statements are compiled when first used.
    private final CmdInfoDao cmdInfoDao = new CmdInfoDao(this);
    private final SectionInfoDao sectionInfoDao = new SectionInfoDao(this);
    private final BindInfoDao bindInfoDao = new BindInfoDao(this);

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is the schema version Room compares with the file's own version to choose
        // between creating and migrating.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `sections` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
                // The key is the pair, so one cmdId may appear once in each section.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cmd_info` (`cmdId` INTEGER NOT NULL, `cmd` TEXT, `params` TEXT, `info` TEXT, `priority` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, PRIMARY KEY(`cmdId`, `sectionId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `bind_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `textsJsonArray` TEXT)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // Recording the hash together with the tables lets later opens confirm that the
                // file matches this schema.
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `sections`");
                db.execSQL("DROP TABLE IF EXISTS `cmd_info`");
                db.execSQL("DROP TABLE IF EXISTS `bind_info`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open connection for the base class, then sets up change tracking on
                // it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return KeyboardDbValidator.validateSchema(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views. A new table must be named here for
        // observers to hear of its changes.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "sections", "cmd_info", "bind_info");
    }

    @Override
    public void clearAllTables() {
        // Room's check rejects main-thread calls unless the database was built to allow them.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // One transaction: if a delete fails, endTransaction in finally rolls back, since
        // setTransactionSuccessful was never reached, and all three tables stay as they were.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `sections`");
            db.execSQL("DELETE FROM `cmd_info`");
            db.execSQL("DELETE FROM `bind_info`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public CmdInfoDao cmdInfoDao() {
        return cmdInfoDao;
    }

    @Override
    public SectionInfoDao sectionInfoDao() {
        return sectionInfoDao;
    }

    @Override
    public BindInfoDao bindInfoDao() {
        return bindInfoDao;
    }
}
