package app.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings a greenDAO table to the shape of its current DAO while keeping its rows: the old table is
 * renamed, the DAO's table is created, the columns both have are copied over, and the old table is
 * dropped.
 */
final class TableMigrator {

    private TableMigrator() {
    }

    @SafeVarargs
    static void migrate(SQLiteDatabase sqliteDb, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDb);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            boolean existed = tableExists(sqliteDb, table);
            if (existed) {
                // Clears any table that already holds the temp name, since the rename would fail
                // on it.
                sqliteDb.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                sqliteDb.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            // The original name is free now, so the DAO creates its table fresh; when there was no
            // old table this is the only step.
            createTable(db, daoClass);
            if (existed) {
                List<String> common = new ArrayList<>();
                List<String> oldColumns = columns(sqliteDb, temp);
                // Goes in DAO column order and keeps only names the old table had: with old (_id,
                // NAME, AGE) and DAO (_id, NAME, EMAIL), _id and NAME are copied, AGE is lost and
                // EMAIL gets its default.
                for (String column : config.allColumns) {
                    if (oldColumns.contains(column)) {
                        common.add("\"" + column + "\"");
                    }
                }
                // With no shared column no rows are copied, yet the old table is still dropped
                // below.
                if (!common.isEmpty()) {
                    String list = TextUtils.join(",", common);
                    sqliteDb.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
                }
                sqliteDb.execSQL("DROP TABLE \"" + temp + "\"");
            }
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // Each DAO class needs a static createTable(Database, boolean); true asks for IF NOT
            // EXISTS. If the call fails, the old rows stay in the _TEMP table.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the table of " + daoClass.getName(), e);
        }
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int index = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(index));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
