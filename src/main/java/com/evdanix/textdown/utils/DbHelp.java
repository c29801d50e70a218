/*
 * Builds one DaoMaster and DaoSession for the process, lazily on the first getInstance and from
 * the application context. Every DAO obtained through getDaoSession therefore shares one database
 * connection and one session cache.
 */
package com.evdanix.textdown.utils;

import android.database.sqlite.SQLiteDatabase;

import com.evdanix.textdown.dao.DaoMaster;
import com.evdanix.textdown.dao.DaoSession;
import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * Opens the courseware/download database ("textdown.db") once per process and hands out its greenDAO
 * session (text downloads, download tasks, cached answers).
 */
public class DbHelp {
    private static final String DB_NAME = "textdown.db";
    private static volatile DbHelp instance;

    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    /**
     * Opening the writable database here runs table creation or upgrade through DevOpenHelper, so
     * this happens once, on whichever thread first calls getInstance.
     */
    private DbHelp() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppContextHolder.getContext(), DB_NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static DbHelp getInstance() {
        if (instance == null) {
            synchronized (DbHelp.class) {
                if (instance == null) {
                    instance = new DbHelp();
                }
            }
        }
        return instance;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
