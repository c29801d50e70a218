/*
 * Maps UploadBean objects to rows of the UPLOAD_BEAN SQLite table for greenDAO. It creates and
 * drops the table and its unique index, binds an entity's 17 fields to statement parameters, and
 * rebuilds entities from cursor rows. The Properties ordinals, the bind indexes (ordinal + 1) and
 * the cursor offsets (offset + ordinal) all follow one column order, so adding or moving a column
 * means changing all three together. lectureId is the primary key, stored in the "_id" column, and
 * is written back to the entity after each insert. Schema SQL goes through
 * NBSSQLiteInstrumentation when the handle is a raw SQLiteDatabase, and straight to the Database
 * otherwise.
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
/**
 * DAO for table "UPLOAD_BEAN".
 */
public class UploadBeanDao extends AbstractDao<UploadBean, Long> {

    /**
     * Must match the quoted table name hard-coded in the CREATE, DROP and index SQL below, since
     * those strings do not use this constant.
     */
    public static final String TABLENAME = "UPLOAD_BEAN";

    /**
     * Properties of entity UploadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, int.class, "userId", false, "USER_ID");
        public final static Property Progress = new Property(1, String.class, "progress", false, "PROGRESS");
        public final static Property AppType = new Property(2, int.class, "appType", false, "APP_TYPE");
        public final static Property TimeProgress = new Property(3, String.class, "timeProgress", false, "TIME_PROGRESS");
        /**
         * Ordinal 4 is why readKey reads offset + 4 and why bindValues binds lectureId at index 5.
         */
        public final static Property LectureId = new Property(4, long.class, "lectureId", true, "_id");
        public final static Property CourseId = new Property(5, int.class, "courseId", false, "COURSE_ID");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsUpdate = new Property(7, int.class, "isUpdate", false, "IS_UPDATE");
        public final static Property IsFinish = new Property(8, int.class, "isFinish", false, "IS_FINISH");
        public final static Property WatchDate = new Property(9, String.class, "watchDate", false, "WATCH_DATE");
        public final static Property LectureName = new Property(10, String.class, "lectureName", false, "LECTURE_NAME");
        public final static Property VideoLength = new Property(11, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
        public final static Property ChapterName = new Property(13, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterOrder = new Property(14, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property LectureOrder = new Property(15, int.class, "lectureOrder", false, "LECTURE_ORDER");
        public final static Property SkuId = new Property(16, int.class, "skuId", false, "SKU_ID");
    }


    /**
     * Passes the table config to AbstractDao; the second form also attaches the owning DaoSession.
     */
    public UploadBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UploadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix is "IF NOT EXISTS ", giving "CREATE TABLE IF NOT EXISTS
        // "UPLOAD_BEAN" (..."; the same prefix is reused for the index statement, so both become
        // no-ops on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder("CREATE TABLE ");
        builder.append(constraint);
        builder.append("\"UPLOAD_BEAN\" (");
        // Every primitive field gets a NOT NULL INTEGER column and every String field a nullable
        // TEXT column, which is what the null checks in bindValues and readEntity rely on.
        builder.append("\"USER_ID\" INTEGER NOT NULL ,");
        builder.append("\"PROGRESS\" TEXT,");
        builder.append("\"APP_TYPE\" INTEGER NOT NULL ,");
        builder.append("\"TIME_PROGRESS\" TEXT,");
        // INTEGER PRIMARY KEY makes "_id" an alias of the SQLite rowid, so the row id an insert
        // returns is the lectureId that was bound.
        builder.append("\"_id\" INTEGER PRIMARY KEY NOT NULL ,");
        builder.append("\"COURSE_ID\" INTEGER NOT NULL ,");
        builder.append("\"UPDATE_TIME\" INTEGER NOT NULL ,");
        builder.append("\"IS_UPDATE\" INTEGER NOT NULL ,");
        builder.append("\"IS_FINISH\" INTEGER NOT NULL ,");
        builder.append("\"WATCH_DATE\" TEXT,");
        builder.append("\"LECTURE_NAME\" TEXT,");
        builder.append("\"VIDEO_LENGTH\" TEXT,");
        builder.append("\"TITLE\" TEXT,");
        builder.append("\"CHAPTER_NAME\" TEXT,");
        builder.append("\"CHAPTER_ORDER\" INTEGER NOT NULL ,");
        builder.append("\"LECTURE_ORDER\" INTEGER NOT NULL ,");
        builder.append("\"SKU_ID\" INTEGER NOT NULL );");
        String createSql = builder.toString();
        // SQLiteDatabase is a final class that does not implement Database, so a direct instanceof
        // would not compile; the cast to Object makes the check legal.
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(createSql);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,createSql);
        }
        // Runs after the table statement because the index needs the table; it is unique over the
        // pair (_id DESC, USER_ID DESC).
        String indexPrefix = "CREATE UNIQUE INDEX " + constraint + "IDX_UPLOAD_BEAN__id_DESC_USER_ID_DESC ON \"UPLOAD_BEAN\"";

