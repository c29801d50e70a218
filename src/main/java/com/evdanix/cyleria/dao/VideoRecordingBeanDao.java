/*
 * Maps VideoRecordingBean to the VIDEO_RECORDING_BEAN SQLite table for greenDAO's AbstractDao. The
 * primary key is classScheduleCourseId, held in the _id column, while the bean's id is an ordinary
 * nullable column. bindValues writes all fourteen fields in column order, and readKey and
 * readEntity read them back from a cursor at an offset. Each nullable wrapper is bound only when
 * it is non-null. When the key is left null on insert, SQLite assigns a row id, which
 * updateKeyAfterInsert then writes into classScheduleCourseId. The boolean needUpload is stored as
 * the integer 0 or 1.
 */
package com.evdanix.cyleria.dao;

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

@NBSInstrumented
public class VideoRecordingBeanDao extends AbstractDao<VideoRecordingBean, Long> {

    public static final String TABLENAME = "VIDEO_RECORDING_BEAN";

    /**
     * Properties of entity VideoRecordingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id maps to the plain nullable ID column and is not the key. The key is
         * ClassScheduleCourseId at ordinal 3, so getKey, hasKey and readKey all use the fourth
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property StudentId = new Property(1, int.class, "studentId", false, "STUDENT_ID");
        public final static Property ClassId = new Property(2, int.class, "classId", false, "CLASS_ID");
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
         * needUpload has no boolean column type, so it is stored in an INTEGER NOT NULL column and
         * converted on bind and read.
         */
        public final static Property NeedUpload = new Property(12, boolean.class, "needUpload", false, "NEED_UPLOAD");
        public final static Property Type = new Property(13, int.class, "type", false, "TYPE");
    }


    public VideoRecordingBeanDao(DaoConfig config) {
        super(config);
    }

    public VideoRecordingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint);
        builder.append("\"VIDEO_RECORDING_BEAN\" (");
        builder.append("\"ID\" INTEGER,");   
        builder.append("\"STUDENT_ID\" INTEGER NOT NULL ,");   
        builder.append("\"CLASS_ID\" INTEGER NOT NULL ,");   
        // _id is INTEGER PRIMARY KEY without NOT NULL, so it aliases SQLite's rowid. An insert
        // that leaves it NULL is given the next row id.
        builder.append("\"_id\" INTEGER PRIMARY KEY ,");   
        builder.append("\"PROGRESS\" INTEGER NOT NULL ,");   
        builder.append("\"VIDEO_LENGTH\" INTEGER NOT NULL ,");   
        builder.append("\"MAX_PROGRESS\" INTEGER NOT NULL ,");   
        builder.append("\"UPDATE_TIME\" INTEGER NOT NULL ,");   
        builder.append("\"TITLE\" TEXT,");   
        builder.append("\"CLASS_NO\" TEXT,");   
        builder.append("\"CHAPTER_NAME\" TEXT,");   
        builder.append("\"COURSE_NAME\" TEXT,");   
        builder.append("\"NEED_UPLOAD\" INTEGER NOT NULL ,");   
        builder.append("\"TYPE\" INTEGER NOT NULL );");   
        String sql = builder.toString();
        // A db that is an SQLiteDatabase has its statement run through
        // NBSSQLiteInstrumentation.execSQL; otherwise it runs directly.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_RECORDING_BEAN\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoRecordingBean entity) {
        // After the bindings are cleared, the Long and String fields are bound only when non-null,
        // and primitives are always bound. A null classScheduleCourseId leaves parameter 4
        // unbound, which lets SQLite pick the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // studentId and classId are primitive ints bound on every call, which matches their NOT
        // NULL columns.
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
        // The boolean is turned into an integer: true binds 1, false binds 0.
        stmt.bindLong(13, entity.getNeedUpload() ? 1L: 0L);
        stmt.bindLong(14, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoRecordingBean entity) {
        // Mirrors the DatabaseStatement overload index for index. A column added to one overload
        // must be added to the other.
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
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 3, not offset + 0, and it can be null because _id allows
        // NULL.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public VideoRecordingBean readEntity(Cursor cursor, int offset) {
        // Fields are read at offset plus their ordinal. needUpload is true for any non-zero stored
        // value, so 1 gives true and 0 gives false. Nullable Long and text columns are checked
        // with isNull first.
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
        // Overwrites every field of the given instance in place, using the same mapping as the
        // constructor form.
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
        entity.setNeedUpload(cursor.getShort(offset + 12) != 0);
        entity.setType(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VideoRecordingBean entity, long rowId) {
        // The new row id goes into classScheduleCourseId, not id. For example, an insert that gets
        // row id 42 sets classScheduleCourseId to 42 and leaves id as it was.
        entity.setClassScheduleCourseId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoRecordingBean entity) {
        if(entity != null) {
            // The key is null for a bean whose classScheduleCourseId has not been set or assigned
            // by an insert.
            return entity.getClassScheduleCourseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VideoRecordingBean entity) {
        // Whether the bean has a key depends only on classScheduleCourseId being non-null. The id
        // field is not considered.
        return entity.getClassScheduleCourseId() != null;
    }

}
