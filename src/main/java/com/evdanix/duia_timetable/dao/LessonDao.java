/*
 * Maps Lesson objects to and from rows of the SQLite table LESSON as a subclass of greenDAO's
 * AbstractDao, which runs inserts, updates and queries and calls back into this class for each
 * row. The Properties ordinals, the column order in createTable, the parameter indices in both
 * bindValues overloads and the cursor offsets in both readEntity overloads all describe one column
 * layout: field ordinal n is bound at parameter n+1 and read from cursor column offset+n. These
 * five lists must change together, or values are written to or read from the wrong columns. The
 * key is the nullable Long id in column _id; when it is null at insert time, SQLite chooses it and
 * updateKeyAfterInsert copies it back onto the entity.
 */
package com.evdanix.duia_timetable.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.duia_timetable.model.Lesson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LESSON".
*/
@NBSInstrumented
public class LessonDao extends AbstractDao<Lesson, Long> {

    /**
     * Table name exposed to callers; createTable and dropTable spell "LESSON" out literally
     * instead of using this constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "LESSON";

    /**
     * Properties of entity Lesson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the field name, a primary-key flag and
         * the column name; the ordinal doubles as the cursor offset in readEntity and is one less
         * than the bind index in bindValues. Id is the only key, typed as a Long so it can stay
         * null until the row is first inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties with primitive types (int, long) match the NOT NULL INTEGER columns in
         * createTable, while String properties match nullable TEXT columns; keep that pairing when
         * adding a field.
         */
        public final static Property ClassId = new Property(1, int.class, "classId", false, "CLASS_ID");
        public final static Property ChapterId = new Property(2, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterName = new Property(3, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property CourseName = new Property(4, String.class, "courseName", false, "COURSE_NAME");
        /**
         * Apart from the id, classDate is the only long-typed field; it is bound with bindLong and
         * read back with getLong, so values beyond the int range round-trip intact.
         */
        public final static Property ClassDate = new Property(5, long.class, "classDate", false, "CLASS_DATE");
        public final static Property StartTime = new Property(6, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, String.class, "endTime", false, "END_TIME");
        public final static Property LiveRoomId = new Property(8, String.class, "liveRoomId", false, "LIVE_ROOM_ID");
        public final static Property VideoId = new Property(9, String.class, "videoId", false, "VIDEO_ID");
        public final static Property PptUrl = new Property(10, String.class, "pptUrl", false, "PPT_URL");
        public final static Property State = new Property(11, int.class, "state", false, "STATE");
        public final static Property ClassroomType = new Property(12, String.class, "classroomType", false, "CLASSROOM_TYPE");
        public final static Property ClassType = new Property(13, String.class, "classType", false, "CLASS_TYPE");
        public final static Property AuthorityUserId = new Property(14, String.class, "authorityUserId", false, "AUTHORITY_USER_ID");
        public final static Property OperatorCompany = new Property(15, String.class, "operatorCompany", false, "OPERATOR_COMPANY");
        public final static Property Type = new Property(16, int.class, "type", false, "TYPE");
        public final static Property CcRoomId = new Property(17, String.class, "ccRoomId", false, "CC_ROOM_ID");
        public final static Property ChapterOrder = new Property(18, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property Buy = new Property(19, int.class, "buy", false, "BUY");
        public final static Property CourseOrder = new Property(20, int.class, "courseOrder", false, "COURSE_ORDER");
        public final static Property Vacate = new Property(21, int.class, "vacate", false, "VACATE");
        /**
         * Worked mapping for one field: Down_status has ordinal 22, so bindValues binds it at
         * parameter 23 and readEntity reads it from cursor column offset + 22.
         */
        public final static Property Down_status = new Property(22, int.class, "down_status", false, "DOWN_STATUS");
        public final static Property FileName = new Property(23, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(24, String.class, "filePath", false, "FILE_PATH");
        public final static Property PlayPass = new Property(25, String.class, "playPass", false, "PLAY_PASS");
        public final static Property UseWork = new Property(26, String.class, "useWork", false, "USE_WORK");
        public final static Property SaveWork = new Property(27, String.class, "saveWork", false, "SAVE_WORK");
        public final static Property HomeworkTime = new Property(28, String.class, "homeworkTime", false, "HOMEWORK_TIME");
        public final static Property LectureId = new Property(29, String.class, "lectureId", false, "LECTURE_ID");
        public final static Property Video_videoLength = new Property(30, String.class, "video_videoLength", false, "VIDEO_VIDEO_LENGTH");
        public final static Property Video_player_type = new Property(31, String.class, "video_player_type", false, "VIDEO_PLAYER_TYPE");
        public final static Property PlayType = new Property(32, int.class, "playType", false, "PLAY_TYPE");
        public final static Property CcLiveId = new Property(33, String.class, "ccLiveId", false, "CC_LIVE_ID");
        public final static Property CcPlaybackId = new Property(34, String.class, "ccPlaybackId", false, "CC_PLAYBACK_ID");
        public final static Property VideoLength = new Property(35, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property CourseType = new Property(36, String.class, "courseType", false, "COURSE_TYPE");
        public final static Property TeacherName = new Property(37, String.class, "teacherName", false, "TEACHER_NAME");
        /**
         * The highest ordinal is 38, so a row has 39 columns and bindValues fills parameters 1
         * through 39.
         */
        public final static Property LiveRoomSignature = new Property(38, String.class, "liveRoomSignature", false, "LIVE_ROOM_SIGNATURE");
    }


    /**
     * The DaoConfig holds the table and column metadata that AbstractDao uses to build its
     * statements for this entity.
     */
    public LessonDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the session to AbstractDao.
     */
    public LessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeating it
        // on an existing table does nothing; with false, SQLite reports an error if LESSON already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE " + constraint);
        sql.append("\"LESSON\" (");
        // An INTEGER PRIMARY KEY column is SQLite's alias for the rowid, so binding NULL here
        // makes SQLite pick the id, which is the row id later passed to updateKeyAfterInsert.
        sql.append("\"_id\" INTEGER PRIMARY KEY ,");
        // Columns marked NOT NULL are exactly those backed by primitive fields, which bindValues
        // binds without a null check.
        sql.append("\"CLASS_ID\" INTEGER NOT NULL ,");   // 1: classId
        sql.append("\"CHAPTER_ID\" INTEGER NOT NULL ,");   // 2: chapterId
        // TEXT columns have no NOT NULL constraint, so a null String field is stored as NULL and
        // read back as null.
        sql.append("\"CHAPTER_NAME\" TEXT,");
        sql.append("\"COURSE_NAME\" TEXT,");
        sql.append("\"CLASS_DATE\" INTEGER NOT NULL ,");   // 5: classDate
        sql.append("\"START_TIME\" TEXT,");
        sql.append("\"END_TIME\" TEXT,");
        sql.append("\"LIVE_ROOM_ID\" TEXT,");
        sql.append("\"VIDEO_ID\" TEXT,");
        sql.append("\"PPT_URL\" TEXT,");
        sql.append("\"STATE\" INTEGER NOT NULL ,");   // 11: state
        sql.append("\"CLASSROOM_TYPE\" TEXT,");
        sql.append("\"CLASS_TYPE\" TEXT,");
        sql.append("\"AUTHORITY_USER_ID\" TEXT,");
        sql.append("\"OPERATOR_COMPANY\" TEXT,");
        sql.append("\"TYPE\" INTEGER NOT NULL ,");   // 16: type
        sql.append("\"CC_ROOM_ID\" TEXT,");
        sql.append("\"CHAPTER_ORDER\" INTEGER NOT NULL ,");   // 18: chapterOrder
        sql.append("\"BUY\" INTEGER NOT NULL ,");   // 19: buy
        sql.append("\"COURSE_ORDER\" INTEGER NOT NULL ,");   // 20: courseOrder
        sql.append("\"VACATE\" INTEGER NOT NULL ,");   // 21: vacate
        sql.append("\"DOWN_STATUS\" INTEGER NOT NULL ,");   // 22: down_status
        sql.append("\"FILE_NAME\" TEXT,");
        sql.append("\"FILE_PATH\" TEXT,");
        sql.append("\"PLAY_PASS\" TEXT,");
        sql.append("\"USE_WORK\" TEXT,");
        sql.append("\"SAVE_WORK\" TEXT,");
        sql.append("\"HOMEWORK_TIME\" TEXT,");
        sql.append("\"LECTURE_ID\" TEXT,");
        sql.append("\"VIDEO_VIDEO_LENGTH\" TEXT,");
        sql.append("\"VIDEO_PLAYER_TYPE\" TEXT,");
        sql.append("\"PLAY_TYPE\" INTEGER NOT NULL ,");   // 32: playType
        sql.append("\"CC_LIVE_ID\" TEXT,");
        sql.append("\"CC_PLAYBACK_ID\" TEXT,");
        sql.append("\"VIDEO_LENGTH\" TEXT,");
        sql.append("\"COURSE_TYPE\" TEXT,");
        sql.append("\"TEACHER_NAME\" TEXT,");
        // The last column ends without a comma and closes both the column list and the statement.
        sql.append("\"LIVE_ROOM_SIGNATURE\" TEXT);");
        String createSql = sql.toString();
        // A raw SQLiteDatabase is routed through NBSSQLiteInstrumentation.execSQL; any other
        // Database implementation executes the same SQL through its own execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(createSql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createSql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "LESSON", which does nothing when
        // the table is absent; with false, dropping a missing table is an error in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LESSON\"";
        // Same dispatch as createTable: NBSSQLiteInstrumentation for a raw SQLiteDatabase, the
        // Database interface otherwise.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Binding for greenDAO's DatabaseStatement abstraction; it must stay in step with the
     * SQLiteStatement overload below, because either one may be used depending on the statement
     * type.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Lesson entity) {
        // clearBindings resets every parameter to NULL, so the null checks below can skip a field
        // and still have NULL written, instead of a value left over from the last entity bound to
        // this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, letting SQLite assign the rowid; a non-null id
        // stores or replaces the row under that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive int fields are widened to long for bindLong and need no null check, matching
        // their NOT NULL columns.
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getChapterId());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(5, courseName);
        }
        // classDate is bound as a full long at parameter 6 (ordinal 5).
        stmt.bindLong(6, entity.getClassDate());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(7, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
 
        String liveRoomId = entity.getLiveRoomId();
        if (liveRoomId != null) {
            stmt.bindString(9, liveRoomId);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(10, videoId);
        }
 
        String pptUrl = entity.getPptUrl();
        if (pptUrl != null) {
            stmt.bindString(11, pptUrl);
        }
        // state is ordinal 11, so it goes to parameter 12.
        stmt.bindLong(12, entity.getState());
 
        String classroomType = entity.getClassroomType();
        if (classroomType != null) {
            stmt.bindString(13, classroomType);
        }
 
        String classType = entity.getClassType();
        if (classType != null) {
            stmt.bindString(14, classType);
        }
 
        String authorityUserId = entity.getAuthorityUserId();
        if (authorityUserId != null) {
            stmt.bindString(15, authorityUserId);
        }
 
        String operatorCompany = entity.getOperatorCompany();
        if (operatorCompany != null) {
            stmt.bindString(16, operatorCompany);
        }
        // type is ordinal 16, bound at parameter 17.
        stmt.bindLong(17, entity.getType());
 
        String ccRoomId = entity.getCcRoomId();
        if (ccRoomId != null) {
            stmt.bindString(18, ccRoomId);
        }
        // Five consecutive primitive fields, ordinals 18 to 22, fill parameters 19 to 23 with no
        // null checks.
        stmt.bindLong(19, entity.getChapterOrder());
        stmt.bindLong(20, entity.getBuy());
        stmt.bindLong(21, entity.getCourseOrder());
        stmt.bindLong(22, entity.getVacate());
        stmt.bindLong(23, entity.getDown_status());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(24, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(25, filePath);
        }
 
        String playPass = entity.getPlayPass();
        if (playPass != null) {
            stmt.bindString(26, playPass);
        }
 
        String useWork = entity.getUseWork();
        if (useWork != null) {
            stmt.bindString(27, useWork);
        }
 
        String saveWork = entity.getSaveWork();
        if (saveWork != null) {
            stmt.bindString(28, saveWork);
        }
 
        String homeworkTime = entity.getHomeworkTime();
        if (homeworkTime != null) {
            stmt.bindString(29, homeworkTime);
        }
 
        String lectureId = entity.getLectureId();
        if (lectureId != null) {
            stmt.bindString(30, lectureId);
        }
 
        String video_videoLength = entity.getVideo_videoLength();
        if (video_videoLength != null) {
            stmt.bindString(31, video_videoLength);
        }
 
        String video_player_type = entity.getVideo_player_type();
        if (video_player_type != null) {
            stmt.bindString(32, video_player_type);
        }
        // playType is ordinal 32, bound at parameter 33.
        stmt.bindLong(33, entity.getPlayType());
 
        String ccLiveId = entity.getCcLiveId();
        if (ccLiveId != null) {
            stmt.bindString(34, ccLiveId);
        }
 
        String ccPlaybackId = entity.getCcPlaybackId();
        if (ccPlaybackId != null) {
            stmt.bindString(35, ccPlaybackId);
        }
 
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(36, videoLength);
        }
 
        String courseType = entity.getCourseType();
        if (courseType != null) {
            stmt.bindString(37, courseType);
        }
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(38, teacherName);
        }
 
        // liveRoomSignature is ordinal 38, the final parameter 39; a new column would take
        // parameter 40 here and in the other overload.
        String liveRoomSignature = entity.getLiveRoomSignature();
        if (liveRoomSignature != null) {
            stmt.bindString(39, liveRoomSignature);
        }
    }

