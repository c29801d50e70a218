/*
 * Maps DownLoadCourse objects to rows of the DOWN_LOAD_COURSE table. Properties lists the seven
 * columns by ordinal. That order is shared by the CREATE statement, the bind indexes (ordinal plus
 * one) and the cursor offsets, so adding or moving a column means changing all of them together.
 * createTable and dropTable run DDL on a Database. The two bindValues methods write an entity into
 * a prepared statement, and the two readEntity methods build or refill an entity from a cursor
 * row. After an insert, the row id is written back into the entity's id.
 */
package com.evdanix.video.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class DownLoadCourseDao extends AbstractDao<DownLoadCourse, Long> {

    public static final String TABLENAME = "DOWN_LOAD_COURSE";

    /**
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a primitive long mapped to _id, the primary key. As an example, picpath has
         * ordinal 5, bind index 6 and cursor offset plus 5.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property SkuId = new Property(1, int.class, "skuId", false, "SKU_ID");
        public final static Property CourseId = new Property(2, int.class, "courseId", false, "COURSE_ID");
        public final static Property DiccodeId = new Property(3, int.class, "diccodeId", false, "DICCODE_ID");
        public final static Property DiccodeName = new Property(4, String.class, "diccodeName", false, "DICCODE_NAME");
        public final static Property Picpath = new Property(5, String.class, "picpath", false, "PICPATH");
        public final static Property Hasrestore = new Property(6, boolean.class, "hasrestore", false, "HASRESTORE");
    }


    public DownLoadCourseDao(DaoConfig config) {
        super(config);
    }
    
    public DownLoadCourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COURSE_ID is UNIQUE, so a second row with the same courseId breaks that constraint; _id,
        // declared INTEGER PRIMARY KEY, is the SQLite rowid.
        String sql = "CREATE TABLE " + constraint + "\"DOWN_LOAD_COURSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"SKU_ID\" INTEGER NOT NULL ," + // 1: skuId
                "\"COURSE_ID\" INTEGER NOT NULL UNIQUE ," + // 2: courseId
                "\"DICCODE_ID\" INTEGER NOT NULL ," + // 3: diccodeId
                "\"DICCODE_NAME\" TEXT," + // 4: diccodeName
                "\"PICPATH\" TEXT," + // 5: picpath
                "\"HASRESTORE\" INTEGER NOT NULL );"; // 6: hasrestore
        // When db is an Android SQLiteDatabase, the statement goes through
        // NBSSQLiteInstrumentation.execSQL; any other Database runs it directly. dropTable below
        // branches the same way.
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_COURSE\"";
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadCourse entity) {
        // Bindings are cleared first so that a null diccodeName or picpath, which is skipped
        // below, binds as NULL rather than keeping a value from the previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSkuId());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getDiccodeId());
 
        String diccodeName = entity.getDiccodeName();
        if (diccodeName != null) {
            stmt.bindString(5, diccodeName);
        }
 
        String picpath = entity.getPicpath();
        if (picpath != null) {
            stmt.bindString(6, picpath);
        }
        // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.getHasrestore() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement version; the two must stay in step, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadCourse entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSkuId());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getDiccodeId());
 
        String diccodeName = entity.getDiccodeName();
        if (diccodeName != null) {
            stmt.bindString(5, diccodeName);
        }
 
        String picpath = entity.getPicpath();
        if (picpath != null) {
            stmt.bindString(6, picpath);
        }
        stmt.bindLong(7, entity.getHasrestore() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    
 
    @Override
    public DownLoadCourse readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal, so an entity can start at any column of a
        // wider cursor row. TEXT columns that are NULL become null, while the NOT NULL integer
        // columns are read directly.
        DownLoadCourse entity = new DownLoadCourse( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // skuId
            cursor.getInt(offset + 2), // courseId
            cursor.getInt(offset + 3), // diccodeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // diccodeName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picpath
            cursor.getShort(offset + 6) != 0 // hasrestore
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownLoadCourse entity, int offset) {
        // Refills an existing entity in place, field by field, with the same offsets as the
        // constructor-based read above, instead of creating a new object.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSkuId(cursor.getInt(offset + 1));
        entity.setCourseId(cursor.getInt(offset + 2));
        entity.setDiccodeId(cursor.getInt(offset + 3));
        entity.setDiccodeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicpath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHasrestore(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DownLoadCourse entity, long rowId) {
        // _id is the rowid alias, so the rowId returned by the insert is the stored key, and it
        // becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DownLoadCourse entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownLoadCourse entity) {
        // Every call throws, whatever entity is passed in.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
