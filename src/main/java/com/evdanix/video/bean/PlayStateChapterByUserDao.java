/*
 * Maps PlayStateChapterByUser objects to the PLAY_STATE_CHAPTER_BY_USER table, which has five
 * INTEGER NOT NULL columns, for greenDAO. The primary key _id is the fourth column, ordinal 3, so
 * it is parameter 4 in bindValues and cursor column offset+3 in readKey and readEntity. Every
 * property keeps one shared order across Properties, createTable, bindValues and readEntity.
 * Inserts bind every column, including the id, and updateKeyAfterInsert copies the row id back
 * into the entity.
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
public class PlayStateChapterByUserDao extends AbstractDao<PlayStateChapterByUser, Long> {

    public static final String TABLENAME = "PLAY_STATE_CHAPTER_BY_USER";

    /**
     * Properties of entity PlayStateChapterByUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property DicCodeId = new Property(0, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property UserId = new Property(2, int.class, "userId", false, "USER_ID");
        /**
         * The key is not the first property; adding or moving a column means keeping this ordinal
         * in step with the table definition and the bind and read positions.
         */
        public final static Property Id = new Property(3, long.class, "id", true, "_id");
        public final static Property IsSeeFinish = new Property(4, int.class, "isSeeFinish", false, "IS_SEE_FINISH");
    }


    public PlayStateChapterByUserDao(DaoConfig config) {
        super(config);
    }
    
    public PlayStateChapterByUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so running this against an existing table is a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ").append(constraint).append("\"PLAY_STATE_CHAPTER_BY_USER\" (");
		builder.append("\"DIC_CODE_ID\" INTEGER NOT NULL ,");
		builder.append("\"COURSE_ID\" INTEGER NOT NULL ,");
		builder.append("\"USER_ID\" INTEGER NOT NULL ,");
		// Declared INTEGER PRIMARY KEY, _id is the SQLite row id even though it is not the first
		// column.
		builder.append("\"_id\" INTEGER PRIMARY KEY NOT NULL ,");
		builder.append("\"IS_SEE_FINISH\" INTEGER NOT NULL );");
		String sql = builder.toString();
		// An Android SQLiteDatabase goes through the instrumentation's execSQL; any other Database
		// implementation runs the SQL itself.
		if (!((Object) db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		}else{
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
		}
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder builder = new StringBuilder();
		builder.append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"PLAY_STATE_CHAPTER_BY_USER\"");
		String sql = builder.toString();
		if (!((Object) db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		}else{
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
		}
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayStateChapterByUser entity) {
        // No column allows NULL and every parameter is bound on each call; clearing first still
        // drops values left from the previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDicCodeId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getUserId());
        // The id goes to parameter 4, the _id column; the primary key rejects a row whose id is
        // already in the table.
        stmt.bindLong(4, entity.getId());
        // isSeeFinish is stored as its int value, not reduced to 0 or 1.
        stmt.bindLong(5, entity.getIsSeeFinish());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayStateChapterByUser entity) {
        // Mirrors the DatabaseStatement overload for Android's statement type; both must stay in
        // step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDicCodeId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getId());
        stmt.bindLong(5, entity.getIsSeeFinish());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset+3 because _id is the fourth column: with offset 0 the key comes from cursor
        // column 3.
        return cursor.getLong(offset + 3);
    }    

    @Override
    public PlayStateChapterByUser readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, with the id fourth, matching the entity constructor.
        PlayStateChapterByUser entity = new PlayStateChapterByUser( //
            cursor.getInt(offset + 0), // dicCodeId
            cursor.getInt(offset + 1), // courseId
            cursor.getInt(offset + 2), // userId
            cursor.getLong(offset + 3), // id
            cursor.getInt(offset + 4) // isSeeFinish
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlayStateChapterByUser entity, int offset) {
        // Fills an existing instance through its setters, using the same columns and offsets as
        // the constructor form.
        entity.setDicCodeId(cursor.getInt(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setUserId(cursor.getInt(offset + 2));
        entity.setId(cursor.getLong(offset + 3));
        entity.setIsSeeFinish(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PlayStateChapterByUser entity, long rowId) {
        // rowId is the _id just inserted, so the entity receives the key of its new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlayStateChapterByUser entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayStateChapterByUser entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