    /**
     * Binding for Android's SQLiteStatement; its indices and null handling are identical to the
     * DatabaseStatement overload, and an edit to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Lesson entity) {
        // Resets all parameters to NULL first, for the same reason as in the other overload:
        // skipped null fields must not keep the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound for a null id lets SQLite generate the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getChapterId());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(4, chapterName);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(5, courseName);
        }
        stmt.bindLong(6, entity.getClassDate());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(7, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
 
        String liveRoomId = entity.getLiveRoomId();
        if (liveRoomId != null) {
            stmt.bindString(9, liveRoomId);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(10, videoId);
        }
 
        String pptUrl = entity.getPptUrl();
        if (pptUrl != null) {
            stmt.bindString(11, pptUrl);
        }
        // state at parameter 12, matching ordinal 11.
        stmt.bindLong(12, entity.getState());
 
        String classroomType = entity.getClassroomType();
        if (classroomType != null) {
            stmt.bindString(13, classroomType);
        }
 
        String classType = entity.getClassType();
        if (classType != null) {
            stmt.bindString(14, classType);
        }
 
        String authorityUserId = entity.getAuthorityUserId();
        if (authorityUserId != null) {
            stmt.bindString(15, authorityUserId);
        }
 
        String operatorCompany = entity.getOperatorCompany();
        if (operatorCompany != null) {
            stmt.bindString(16, operatorCompany);
        }
        stmt.bindLong(17, entity.getType());
 
        String ccRoomId = entity.getCcRoomId();
        if (ccRoomId != null) {
            stmt.bindString(18, ccRoomId);
        }
        stmt.bindLong(19, entity.getChapterOrder());
        stmt.bindLong(20, entity.getBuy());
        stmt.bindLong(21, entity.getCourseOrder());
        stmt.bindLong(22, entity.getVacate());
        // down_status at parameter 23, the last of the run of primitive fields.
        stmt.bindLong(23, entity.getDown_status());
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(24, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(25, filePath);
        }
 
        String playPass = entity.getPlayPass();
        if (playPass != null) {
            stmt.bindString(26, playPass);
        }
 
        String useWork = entity.getUseWork();
        if (useWork != null) {
            stmt.bindString(27, useWork);
        }
 
        String saveWork = entity.getSaveWork();
        if (saveWork != null) {
            stmt.bindString(28, saveWork);
        }
 
        String homeworkTime = entity.getHomeworkTime();
        if (homeworkTime != null) {
            stmt.bindString(29, homeworkTime);
        }
 
        String lectureId = entity.getLectureId();
        if (lectureId != null) {
            stmt.bindString(30, lectureId);
        }
 
        String video_videoLength = entity.getVideo_videoLength();
        if (video_videoLength != null) {
            stmt.bindString(31, video_videoLength);
        }
 
        String video_player_type = entity.getVideo_player_type();
        if (video_player_type != null) {
            stmt.bindString(32, video_player_type);
        }
        // playType at parameter 33, matching ordinal 32.
        stmt.bindLong(33, entity.getPlayType());
 
        String ccLiveId = entity.getCcLiveId();
        if (ccLiveId != null) {
            stmt.bindString(34, ccLiveId);
        }
 
        String ccPlaybackId = entity.getCcPlaybackId();
        if (ccPlaybackId != null) {
            stmt.bindString(35, ccPlaybackId);
        }
 
        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(36, videoLength);
        }
 
        String courseType = entity.getCourseType();
        if (courseType != null) {
            stmt.bindString(37, courseType);
        }
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(38, teacherName);
        }
 
        String liveRoomSignature = entity.getLiveRoomSignature();
        if (liveRoomSignature != null) {
            // Final parameter 39, liveRoomSignature.
            stmt.bindString(39, liveRoomSignature);
        }
    }

    /**
     * Called by AbstractDao after an insert with the new row's rowid; because _id aliases the
     * rowid, that value is the key, and storing it on the entity lets later updates and deletes
     * find the row. Example: a Lesson with a null id inserted as row 7 afterwards returns 7 from
     * getId().
     */
    @Override
    protected final Long updateKeyAfterInsert(Lesson entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Lesson entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Lesson entity) {
        // True only once the id is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Lesson readEntity(Cursor cursor, int offset) {
        // Builds a new Lesson through its all-fields constructor, so the argument order must equal
        // the ordinal order. Nullable columns are tested with isNull so that NULL becomes null,
        // and primitive columns are read directly because they are NOT NULL. The offset lets the
        // Lesson columns start partway through a wider row; with offset 0, classDate comes from
        // column 5.
        Lesson entity = new Lesson(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // classId
            cursor.getInt(offset + 2), // chapterId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // courseName
            cursor.getLong(offset + 5), // classDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // startTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // liveRoomId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // videoId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pptUrl
            cursor.getInt(offset + 11), // state
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // classroomType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // classType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // authorityUserId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // operatorCompany
            cursor.getInt(offset + 16), // type
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ccRoomId
            cursor.getInt(offset + 18), // chapterOrder
            cursor.getInt(offset + 19), // buy
            cursor.getInt(offset + 20), // courseOrder
            cursor.getInt(offset + 21), // vacate
            cursor.getInt(offset + 22), // down_status
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // fileName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // filePath
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // playPass
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // useWork
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // saveWork
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // homeworkTime
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // lectureId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // video_videoLength
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // video_player_type
            cursor.getInt(offset + 32), // playType
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // ccLiveId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // ccPlaybackId
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // videoLength
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // courseType
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // teacherName
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38) // liveRoomSignature
        );
        // The returned entity holds the row's id, or null when _id was NULL in the cursor.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Lesson entity, int offset) {
        // Column offset + 0 is _id; NULL is mapped to a null id rather than 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getInt(offset + 1));
        entity.setChapterId(cursor.getInt(offset + 2));
        entity.setChapterName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourseName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // classDate is read with getLong to match the long column and the bindLong write.
        entity.setClassDate(cursor.getLong(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLiveRoomId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideoId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPptUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setState(cursor.getInt(offset + 11));
        entity.setClassroomType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClassType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAuthorityUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOperatorCompany(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setType(cursor.getInt(offset + 16));
        entity.setCcRoomId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setChapterOrder(cursor.getInt(offset + 18));
        entity.setBuy(cursor.getInt(offset + 19));
        entity.setCourseOrder(cursor.getInt(offset + 20));
        entity.setVacate(cursor.getInt(offset + 21));
        // down_status comes from offset + 22, the same position bindValues writes at parameter 23.
        entity.setDown_status(cursor.getInt(offset + 22));
        entity.setFileName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFilePath(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPlayPass(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUseWork(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSaveWork(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setHomeworkTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLectureId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setVideo_videoLength(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setVideo_player_type(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setPlayType(cursor.getInt(offset + 32));
        entity.setCcLiveId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setCcPlaybackId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setVideoLength(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setCourseType(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setTeacherName(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        // The last column, offset + 38; every field is reassigned, so no value from the entity's
        // previous state survives.
        entity.setLiveRoomSignature(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, so AbstractDao can get a row's key without
        // building a whole Lesson; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