        StringBuilder builder1 = new StringBuilder();
        builder1.append(indexPrefix);
        builder1.append(" (\"_id\" DESC,");
        builder1.append("\"USER_ID\" DESC);");
        String indexSql = builder1.toString();
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(indexSql);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,indexSql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error;
        // the table's index is dropped along with it.
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"UPLOAD_BEAN\"");
        String dropSql = sb.toString();
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(dropSql);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,dropSql);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadBean entity) {
        // Compiled statements are reused, and a null String skips its bind, so without clearing,
        // the previous entity's value would stay bound instead of NULL.
        stmt.clearBindings();
        // Bind indexes are 1-based, one above the Properties ordinal: userId has ordinal 0 and
        // binds at index 1.
        stmt.bindLong(1, entity.getUserId());
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(2, progress);
        }
        stmt.bindLong(3, entity.getAppType());
 
        String timeProgress = entity.getTimeProgress();
        if (timeProgress != null) {
            stmt.bindString(4, timeProgress);
        }
        // The key is always bound, so an insert stores the entity's own lectureId rather than
        // letting SQLite choose one.
        stmt.bindLong(5, entity.getLectureId());
        stmt.bindLong(6, entity.getCourseId());
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getIsUpdate());
        stmt.bindLong(9, entity.getIsFinish());
 
        String watchDate = entity.getWatchDate();
        if (watchDate != null) {
            stmt.bindString(10, watchDate);
        }
 
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(11, lectureName);
        }
 
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(12, videoLength);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(14, chapterName);
        }
        stmt.bindLong(15, entity.getChapterOrder());
        stmt.bindLong(16, entity.getLectureOrder());
        stmt.bindLong(17, entity.getSkuId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadBean entity) {
        // Same bindings as the DatabaseStatement form, for the raw SQLiteStatement path; the two
        // must be changed in step whenever columns change.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(2, progress);
        }
        stmt.bindLong(3, entity.getAppType());
 
        String timeProgress = entity.getTimeProgress();
        if (timeProgress != null) {
            stmt.bindString(4, timeProgress);
        }
        stmt.bindLong(5, entity.getLectureId());
        stmt.bindLong(6, entity.getCourseId());
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.getIsUpdate());
        stmt.bindLong(9, entity.getIsFinish());
 
        String watchDate = entity.getWatchDate();
        if (watchDate != null) {
            stmt.bindString(10, watchDate);
        }
 
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(11, lectureName);
        }
 
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(12, videoLength);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(14, chapterName);
        }
        stmt.bindLong(15, entity.getChapterOrder());
        stmt.bindLong(16, entity.getLectureOrder());
        stmt.bindLong(17, entity.getSkuId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key; with offset 0 this is column 4, the "_id" column.
        return cursor.getLong(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public UploadBean readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull so SQL NULL becomes a Java null; integer columns
        // are read directly since the schema makes them NOT NULL. Arguments follow the UploadBean
        // constructor's parameter order, which must match the column order.
        UploadBean entity = new UploadBean( //
            cursor.getInt(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // progress
            cursor.getInt(offset + 2), // appType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timeProgress
            cursor.getLong(offset + 4), // lectureId
            cursor.getInt(offset + 5), // courseId
            cursor.getLong(offset + 6), // updateTime
            cursor.getInt(offset + 7), // isUpdate
            cursor.getInt(offset + 8), // isFinish
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // watchDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lectureName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // videoLength
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // title
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // chapterName
            cursor.getInt(offset + 14), // chapterOrder
            cursor.getInt(offset + 15), // lectureOrder
            cursor.getInt(offset + 16) // skuId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UploadBean entity, int offset) {
        // Overwrites every field of an existing instance, the key included, using the same column
        // offsets as the constructing form.
        entity.setUserId(cursor.getInt(offset + 0));
        entity.setProgress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppType(cursor.getInt(offset + 2));
        entity.setTimeProgress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLectureId(cursor.getLong(offset + 4));
        entity.setCourseId(cursor.getInt(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setIsUpdate(cursor.getInt(offset + 7));
        entity.setIsFinish(cursor.getInt(offset + 8));
        entity.setWatchDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLectureName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVideoLength(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChapterName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChapterOrder(cursor.getInt(offset + 14));
        entity.setLectureOrder(cursor.getInt(offset + 15));
        entity.setSkuId(cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UploadBean entity, long rowId) {
        // Because "_id" is the rowid alias, rowId equals the lectureId that was bound, so writing
        // it back keeps the entity consistent with its row.
        entity.setLectureId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UploadBean entity) {
        // A null entity yields null; otherwise the primitive lectureId is boxed, so a non-null
        // entity never has a null key.
        if(entity != null) {
            return entity.getLectureId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UploadBean entity) {
        // Always throws: the key is a primitive long and is never absent, so callers get
        // UnsupportedOperationException instead of an answer.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True lets AbstractDao overwrite the fields of an existing UploadBean instance, as
        // readEntity(Cursor, UploadBean, int) does.
        return true;
    }
    
}
