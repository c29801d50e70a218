/*
 * Maps Userpaper objects to rows of the USERPAPER SQLite table for greenDAO's AbstractDao, which
 * uses it for inserts, updates and queries. createTable defines nineteen columns; the Properties
 * ordinals, the 1-based bind indexes in both bindValues methods and the cursor offsets in both
 * readEntity methods all follow that same column order. Shifting a column in one place means
 * shifting it in all of them. The long id column is the key. Only the four TEXT columns may hold
 * NULL, so only those fields get null checks on write and read.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.Userpaper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USERPAPER".
*/
@NBSInstrumented
public class UserpaperDao extends AbstractDao<Userpaper, Long> {

    public static final String TABLENAME = "USERPAPER";

    /**
     * Properties of entity Userpaper.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. The ordinal is the column's cursor offset and one less than its bind index,
         * so subject (ordinal 2) is bound at index 3 and read at offset + 2. id is the only
         * property flagged as the primary key.
         */
        public final static Property idProperty = new Property(0, long.class, "id", true, "id");
        public final static Property skuIdProperty = new Property(1, int.class, "sku_id", false, "sku_id");
        public final static Property subjectProperty = new Property(2, String.class, "subject", false, "subject");
        public final static Property subjectCodeProperty = new Property(3, int.class, "subject_code", false, "subject_code");
        public final static Property paperIdProperty = new Property(4, int.class, "paper_id", false, "paper_id");
        public final static Property useridProperty = new Property(5, int.class, "userid", false, "userid");
        public final static Property beginTimeProperty = new Property(6, long.class, "begin_time", false, "begin_time");
        public final static Property endTimeProperty = new Property(7, long.class, "end_time", false, "end_time");
        public final static Property useTimeProperty = new Property(8, long.class, "use_time", false, "use_time");
        public final static Property allScoreProperty = new Property(9, double.class, "allScore", false, "allScore");
        public final static Property allTitlesNumberProperty = new Property(10, int.class, "allTitlesNumber", false, "allTitlesNumber");
        public final static Property getScoreProperty = new Property(11, double.class, "getScore", false, "getScore");
        public final static Property scoreRateProperty = new Property(12, double.class, "score_rate", false, "score_rate");
        public final static Property rightTitlesNumberProperty = new Property(13, int.class, "right_titles_number", false, "right_titles_number");
        public final static Property statusProperty = new Property(14, int.class, "status", false, "status");
        public final static Property syncProperty = new Property(15, int.class, "sync", false, "sync");
        public final static Property updateTimeProperty = new Property(16, String.class, "update_time", false, "update_time");
        public final static Property syncTimeProperty = new Property(17, String.class, "sync_time", false, "sync_time");
        public final static Property userpaperSourceProperty = new Property(18, String.class, "userpaper_source", false, "userpaper_source");
    }


    /**
     * The config and session are handed unchanged to AbstractDao, which holds the table metadata
     * and the session this DAO belongs to.
     */
    public UserpaperDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // again on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"USERPAPER\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"sku_id\" INTEGER NOT NULL ," + // 1: sku_id
                "\"subject\" TEXT," + // 2: subject
                "\"subject_code\" INTEGER NOT NULL ," + // 3: subject_code
                "\"paper_id\" INTEGER NOT NULL ," + // 4: paper_id
                "\"userid\" INTEGER NOT NULL ," + // 5: userid
                "\"begin_time\" INTEGER NOT NULL ," + // 6: begin_time
                "\"end_time\" INTEGER NOT NULL ," + // 7: end_time
                "\"use_time\" INTEGER NOT NULL ," + // 8: use_time
                "\"allScore\" REAL NOT NULL ," + // 9: allScore
                "\"allTitlesNumber\" INTEGER NOT NULL ," + // 10: allTitlesNumber
                "\"getScore\" REAL NOT NULL ," + // 11: getScore
                "\"score_rate\" REAL NOT NULL ," + // 12: score_rate
                "\"right_titles_number\" INTEGER NOT NULL ," + // 13: right_titles_number
                "\"status\" INTEGER NOT NULL ," + // 14: status
                "\"sync\" INTEGER NOT NULL ," + // 15: sync
                "\"update_time\" TEXT," + // 16: update_time
                "\"sync_time\" TEXT," + // 17: sync_time
                "\"userpaper_source\" TEXT);"; // 18: userpaper_source
        // A Database that is also an Android SQLiteDatabase runs the SQL through the
        // instrumentation wrapper; any other Database runs it directly through its own execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Userpaper entity) {
        // The statement is reused for many entities. Clearing first resets every parameter to
        // NULL, so a skipped null string is stored as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        // Bind indexes are 1-based: column ordinal 0 (id) goes to index 1.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSku_id());
 
        String subject = entity.getSubject();
        // A null subject is simply not bound, which leaves parameter 3 NULL after the clear above;
        // the TEXT column allows this.
        if (subject != null) {
            stmt.bindString(3, subject);
        }
        stmt.bindLong(4, entity.getSubject_code());
        stmt.bindLong(5, entity.getPaper_id());
        stmt.bindLong(6, entity.getUserid());
        stmt.bindLong(7, entity.getBegin_time());
        stmt.bindLong(8, entity.getEnd_time());
        stmt.bindLong(9, entity.getUse_time());
        // allScore, getScore and score_rate are REAL columns, so they are bound as doubles. The
        // int and long fields are bound as longs.
        stmt.bindDouble(10, entity.getAllScore());
        stmt.bindLong(11, entity.getAllTitlesNumber());
        stmt.bindDouble(12, entity.getGetScore());
        stmt.bindDouble(13, entity.getScore_rate());
        stmt.bindLong(14, entity.getRight_titles_number());
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getSync());
 
        // update_time, sync_time and userpaper_source follow the same rule as subject: if the
        // value is null, the parameter is skipped and stays NULL.
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(17, update_time);
        }
 
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(18, sync_time);
        }
 
        String userpaper_source = entity.getUserpaper_source();
        if (userpaper_source != null) {
            stmt.bindString(19, userpaper_source);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement. Any
     * change to the column list has to be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Userpaper entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSku_id());
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
        stmt.bindLong(4, entity.getSubject_code());
        stmt.bindLong(5, entity.getPaper_id());
        stmt.bindLong(6, entity.getUserid());
        stmt.bindLong(7, entity.getBegin_time());
        stmt.bindLong(8, entity.getEnd_time());
        stmt.bindLong(9, entity.getUse_time());
        stmt.bindDouble(10, entity.getAllScore());
        stmt.bindLong(11, entity.getAllTitlesNumber());
        stmt.bindDouble(12, entity.getGetScore());
        stmt.bindDouble(13, entity.getScore_rate());
        stmt.bindLong(14, entity.getRight_titles_number());
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getSync());
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(17, update_time);
        }
 
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(18, sync_time);
        }
 
        String userpaper_source = entity.getUserpaper_source();
        if (userpaper_source != null) {
            stmt.bindString(19, userpaper_source);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor. The offset lets this
        // entity's columns start after other columns, as in a joined query.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Userpaper readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the full constructor, so the arguments must stay in column
        // order. The four TEXT columns are checked with isNull so that they give Java null rather
        // than a string. The numeric columns are NOT NULL and are read directly.
        Userpaper entity = new Userpaper( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sku_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
            cursor.getInt(offset + 3), // subject_code
            cursor.getInt(offset + 4), // paper_id
            cursor.getInt(offset + 5), // userid
            cursor.getLong(offset + 6), // begin_time
            cursor.getLong(offset + 7), // end_time
            cursor.getLong(offset + 8), // use_time
            cursor.getDouble(offset + 9), // allScore
            cursor.getInt(offset + 10), // allTitlesNumber
            cursor.getDouble(offset + 11), // getScore
            cursor.getDouble(offset + 12), // score_rate
            cursor.getInt(offset + 13), // right_titles_number
            cursor.getInt(offset + 14), // status
            cursor.getInt(offset + 15), // sync
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // update_time
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sync_time
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // userpaper_source
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Userpaper entity, int offset) {
        // Fills an existing entity in place instead of allocating a new one, using the same
        // offsets as the constructor-based readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSku_id(cursor.getInt(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject_code(cursor.getInt(offset + 3));
        entity.setPaper_id(cursor.getInt(offset + 4));
        entity.setUserid(cursor.getInt(offset + 5));
        entity.setBegin_time(cursor.getLong(offset + 6));
        entity.setEnd_time(cursor.getLong(offset + 7));
        entity.setUse_time(cursor.getLong(offset + 8));
        entity.setAllScore(cursor.getDouble(offset + 9));
        entity.setAllTitlesNumber(cursor.getInt(offset + 10));
        entity.setGetScore(cursor.getDouble(offset + 11));
        entity.setScore_rate(cursor.getDouble(offset + 12));
        entity.setRight_titles_number(cursor.getInt(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setSync(cursor.getInt(offset + 15));
        entity.setUpdate_time(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSync_time(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUserpaper_source(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Userpaper entity, long rowId) {
        // id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid. The row id returned by
        // the insert is therefore the stored id, and it is copied back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Userpaper entity) {
        // A null entity gives a null key; otherwise the long id is boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Userpaper entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao's update operations on Userpaper entities.
        return true;
    }
    
}
