/*
 * Sets up the greenDAO database of the download module with four tables, one per registered DAO.
 * The constructor registers each DAO class against a Database, and both newSession methods build
 * DaoSessions from that shared registration map. OpenHelper creates the tables when the database
 * file is first made. DevOpenHelper drops and recreates every table whenever the schema version
 * rises, so stored rows are lost.
 */
package com.evdanix.textdown.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is handed to AbstractDaoMaster and to both open helpers. Raising it makes an
     * existing database run onUpgrade, which in DevOpenHelper empties all four tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, existing tables are left as they are; onCreate passes false because
     * the database file is new.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DownTaskEntityDao.createTable(db, ifNotExists);
        TextDownBeanDao.createTable(db, ifNotExists);
        TextDownTaskInfoDao.createTable(db, ifNotExists);
        CookieResulteDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        DownTaskEntityDao.dropTable(db, ifExists);
        TextDownBeanDao.dropTable(db, ifExists);
        TextDownTaskInfoDao.dropTable(db, ifExists);
        CookieResulteDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens (creating or upgrading) the named database through DevOpenHelper, so a schema bump
     * clears its data; the session uses Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * A DAO added to the schema must be registered here and also listed in createAllTables and
     * dropAllTables, so the map given to sessions matches the tables.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DownTaskEntityDao.class);
        registerDaoClass(TextDownBeanDao.class);
        registerDaoClass(TextDownTaskInfoDao.class);
        registerDaoClass(CookieResulteDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With Session scope, rows loaded twice within one session come back as the same cached
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)} 
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
