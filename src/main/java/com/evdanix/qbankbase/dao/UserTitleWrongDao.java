/*
 * Maps UserTitleWrong objects to rows of the user_title_wrong SQLite table through the hooks that
 * greenDAO's AbstractDao calls when it writes, reads and refreshes entities. Eighteen columns are
 * defined once by the Properties ordinals and repeated in the same order in createTable, in both
 * bindValues overloads (ordinal plus one) and in both readEntity methods (offset plus ordinal).
 * Numeric fields are primitive and always written, while the String fields may be NULL. After an
 * insert, the row id becomes the entity's id, so the Java object and the row share one key.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.UserTitleWrong;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "user_title_wrong".
*/
@NBSInstrumented
public class UserTitleWrongDao extends AbstractDao<UserTitleWrong, Long> {

    /**
     * Table name; it also appears as a literal in createTable, and the two must agree.
     */
    public static final String TABLENAME = "user_title_wrong";

    /**
     * Properties of entity UserTitleWrong.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, property name, primary-key flag and column
         * name. Id is the only key, and it is a primitive long.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property SkuId = new Property(1, int.class, "sku_id", false, "sku_id");
        /**
         * Subject is the first nullable column, at ordinal 2, so it is bound at parameter 3 and
         * read at offset+2 with an isNull check.
         */
        public final static Property Subject = new Property(2, String.class, "subject", false, "subject");
        public final static Property SubjectCode = new Property(3, int.class, "subject_code", false, "subject_code");
        public final static Property PaperId = new Property(4, int.class, "paper_id", false, "paper_id");
        public final static Property Userid = new Property(5, int.class, "userid", false, "userid");
        public final static Property TitleId = new Property(6, int.class, "title_id", false, "title_id");
        public final static Property TitleType = new Property(7, int.class, "title_type", false, "title_type");
        public final static Property JoinTime = new Property(8, String.class, "join_time", false, "join_time");
        public final static Property Status = new Property(9, int.class, "status", false, "status");
        public final static Property Sync = new Property(10, int.class, "sync", false, "sync");
        public final static Property UpdateTime = new Property(11, String.class, "update_time", false, "update_time");
        public final static Property SyncTime = new Property(12, String.class, "sync_time", false, "sync_time");
        /**
         * Exampoint2_id comes before Exampoint1_id (ordinals 13 and 14). Every bind and read
         * follows this order, so swapping them in one place alone would exchange the two values.
         */
        public final static Property Exampoint2_id = new Property(13, int.class, "exampoint2_id", false, "exampoint2_id");
        public final static Property Exampoint1_id = new Property(14, int.class, "exampoint1_id", false, "exampoint1_id");
        public final static Property WrongtitleSource = new Property(15, String.class, "wrongtitle_source", false, "wrongtitle_source");
        public final static Property Answer = new Property(16, String.class, "answer", false, "answer");
        /**
         * Is_right is the last column, ordinal 17, so it is bound at parameter 18 and read at
         * offset+17.
         */
        public final static Property Is_right = new Property(17, int.class, "is_right", false, "is_right");
    }


    public UserTitleWrongDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true produces CREATE TABLE IF NOT EXISTS, so running it again does nothing.
        // Passing false makes SQLite reject the statement when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Int and long fields become INTEGER NOT NULL columns, and String fields become TEXT
        // columns without a constraint, so only the String values may be NULL.
        String sql = "CREATE TABLE " + constraint + "\"user_title_wrong\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"sku_id\" INTEGER NOT NULL ," + // 1: sku_id
                "\"subject\" TEXT," + // 2: subject
                "\"subject_code\" INTEGER NOT NULL ," + // 3: subject_code
                "\"paper_id\" INTEGER NOT NULL ," + // 4: paper_id
                "\"userid\" INTEGER NOT NULL ," + // 5: userid
                "\"title_id\" INTEGER NOT NULL ," + // 6: title_id
                "\"title_type\" INTEGER NOT NULL ," + // 7: title_type
                "\"join_time\" TEXT," + // 8: join_time
                "\"status\" INTEGER NOT NULL ," + // 9: status
                "\"sync\" INTEGER NOT NULL ," + // 10: sync
                "\"update_time\" TEXT," + // 11: update_time
                "\"sync_time\" TEXT," + // 12: sync_time
                "\"exampoint2_id\" INTEGER NOT NULL ," + // 13: exampoint2_id
                "\"exampoint1_id\" INTEGER NOT NULL ," + // 14: exampoint1_id
                "\"wrongtitle_source\" TEXT," + // 15: wrongtitle_source
                "\"answer\" TEXT," + // 16: answer
                "\"is_right\" INTEGER NOT NULL );"; // 17: is_right
        // Casting through Object allows the check against Android's SQLiteDatabase even though
        // Database is greenDAO's own type. A native database has its DDL passed to the
        // instrumentation helper; any other implementation executes it itself.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Binds all eighteen columns to a greenDAO DatabaseStatement. Parameters are 1-based: status
     * at ordinal 9 goes to parameter 10, and the remaining columns follow the same pattern.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserTitleWrong entity) {
        // Clearing first matters because a null String is not bound at all. Without it, a reused
        // statement would write the previous entity's subject, join_time, update_time, sync_time,
        // wrongtitle_source or answer.
        stmt.clearBindings();
        // The primitive id is always bound, so an insert stores it as given, including 0.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSku_id());
 
        // Bound only when non-null; otherwise the parameter stays cleared and the column receives
        // NULL.
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(3, subject);
        }
        stmt.bindLong(4, entity.getSubject_code());
        stmt.bindLong(5, entity.getPaper_id());
        stmt.bindLong(6, entity.getUserid());
        stmt.bindLong(7, entity.getTitle_id());
        stmt.bindLong(8, entity.getTitle_type());
 
        String join_time = entity.getJoin_time();
        if (join_time != null) {
            stmt.bindString(9, join_time);
        }
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getSync());
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(12, update_time);
        }
 
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(13, sync_time);
        }
        // These two bind at 14 and 15 in ordinal order, exampoint2_id first.
        stmt.bindLong(14, entity.getExampoint2_id());
        stmt.bindLong(15, entity.getExampoint1_id());
 
        String wrongtitle_source = entity.getWrongtitle_source();
        if (wrongtitle_source != null) {
            stmt.bindString(16, wrongtitle_source);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(17, answer);
        }
        stmt.bindLong(18, entity.getIs_right());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement. Indices and null
     * checks must be kept identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserTitleWrong entity) {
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
        stmt.bindLong(7, entity.getTitle_id());
        stmt.bindLong(8, entity.getTitle_type());
 
        String join_time = entity.getJoin_time();
        if (join_time != null) {
            stmt.bindString(9, join_time);
        }
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getSync());
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(12, update_time);
        }
 
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(13, sync_time);
        }
        stmt.bindLong(14, entity.getExampoint2_id());
        stmt.bindLong(15, entity.getExampoint1_id());
 
        String wrongtitle_source = entity.getWrongtitle_source();
        if (wrongtitle_source != null) {
            stmt.bindString(16, wrongtitle_source);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(17, answer);
        }
        stmt.bindLong(18, entity.getIs_right());
    }

    /**
     * Reads the id from the first column of this entity's block. With an offset of 3, for example,
     * the key comes from column 3.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserTitleWrong readEntity(Cursor cursor, int offset) {
        // Creates a new instance from the eighteen columns starting at offset. Nullable TEXT
        // columns go through isNull so that NULL turns into Java null, while NOT NULL columns are
        // read directly as int, long or String.
        UserTitleWrong entity = new UserTitleWrong( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sku_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subject
            cursor.getInt(offset + 3), // subject_code
            cursor.getInt(offset + 4), // paper_id
            cursor.getInt(offset + 5), // userid
            cursor.getInt(offset + 6), // title_id
            cursor.getInt(offset + 7), // title_type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // join_time
            cursor.getInt(offset + 9), // status
            cursor.getInt(offset + 10), // sync
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // update_time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sync_time
            cursor.getInt(offset + 13), // exampoint2_id
            cursor.getInt(offset + 14), // exampoint1_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // wrongtitle_source
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // answer
            cursor.getInt(offset + 17) // is_right
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserTitleWrong entity, int offset) {
        // Overwrites every field of an existing instance from the same column block, in the same
        // order as the constructor path above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSku_id(cursor.getInt(offset + 1));
        entity.setSubject(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject_code(cursor.getInt(offset + 3));
        entity.setPaper_id(cursor.getInt(offset + 4));
        entity.setUserid(cursor.getInt(offset + 5));
        entity.setTitle_id(cursor.getInt(offset + 6));
        entity.setTitle_type(cursor.getInt(offset + 7));
        entity.setJoin_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setSync(cursor.getInt(offset + 10));
        entity.setUpdate_time(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSync_time(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExampoint2_id(cursor.getInt(offset + 13));
        entity.setExampoint1_id(cursor.getInt(offset + 14));
        entity.setWrongtitle_source(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAnswer(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIs_right(cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserTitleWrong entity, long rowId) {
        // Stores the row id returned by the insert as the entity's id. For an INTEGER PRIMARY KEY
        // column, that row id equals the key in the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserTitleWrong entity) {
        // Returns null only for a null entity; a non-null entity always yields its boxed id, which
        // may be 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Declares that instances can be modified in place, as the setter-based readEntity does.
        return true;
    }

    /**
     * Asking whether an entity has a key always throws UnsupportedOperationException here, so code
     * using this DAO must not depend on that check.
     */
    @Override
    public boolean hasKey(UserTitleWrong entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
