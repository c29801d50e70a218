/*
 * Maps Chapters entities to the CHAPTERS table for greenDAO: it creates and drops the table, binds
 * an entity's eight fields to statement parameters for writes, and rebuilds entities from cursor
 * rows. Column order is fixed by the Properties ordinals 0 to 7, which match the cursor offsets in
 * readEntity and, shifted by one, the parameter indexes in bindValues, so a new column has to go
 * in the same place in all of them. The key is the primitive long id stored in the _id column.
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
* DAO for table "CHAPTERS".
*/
@NBSInstrumented
public class ChaptersDao extends AbstractDao<Chapters, Long> {

    public static final String TABLENAME = "CHAPTERS";

    /**
     * Properties of entity Chapters.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal is the column position, the boolean marks the primary key, set only for Id, and
         * the last argument is the SQL column name used by query builders.
         */
        public final static Property DicCodeId = new Property(0, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property ChapterOrder = new Property(2, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property ChapterName = new Property(3, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property LectureNum = new Property(4, String.class, "lectureNum", false, "LECTURE_NUM");
        public final static Property ChapterDesc = new Property(5, String.class, "chapterDesc", false, "CHAPTER_DESC");
        public final static Property Questions = new Property(6, String.class, "questions", false, "QUESTIONS");
        public final static Property Id = new Property(7, long.class, "id", true, "_id");
    }


    public ChaptersDao(DaoConfig config) {
        super(config);
    }
    
    public ChaptersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"CHAPTERS\" (" + //
                "\"DIC_CODE_ID\" INTEGER NOT NULL ," + // 0: dicCodeId
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 1: courseId
                "\"CHAPTER_ORDER\" INTEGER NOT NULL ," + // 2: chapterOrder
                "\"CHAPTER_NAME\" TEXT," + // 3: chapterName
                "\"LECTURE_NUM\" TEXT," + // 4: lectureNum
                "\"CHAPTER_DESC\" TEXT," + // 5: chapterDesc
                "\"QUESTIONS\" TEXT," + // 6: questions
                "\"_id\" INTEGER PRIMARY KEY NOT NULL );"; // 7: id
        // A plain SQLiteDatabase goes through the instrumentation's execSQL; any other Database
        // executes the SQL itself.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }

    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTERS\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }

    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapters entity) {
        // Clearing first matters because greenDAO reuses statements: a null string field is simply
        // not bound, and only a cleared parameter is written as NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
        // Parameter indexes are 1-based, so property ordinal 0 binds to parameter 1 and the id at
        // ordinal 7 to parameter 8.
        stmt.bindLong(1, entity.getDicCodeId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getChapterOrder());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }
 
        String lectureNum = entity.getLectureNum();
        if (lectureNum != null) {
            stmt.bindString(5, lectureNum);
        }
 
        String chapterDesc = entity.getChapterDesc();
        if (chapterDesc != null) {
            stmt.bindString(6, chapterDesc);
        }
 
        String questions = entity.getQuestions();
        if (questions != null) {
            stmt.bindString(7, questions);
        }
        // The id is a primitive, so it is always bound; an entity never given an id is written
        // with 0.
        stmt.bindLong(8, entity.getId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapters entity) {
        // Same binding as the DatabaseStatement overload, for callers holding an Android
        // SQLiteStatement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDicCodeId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getChapterOrder());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }
 
        String lectureNum = entity.getLectureNum();
        if (lectureNum != null) {
            stmt.bindString(5, lectureNum);
        }
 
        String chapterDesc = entity.getChapterDesc();
        if (chapterDesc != null) {
            stmt.bindString(6, chapterDesc);
        }
 
        String questions = entity.getQuestions();
        if (questions != null) {
            stmt.bindString(7, questions);
        }
        stmt.bindLong(8, entity.getId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so _id sits at offset +
        // 7; with offset 3 it is read from column 10.
        return cursor.getLong(offset + 7);
    }    

    /** @inheritdoc */
    @Override
    public Chapters readEntity(Cursor cursor, int offset) {
        // Integer columns are declared NOT NULL and read directly; each TEXT column is checked
        // with isNull so SQL NULL becomes a Java null.
        Chapters entity = new Chapters( //
            cursor.getInt(offset + 0), // dicCodeId
            cursor.getInt(offset + 1), // courseId
            cursor.getInt(offset + 2), // chapterOrder
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lectureNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterDesc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // questions
            cursor.getLong(offset + 7) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chapters entity, int offset) {
        // Overwrites every field of an existing instance using the same column mapping as the
        // constructor form.
        entity.setDicCodeId(cursor.getInt(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setChapterOrder(cursor.getInt(offset + 2));
        entity.setChapterName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLectureNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuestions(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setId(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Chapters entity, long rowId) {
        // Copies the SQLite row id back into the entity, so after an insert getId matches the
        // stored _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Chapters entity) {
        // A null entity yields a null key; otherwise the primitive id is boxed, so a non-null
        // entity always has a key, 0 if never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Chapters entity) {
        // Always throws, so any path that asks whether a Chapters entity has a key fails with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
