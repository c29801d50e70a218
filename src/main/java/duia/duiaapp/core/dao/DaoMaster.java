/*
 * Builds the greenDAO schema, at version 2, for the app's local SQLite database. The open helpers
 * create every table when the database file is new. DevOpenHelper drops and recreates all of them
 * when the stored version is older. The constructor registers the same eleven DAO classes whose
 * configs each DaoSession later clones. A new entity DAO must go into the create, drop and
 * register lists together, and SCHEMA_VERSION must be raised so existing databases are rebuilt.
 */
package duia.duiaapp.core.dao;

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
     * Passed to the base master and to every open helper. The helper compares it with the version
     * stored in the file, so raising it from 2 to 3 runs DevOpenHelper.onUpgrade with oldVersion 2
     * and newVersion 3.
     */
    public static final int SCHEMA_VERSION = 2;

    /**
     * 建表
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true this can run on a database that already holds some of these
        // tables; onCreate passes false because it only runs on a fresh file.
        VideoRecordingBeanDao.createTable(db, ifNotExists);
        LessonDao.createTable(db, ifNotExists);
        CollegeSkuEntityDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        DownTaskEntityDao.createTable(db, ifNotExists);
        NoteDao.createTable(db, ifNotExists);
        OpenClassesEntityDao.createTable(db, ifNotExists);
        CoursewareRecordBeanDao.createTable(db, ifNotExists);
        SingleSkuEntityDao.createTable(db, ifNotExists);
        StudyDirectionSkuEntityDao.createTable(db, ifNotExists);
        VipClassEntityDao.createTable(db, ifNotExists);
    }

    /**
     * 删表
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables that were never created, such as one missing from an older
        // schema, are skipped instead of raising an SQL error.
        VideoRecordingBeanDao.dropTable(db, ifExists);
        LessonDao.dropTable(db, ifExists);
        CollegeSkuEntityDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        DownTaskEntityDao.dropTable(db, ifExists);
        NoteDao.dropTable(db, ifExists);
        OpenClassesEntityDao.dropTable(db, ifExists);
        CoursewareRecordBeanDao.dropTable(db, ifExists);
        SingleSkuEntityDao.dropTable(db,ifExists);
        StudyDirectionSkuEntityDao.dropTable(db,ifExists);
        VipClassEntityDao.dropTable(db,ifExists);
    }

    /**
     * Opens or creates the named file through DevOpenHelper, so a version bump wipes its data.
     * Returns a session using the default Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the platform database in greenDAO's Database interface so both constructors share one
     * registration path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each call adds a DaoConfig for that DAO class to daoConfigMap. DaoSession looks these up
        // by class, so a DAO left out here gives a null lookup there.
        registerDaoClass(VideoRecordingBeanDao.class);
        registerDaoClass(LessonDao.class);
        registerDaoClass(CollegeSkuEntityDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(DownTaskEntityDao.class);
        registerDaoClass(NoteDao.class);
        registerDaoClass(OpenClassesEntityDao.class);
        registerDaoClass(CoursewareRecordBeanDao.class);
        registerDaoClass(SingleSkuEntityDao.class);
        registerDaoClass(StudyDirectionSkuEntityDao.class);
        registerDaoClass(VipClassEntityDao.class);
    }

    /**
     * Session scope caches loaded entities by key, so repeated loads within one session return the
     * same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Supplies table creation for new files and leaves onUpgrade to subclasses.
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

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops every table and then rebuilds through onCreate, so every stored row is lost on
            // any version increase.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
