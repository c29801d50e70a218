/*
 * Maps VideoRecordingBean objects to rows of the VIDEO_RECORDING_BEAN table for greenDAO, which
 * calls these hooks during its insert, update, load and key operations. The Properties ordinals,
 * the column order in createTable, the 1-based bind indices and the cursor offsets all line up, so
 * the column with ordinal n is bound at index n+1 and read at offset+n. The table key is the
 * classScheduleCourseId field stored in the "_id" column, not the separate ID column, and every
 * key hook reads or writes that field. When the database object is an SQLiteDatabase, table
 * creation and dropping send their SQL through the NetworkBench instrumentation.
 */
package com.evdanix.duia_timetable.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_RECORDING_BEAN".
 */
@NBSInstrumented
public class VideoRecordingBeanDao extends AbstractDao<VideoRecordingBean, Long> {

    /**
     * createTable and dropTable repeat this name as literals, so a rename must change all three
     * places.
     */
    public static final String TABLENAME = "VIDEO_RECORDING_BEAN";

    /**
     * Properties of entity VideoRecordingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, field type, field name, primary-key flag and column name;
         * ID is a nullable plain column, not the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property StudentId = new Property(1, int.class, "studentId", false, "STUDENT_ID");
        public final static Property ClassId = new Property(2, int.class, "classId", false, "CLASS_ID");
        /**
         * Only property flagged as primary key; it maps to "_id", which createTable declares
         * INTEGER PRIMARY KEY, so SQLite treats it as an alias of the rowid.
         */
        public final static Property ClassScheduleCourseId = new Property(3, Long.class, "classScheduleCourseId", true, "_id");
        public final static Property Progress = new Property(4, int.class, "progress", false, "PROGRESS");
        public final static Property VideoLength = new Property(5, int.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property MaxProgress = new Property(6, int.class, "maxProgress", false, "MAX_PROGRESS");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property ClassNo = new Property(9, String.class, "classNo", false, "CLASS_NO");
        public final static Property ChapterName = new Property(10, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CourseName = new Property(11, String.class, "courseName", false, "COURSE_NAME");
        /**
         * Stored as INTEGER 1 or 0, see bindValues and readEntity.
         */
        public final static Property NeedUpload = new Property(12, boolean.class, "needUpload", false, "NEED_UPLOAD");
        public final static Property Type = new Property(13, int.class, "type", false, "TYPE");
    }


    /**
     * The config supplies the table metadata; the second constructor also links the DAO to a
     * DaoSession.
     */
    public VideoRecordingBeanDao(DaoConfig config) {
        super(config);
    }

    public VideoRecordingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
        // Column order here must match the Property ordinals; primitive fields get NOT NULL, while
        // boxed Long and String fields stay nullable.
        builder.append("CREATE TABLE ")
                .append(constraint)
                .append("\"VIDEO_RECORDING_BEAN\" (")
                .append("\"ID\" INTEGER")
                .append(",\"STUDENT_ID\" INTEGER NOT NULL ")
                .append(",\"CLASS_ID\" INTEGER NOT NULL ")
                .append(",\"_id\" INTEGER PRIMARY KEY ")
                .append(",\"PROGRESS\" INTEGER NOT NULL ")
                .append(",\"VIDEO_LENGTH\" INTEGER NOT NULL ")
                .append(",\"MAX_PROGRESS\" INTEGER NOT NULL ")
                .append(",\"UPDATE_TIME\" INTEGER NOT NULL ")
                .append(",\"TITLE\" TEXT")
                .append(",\"CLASS_NO\" TEXT")
                .append(",\"CHAPTER_NAME\" TEXT")
                .append(",\"COURSE_NAME\" TEXT")
                .append(",\"NEED_UPLOAD\" INTEGER NOT NULL ")
                .append(",\"TYPE\" INTEGER NOT NULL );");

        // Both branches run the same SQL; an SQLiteDatabase goes through the instrumentation's
        // execSQL, and any other Database wrapper executes it directly.
        if(!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(builder.toString());
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, builder.toString());
        }
    }
  
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder builder = new StringBuilder();
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        builder.append("DROP TABLE ")
                .append(ifExists? "IF EXISTS ": "")
                .append("\"VIDEO_RECORDING_BEAN\"");

        if(!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(builder.toString());
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, builder.toString());
        }
    }
    
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoRecordingBean entity) {
        // greenDAO reuses compiled statements, so old bindings are cleared first; a null field is
        // then left unbound and written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStudentId());
        stmt.bindLong(3, entity.getClassId());
 
        // When the key is null the "_id" parameter stays NULL and SQLite assigns a new rowid on
        // insert, which updateKeyAfterInsert copies back into the entity.
        Long classScheduleCourseId = entity.getClassScheduleCourseId();
        if (classScheduleCourseId != null) {
            stmt.bindLong(4, classScheduleCourseId);
        }
        stmt.bindLong(5, entity.getProgress());
        stmt.bindLong(6, entity.getVideoLength());
        stmt.bindLong(7, entity.getMaxProgress());
        stmt.bindLong(8, entity.getUpdateTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(10, classNo);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(11, chapterName);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(12, courseName);
        }
        // Example: needUpload true binds 1, false binds 0.
        stmt.bindLong(13, entity.getNeedUpload() ? 1L: 0L);
        stmt.bindLong(14, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoRecordingBean entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; any column
        // change must be mirrored in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStudentId());
        stmt.bindLong(3, entity.getClassId());
 
        Long classScheduleCourseId = entity.getClassScheduleCourseId();
        if (classScheduleCourseId != null) {
            stmt.bindLong(4, classScheduleCourseId);
        }
        stmt.bindLong(5, entity.getProgress());
        stmt.bindLong(6, entity.getVideoLength());
        stmt.bindLong(7, entity.getMaxProgress());
        stmt.bindLong(8, entity.getUpdateTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(10, classNo);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(11, chapterName);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(12, courseName);
        }
        stmt.bindLong(13, entity.getNeedUpload() ? 1L: 0L);
        stmt.bindLong(14, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns begin partway through a cursor row; the key is the
        // fourth column, so with offset 0 it is read at index 3.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public VideoRecordingBean readEntity(Cursor cursor, int offset) {
        // Boxed and String fields are null-checked; primitive columns are read directly because
        // createTable declares them NOT NULL.
        VideoRecordingBean entity = new VideoRecordingBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // studentId
            cursor.getInt(offset + 2), // classId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // classScheduleCourseId
            cursor.getInt(offset + 4), // progress
            cursor.getInt(offset + 5), // videoLength
            cursor.getInt(offset + 6), // maxProgress
            cursor.getLong(offset + 7), // updateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // classNo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // chapterName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // courseName
            cursor.getShort(offset + 12) != 0, // needUpload
            cursor.getInt(offset + 13) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoRecordingBean entity, int offset) {
        // Refills an existing entity in place using the same column layout as the constructor
        // path, so both readEntity overloads must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentId(cursor.getInt(offset + 1));
        entity.setClassId(cursor.getInt(offset + 2));
        entity.setClassScheduleCourseId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setProgress(cursor.getInt(offset + 4));
        entity.setVideoLength(cursor.getInt(offset + 5));
        entity.setMaxProgress(cursor.getInt(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClassNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChapterName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCourseName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any non-zero stored value reads back as true.
        entity.setNeedUpload(cursor.getShort(offset + 12) != 0);
        entity.setType(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VideoRecordingBean entity, long rowId) {
        // rowId becomes the key because "_id" is an INTEGER PRIMARY KEY alias of the rowid; an
        // insert that left the key null and got rowid 5 leaves the entity with key 5.
        entity.setClassScheduleCourseId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoRecordingBean entity) {
        // A null entity yields a null key here, whereas hasKey needs a non-null entity.
        if(entity != null) {
            return entity.getClassScheduleCourseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VideoRecordingBean entity) {
        // Reports whether the entity already has a key; a null entity throws NullPointerException.
        return entity.getClassScheduleCourseId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
