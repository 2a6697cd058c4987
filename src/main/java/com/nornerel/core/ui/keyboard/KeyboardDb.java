package com.nornerel.core.ui.keyboard;

import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.keyboard.BindInfoDao;
import app.keyboard.CmdInfoDao;
import app.keyboard.SectionInfoDao;

/**
 * The game keyboard's database (Room; KeyboardStore opens one file per game server): the server's
 * command sections (sections), their commands (cmd_info) and the player's binders (bind_info).
 * Writes go through executor, one at a time in the order they were handed over.
 */
public abstract class KeyboardDb extends RoomDatabase {
    public static volatile KeyboardDb instance;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract CmdInfoDao cmdInfoDao();

    public abstract SectionInfoDao sectionInfoDao();

    public abstract BindInfoDao bindInfoDao();
}
