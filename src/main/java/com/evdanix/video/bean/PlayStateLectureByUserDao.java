/*
 * Maps PlayStateLectureByUser objects to the PLAY_STATE_LECTURE_BY_USER table, which has six
 * INTEGER NOT NULL columns, for greenDAO. The key _id is the second column, ordinal 1, so it is
 * parameter 2 when binding and cursor column offset+1 when reading. Every property keeps one
 * shared order across Properties, createTable, bindValues and both readEntity forms. Inserts bind
 * all six values, including the id, and updateKeyAfterInsert writes the resulting row id back into
 * the entity.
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

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDao
 */
@NBSInstrumented
public class PlayStateLectureByUserDao extends AbstractDao<PlayStateLectureByUser, Long> {

    public static final String TABLENAME = "PLAY_STATE_LECTURE_BY_USER";

    /**
     * Properties of entity PlayStateLectureByUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property UserId = new Property(0, int.class, "userId", false, "USER_ID");
        /**
         * Ordinal 1 ties the key to bind parameter 2 and cursor column offset+1.
         */
        public final static Property Id = new Property(1, long.class, "id", true, "_id");
        public final static Property ChapterId = new Property(2, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property DicCodeId = new Property(3, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property CourseId = new Property(4, int.class, "courseId", false, "COURSE_ID");
        public final static Property IsSeeFinish = new Property(5, int.class, "isSeeFinish", false, "IS_SEE_FINISH");
    }


    public PlayStateLectureByUserDao(DaoConfig config) {
        super(config);
    }
    
    public PlayStateLectureByUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, so repeat calls leave an existing table alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ").append(constraint).append("\"PLAY_STATE_LECTURE_BY_USER\" (");
		builder.append("\"USER_ID\" INTEGER NOT NULL ,");
		// Declared INTEGER PRIMARY KEY, _id is the SQLite row id even in second position.
		builder.append("\"_id\" INTEGER PRIMARY KEY NOT NULL ,");
		builder.append("\"CHAPTER_ID\" INTEGER NOT NULL ,");
		builder.append("\"DIC_CODE_ID\" INTEGER NOT NULL ,");
		builder.append("\"COURSE_ID\" INTEGER NOT NULL ,");
		builder.append("\"IS_SEE_FINISH\" INTEGER NOT NULL );");
		String sql = builder.toString();
		// The cast through Object is needed because Database is a greenDAO interface; an Android
		// SQLiteDatabase goes through the instrumentation's execSQL, and other handles run the SQL
		// directly.
		if (!((Object) db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		}else{
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
		}
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder builder = new StringBuilder();
		// Without IF EXISTS, dropping a table that is not there fails.
		builder.append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"PLAY_STATE_LECTURE_BY_USER\"");
		String sql = builder.toString();
		if (!((Object) db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		}else{
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
		}
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayStateLectureByUser entity) {
        // Every column is NOT NULL and bound on each call; clearing first drops values left from
        // the entity bound before.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        // The entity's id is written as _id; if a row with that id already exists, the primary key
        // rejects the insert.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getChapterId());
        stmt.bindLong(4, entity.getDicCodeId());
        stmt.bindLong(5, entity.getCourseId());
        // isSeeFinish is stored as its int value unchanged.
        stmt.bindLong(6, entity.getIsSeeFinish());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayStateLectureByUser entity) {
        // Same bindings as the DatabaseStatement overload, for Android's statement type; changes
        // go in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getChapterId());
        stmt.bindLong(4, entity.getDicCodeId());
        stmt.bindLong(5, entity.getCourseId());
        stmt.bindLong(6, entity.getIsSeeFinish());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset+1 because _id is the second column: with offset 0 the key is cursor column 1, and
        // column 0 is userId.
        return cursor.getLong(offset + 1);
    }    

    @Override
    public PlayStateLectureByUser readEntity(Cursor cursor, int offset) {
        // Columns are passed in the entity constructor's order: userId, id, chapterId, dicCodeId,
        // courseId, isSeeFinish.
        PlayStateLectureByUser entity = new PlayStateLectureByUser( //
            cursor.getInt(offset + 0), // userId
            cursor.getLong(offset + 1), // id
            cursor.getInt(offset + 2), // chapterId
            cursor.getInt(offset + 3), // dicCodeId
            cursor.getInt(offset + 4), // courseId
            cursor.getInt(offset + 5) // isSeeFinish
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlayStateLectureByUser entity, int offset) {
        // Refills an existing instance through its setters, using the same offsets as the
        // constructor form.
        entity.setUserId(cursor.getInt(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setChapterId(cursor.getInt(offset + 2));
        entity.setDicCodeId(cursor.getInt(offset + 3));
        entity.setCourseId(cursor.getInt(offset + 4));
        entity.setIsSeeFinish(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PlayStateLectureByUser entity, long rowId) {
        // Since _id aliases the row id, rowId is the inserted row's _id; it is stored in the
        // entity and returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlayStateLectureByUser entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayStateLectureByUser entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
