/*
 * Builds greenDAO's entry point for the four local tables. The constructor registers each DAO
 * class so its config lands in daoConfigMap, and each newSession passes that map to a new
 * DaoSession. createAllTables is static, so it can run before any DaoMaster exists.
 */
package com.evdanix.qbankbase.dao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Opens the old question bank's local tables: registers their DAOs, creates the tables, hands out sessions. */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, each table is created only when absent. With false, SQLite rejects
     * any table that already exists.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserpaperDao.createTable(db, ifNotExists);
        UserPaperAnswerDao.createTable(db, ifNotExists);
        UserPaperAnswerItemDao.createTable(db, ifNotExists);
        UserTitleWrongDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserpaperDao.class);
        registerDaoClass(UserPaperAnswerDao.class);
        registerDaoClass(UserPaperAnswerItemDao.class);
        registerDaoClass(UserTitleWrongDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
