/*
 * Maps UserPaperAnswerItem objects to rows of the user_paper_answer_item SQLite table through the
 * hooks that greenDAO's AbstractDao calls for inserts, updates and queries. The ordinals in
 * Properties fix the column order. createTable declares the columns in that order, both bindValues
 * overloads bind column n at parameter n+1, and the readers take column n from cursor position
 * offset+n. The primary key is the primitive id, so it is always bound, and after an insert it is
 * copied back from the SQLite row id. Any change to a column must be made in every one of these
 * places together.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswerItem;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "user_paper_answer_item".
*/
@NBSInstrumented
public class UserPaperAnswerItemDao extends AbstractDao<UserPaperAnswerItem, Long> {

    /**
     * Table name; it must match the name repeated as a literal inside createTable's SQL.
     */
    public static final String TABLENAME = "user_paper_answer_item";

    /**
     * Properties of entity UserPaperAnswerItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the 0-based ordinal, the Java type, the property name, whether it is
         * the primary key, and the column name. The ordinal is the position every bind and read
         * below relies on, and only Id is marked as key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property AnswerType = new Property(1, int.class, "answer_type", false, "answer_type");
        public final static Property AnswerId = new Property(2, int.class, "answer_id", false, "answer_id");
        public final static Property TitleOrder = new Property(3, int.class, "title_order", false, "title_order");
        public final static Property Direction = new Property(4, String.class, "direction", false, "direction");
        public final static Property SubjectName = new Property(5, String.class, "subject_name", false, "subject_name");
        public final static Property SubjectInfo = new Property(6, String.class, "subject_info", false, "subject_info");
        /**
         * Money and GetScore are doubles stored as REAL NOT NULL, so they are always written,
         * including when the value is 0.0.
         */
        public final static Property Money = new Property(7, double.class, "money", false, "money");
        public final static Property Answer = new Property(8, String.class, "answer", false, "answer");
        public final static Property GetScore = new Property(9, double.class, "get_score", false, "get_score");
        public final static Property Sync = new Property(10, int.class, "sync", false, "sync");
        public final static Property UpdateTime = new Property(11, String.class, "update_time", false, "update_time");
        public final static Property SyncTime = new Property(12, String.class, "sync_time", false, "sync_time");
        /**
         * UserPaperId has the last ordinal, 13, so it is the fourteenth bound parameter and is
         * read at offset+13.
         */
        public final static Property UserPaperId = new Property(13, int.class, "user_paper_id", false, "user_paper_id");
    }


    public UserPaperAnswerItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS
        // "user_paper_answer_item" (...), and a repeated call leaves an existing table alone. With
        // false, SQLite reports an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns, while String fields get plain TEXT columns that
        // may hold NULL; this matches the null checks in bindValues and the isNull checks in
        // readEntity.
        String sql = "CREATE TABLE " + constraint + "\"user_paper_answer_item\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"answer_type\" INTEGER NOT NULL ," + // 1: answer_type
                "\"answer_id\" INTEGER NOT NULL ," + // 2: answer_id
                "\"title_order\" INTEGER NOT NULL ," + // 3: title_order
                "\"direction\" TEXT," + // 4: direction
                "\"subject_name\" TEXT," + // 5: subject_name
                "\"subject_info\" TEXT," + // 6: subject_info
                "\"money\" REAL NOT NULL ," + // 7: money
                "\"answer\" TEXT," + // 8: answer
                "\"get_score\" REAL NOT NULL ," + // 9: get_score
                "\"sync\" INTEGER NOT NULL ," + // 10: sync
                "\"update_time\" TEXT," + // 11: update_time
                "\"sync_time\" TEXT," + // 12: sync_time
                "\"user_paper_id\" INTEGER NOT NULL );"; // 13: user_paper_id
        // Database is a greenDAO abstraction, so the cast through Object lets a plain Android
        // SQLiteDatabase be detected and its DDL routed through the instrumentation helper. Any
        // other implementation runs the SQL directly.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Binds an entity to greenDAO's DatabaseStatement wrapper and must stay identical to the
     * SQLiteStatement overload below. Parameter indices are 1-based, so money (ordinal 7) goes to
     * parameter 8.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPaperAnswerItem entity) {
        // Statements are reused across entities. Without clearing, a String skipped because it is
        // null would keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();
        // The id is bound even when it is 0, so an insert always supplies an explicit primary key
        // rather than leaving the choice to SQLite.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAnswer_type());
        stmt.bindLong(3, entity.getAnswer_id());
        stmt.bindLong(4, entity.getTitle_order());
 
        // A null String is skipped, which leaves the cleared parameter unbound; SQLite stores that
        // as NULL in the nullable TEXT column.
        String direction = entity.getDirection();
        if (direction != null) {
            stmt.bindString(5, direction);
        }
 
        String subject_name = entity.getSubject_name();
        if (subject_name != null) {
            stmt.bindString(6, subject_name);
        }
 
        String subject_info = entity.getSubject_info();
        if (subject_info != null) {
            stmt.bindString(7, subject_info);
        }
        stmt.bindDouble(8, entity.getMoney());
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(9, answer);
        }
        stmt.bindDouble(10, entity.getGet_score());
        stmt.bindLong(11, entity.getSync());
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(12, update_time);
        }
 
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(13, sync_time);
        }
        stmt.bindLong(14, entity.getUser_paper_id());
    }

    /**
     * Same binding for Android's own SQLiteStatement; indices and null handling must match the
     * DatabaseStatement overload exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPaperAnswerItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAnswer_type());
        stmt.bindLong(3, entity.getAnswer_id());
        stmt.bindLong(4, entity.getTitle_order());
 
        String direction = entity.getDirection();
        if (direction != null) {
            stmt.bindString(5, direction);
        }
 
        String subject_name = entity.getSubject_name();
        if (subject_name != null) {
            stmt.bindString(6, subject_name);
        }
 
        String subject_info = entity.getSubject_info();
        if (subject_info != null) {
            stmt.bindString(7, subject_info);
        }
        stmt.bindDouble(8, entity.getMoney());
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(9, answer);
        }
        stmt.bindDouble(10, entity.getGet_score());
        stmt.bindLong(11, entity.getSync());
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(12, update_time);
        }
 
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(13, sync_time);
        }
        stmt.bindLong(14, entity.getUser_paper_id());
    }

    /**
     * The key is the first column of the entity's block, so when the entity columns start at
     * cursor position 5 the id comes from column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserPaperAnswerItem readEntity(Cursor cursor, int offset) {
        // Builds a new instance from the column block that starts at offset, so a query can place
        // other columns before this entity's columns. Nullable TEXT columns are checked with
        // isNull so that a SQL NULL becomes a Java null; NOT NULL columns are read directly.
        UserPaperAnswerItem entity = new UserPaperAnswerItem( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // answer_type
            cursor.getInt(offset + 2), // answer_id
            cursor.getInt(offset + 3), // title_order
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // direction
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subject_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // subject_info
            cursor.getDouble(offset + 7), // money
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // answer
            cursor.getDouble(offset + 9), // get_score
            cursor.getInt(offset + 10), // sync
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // update_time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sync_time
            cursor.getInt(offset + 13) // user_paper_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserPaperAnswerItem entity, int offset) {
        // Refills an existing instance in place through its setters, using the same column mapping
        // as the constructor path; change both together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setAnswer_type(cursor.getInt(offset + 1));
        entity.setAnswer_id(cursor.getInt(offset + 2));
        entity.setTitle_order(cursor.getInt(offset + 3));
        entity.setDirection(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubject_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSubject_info(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMoney(cursor.getDouble(offset + 7));
        entity.setAnswer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGet_score(cursor.getDouble(offset + 9));
        entity.setSync(cursor.getInt(offset + 10));
        entity.setUpdate_time(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSync_time(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUser_paper_id(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserPaperAnswerItem entity, long rowId) {
        // After an insert, the SQLite row id becomes the entity's id. Because id is an INTEGER
        // PRIMARY KEY column, that row id is the value just stored.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserPaperAnswerItem entity) {
        // A null entity yields a null key instead of an exception. Otherwise the primitive id is
        // boxed, so a non-null entity never reports a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports that entities of this type can be changed in place, which the setter-based
        // readEntity does.
        return true;
    }

    /**
     * Any call asking whether an entity has a key fails with UnsupportedOperationException, so
     * callers cannot use this check for this table.
     */
    @Override
    public boolean hasKey(UserPaperAnswerItem entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
