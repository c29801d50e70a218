package com.evdanix.cyleria.hepler;

import android.database.sqlite.SQLiteDatabase;

import com.evdanix.cyleria.dao.DaoMaster;
import com.evdanix.cyleria.dao.DaoSession;
import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * Opens the class module's database ("cyleria.db") once per process and hands out its greenDAO
 * session (timetable lessons kept for offline use, video watch records, textbooks).
 */
public class DBHelper {
    private static final String DB_NAME = "cyleria.db";
    private static volatile DBHelper instance;

    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private DBHelper() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppContextHolder.getContext(), DB_NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static DBHelper getInstance() {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper();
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
