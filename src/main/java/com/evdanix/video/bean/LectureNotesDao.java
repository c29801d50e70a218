/*
 * Maps LectureNotes objects to rows of the LECTURE_NOTES SQLite table for greenDAO. The Properties
 * ordinals, the column order in createTable, the bind indexes in bindValues and the cursor offsets
 * in readEntity all follow one order: parameter n is ordinal n-1, and cursor column
 * offset+ordinal. The base class writes rows through bindValues and reads them back through
 * readKey and the two readEntity forms. After an insert, updateKeyAfterInsert copies the row id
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
public class LectureNotesDao extends AbstractDao<LectureNotes, Long> {

    public static final String TABLENAME = "LECTURE_NOTES";

    /**
     * Properties of entity LectureNotes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, so the id is parameter 1 in every bind and
         * cursor column offset+0 in every read.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property Chapterid = new Property(2, int.class, "chapterid", false, "CHAPTERID");
        public final static Property LectureName = new Property(3, String.class, "lectureName", false, "LECTURE_NAME");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property CachPath = new Property(5, String.class, "cachPath", false, "CACH_PATH");
        public final static Property SavePath = new Property(6, String.class, "savePath", false, "SAVE_PATH");
        public final static Property IsCache = new Property(7, boolean.class, "isCache", false, "IS_CACHE");
        public final static Property IsSave = new Property(8, boolean.class, "isSave", false, "IS_SAVE");
    }


    public LectureNotesDao(DaoConfig config) {
        super(config);
    }
    
    public LectureNotesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "LECTURE_NOTES"
        // (...), so running it where the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ").append(constraint).append("\"LECTURE_NOTES\" (");
		// INTEGER PRIMARY KEY makes _id an alias of the SQLite row id, which is the value later
		// handed to updateKeyAfterInsert.
		builder.append("\"_id\" INTEGER PRIMARY KEY NOT NULL ,");
		builder.append("\"COURSE_ID\" INTEGER NOT NULL ,");
		builder.append("\"CHAPTERID\" INTEGER NOT NULL ,");
		// The four text columns allow NULL, matching bindValues, which leaves a parameter unbound
		// when its string is null.
		builder.append("\"LECTURE_NAME\" TEXT,");
		builder.append("\"URL\" TEXT,");
		builder.append("\"CACH_PATH\" TEXT,");
		builder.append("\"SAVE_PATH\" TEXT,");
		builder.append("\"IS_CACHE\" INTEGER NOT NULL ,");
		builder.append("\"IS_SAVE\" INTEGER NOT NULL );");
		String sql = builder.toString();
		// Database is a greenDAO interface, so the type test goes through Object; an Android
		// SQLiteDatabase is passed to the instrumentation's execSQL, and any other handle runs the
		// same SQL itself.
		if (!((Object) db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		}else{
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
		}
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder builder = new StringBuilder();
		// With ifExists false, dropping a table that is not there raises an SQL error.
		builder.append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"LECTURE_NOTES\"");
		String sql = builder.toString();
		if (!((Object) db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		}else{
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
		}
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LectureNotes entity) {
        // Clearing first resets every parameter to NULL, so a null string skipped below is stored
        // as NULL rather than a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
        // The id is always bound, so the row gets the entity's own id rather than one SQLite
        // picks; the primary key rejects an id already in the table.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getChapterid());
 
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(4, lectureName);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String cachPath = entity.getCachPath();
        if (cachPath != null) {
            stmt.bindString(6, cachPath);
        }
 
        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(7, savePath);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(8, entity.getIsCache() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsSave() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LectureNotes entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; a column
        // change has to be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getChapterid());
 
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(4, lectureName);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String cachPath = entity.getCachPath();
        if (cachPath != null) {
            stmt.bindString(6, cachPath);
        }
 
        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(7, savePath);
        }
        stmt.bindLong(8, entity.getIsCache() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsSave() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the row be read from a cursor that has other columns before these.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public LectureNotes readEntity(Cursor cursor, int offset) {
        LectureNotes entity = new LectureNotes( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // courseId
            cursor.getInt(offset + 2), // chapterid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lectureName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cachPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // savePath
            cursor.getShort(offset + 7) != 0, // isCache
            cursor.getShort(offset + 8) != 0 // isSave
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LectureNotes entity, int offset) {
        // Fills an existing instance through its setters, using the same columns and offsets as
        // the constructor form above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setChapterid(cursor.getInt(offset + 2));
        entity.setLectureName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCachPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSavePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsCache(cursor.getShort(offset + 7) != 0);
        entity.setIsSave(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LectureNotes entity, long rowId) {
        // Because _id aliases the row id, rowId is the _id of the row just inserted; it is written
        // into the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LectureNotes entity) {
        // A null entity yields a null key; otherwise the primitive id is boxed, so a key is always
        // present.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LectureNotes entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
