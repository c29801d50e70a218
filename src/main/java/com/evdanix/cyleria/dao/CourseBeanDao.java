/*
 * Moves CourseBean objects in and out of SQLite through greenDAO's AbstractDao, which calls the
 * hooks below. createTable and dropTable manage the table itself; on writes AbstractDao calls a
 * bindValues method to fill a prepared statement, and after an insert updateKeyAfterInsert copies
 * the new row id back into the entity. On reads, readKey and the two readEntity methods turn a
 * cursor row into a key or a CourseBean. All of them share one column order, 0 to 42, set by the
 * Properties ordinals: a statement slot is the ordinal plus one and a cursor column is offset plus
 * the ordinal.
 */
package com.evdanix.cyleria.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.evdanix.cyleria.entity.CourseBean;

/**
 * Maps CourseBean (the lessons of a class's timetable, kept for offline use) to the COURSE_BEAN table, keyed by the row id.
 */
public class CourseBeanDao extends AbstractDao<CourseBean, Long> {

    /**
     * The same name is written out again inside createTable and dropTable, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "COURSE_BEAN";

    /**
     * Properties of entity CourseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's place in createTable and in readEntity. Id is the only one
         * flagged as the key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CourseId, ClassId, ChapterId and LectureId are int here and read back with getInt, so
         * the table keeps them within the int range.
         */
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(2, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseUUID = new Property(3, String.class, "courseUUID", false, "COURSE_UUID");
        public final static Property ClassId = new Property(4, int.class, "classId", false, "CLASS_ID");
        public final static Property ClassOrder = new Property(5, int.class, "classOrder", false, "CLASS_ORDER");
        public final static Property ChapterId = new Property(6, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterName = new Property(7, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterOrder = new Property(8, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        /**
         * Java boolean fields such as chapterIsBuy are kept in INTEGER columns as 0 or 1.
         */
        public final static Property ChapterIsBuy = new Property(9, boolean.class, "chapterIsBuy", false, "CHAPTER_IS_BUY");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property PlayType = new Property(11, int.class, "playType", false, "PLAY_TYPE");
        public final static Property PlayerType = new Property(12, int.class, "playerType", false, "PLAYER_TYPE");
        public final static Property CourseStatus = new Property(13, int.class, "courseStatus", false, "COURSE_STATUS");
        public final static Property CourseIsBuy = new Property(14, boolean.class, "courseIsBuy", false, "COURSE_IS_BUY");
        public final static Property CourseUnlock = new Property(15, String.class, "courseUnlock", false, "COURSE_UNLOCK");
        public final static Property CourseDate = new Property(16, String.class, "courseDate", false, "COURSE_DATE");
        public final static Property CourseStartTime = new Property(17, String.class, "courseStartTime", false, "COURSE_START_TIME");
        public final static Property CourseEndTime = new Property(18, String.class, "courseEndTime", false, "COURSE_END_TIME");
        public final static Property CourseVideoId = new Property(19, String.class, "courseVideoId", false, "COURSE_VIDEO_ID");
        public final static Property LectureId = new Property(20, int.class, "lectureId", false, "LECTURE_ID");
        public final static Property GroupId = new Property(21, String.class, "groupId", false, "GROUP_ID");
        public final static Property VideoLength = new Property(22, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property Extra = new Property(23, String.class, "extra", false, "EXTRA");
        public final static Property BaseClassScheduleCourseId = new Property(24, int.class, "baseClassScheduleCourseId", false, "BASE_CLASS_SCHEDULE_COURSE_ID");
        public final static Property TestPaperId = new Property(25, String.class, "testPaperId", false, "TEST_PAPER_ID");
        public final static Property HomeworkStatus = new Property(26, int.class, "homeworkStatus", false, "HOMEWORK_STATUS");
        /**
         * HomeworkTime is the only long field besides the key; it is bound with bindLong and read
         * back with getLong, so its full range survives.
         */
        public final static Property HomeworkTime = new Property(27, long.class, "homeworkTime", false, "HOMEWORK_TIME");
        public final static Property DoTestPaperId = new Property(28, String.class, "doTestPaperId", false, "DO_TEST_PAPER_ID");
        public final static Property DoTestPaperStatus = new Property(29, String.class, "doTestPaperStatus", false, "DO_TEST_PAPER_STATUS");
        public final static Property AiStatus = new Property(30, int.class, "aiStatus", false, "AI_STATUS");
        public final static Property Accuracy = new Property(31, String.class, "accuracy", false, "ACCURACY");
        public final static Property ExamPoints = new Property(32, String.class, "examPoints", false, "EXAM_POINTS");
        public final static Property ExamPointsNum = new Property(33, int.class, "examPointsNum", false, "EXAM_POINTS_NUM");
        public final static Property Recite = new Property(34, int.class, "recite", false, "RECITE");
        /**
         * Progress and both percentages are String columns, stored and read back as text with no
         * parsing here.
         */
        public final static Property WatchProgress = new Property(35, String.class, "watchProgress", false, "WATCH_PROGRESS");
        public final static Property LWatchPercentage = new Property(36, String.class, "lWatchPercentage", false, "L_WATCH_PERCENTAGE");
        public final static Property RWatchPercentage = new Property(37, String.class, "rWatchPercentage", false, "R_WATCH_PERCENTAGE");
        public final static Property HasPdf = new Property(38, boolean.class, "hasPdf", false, "HAS_PDF");
        public final static Property PdfUrl = new Property(39, String.class, "pdfUrl", false, "PDF_URL");
        /**
         * HasBigClassData is the only boxed Boolean, so unlike the other flags it may be null and
         * its column has no NOT NULL.
         */
        public final static Property HasBigClassData = new Property(40, Boolean.class, "hasBigClassData", false, "HAS_BIG_CLASS_DATA");
        public final static Property Down_state = new Property(41, int.class, "down_state", false, "DOWN_STATE");
        public final static Property FilePath = new Property(42, String.class, "filePath", false, "FILE_PATH");
    }

    /**
     * This form passes no DaoSession to AbstractDao; the second constructor also hands one over.
     */
    public CourseBeanDao(DaoConfig config) {
        super(config);
    }

    public CourseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone, so the call can run on every
        // start; with false, execSQL fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Properties ordinals. Primitive fields get NOT NULL
        // because they are always bound, object fields (String, Boolean) may be NULL, and
        // AUTOINCREMENT makes SQLite hand out row ids that are not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"COURSE_ID\" INTEGER NOT NULL," + // 1: courseId
                "\"COURSE_NAME\" TEXT," + // 2: courseName
                "\"COURSE_UUID\" TEXT," + // 3: courseUUID
                "\"CLASS_ID\" INTEGER NOT NULL," + // 4: classId
                "\"CLASS_ORDER\" INTEGER NOT NULL," + // 5: classOrder
                "\"CHAPTER_ID\" INTEGER NOT NULL," + // 6: chapterId
                "\"CHAPTER_NAME\" TEXT," + // 7: chapterName
                "\"CHAPTER_ORDER\" INTEGER NOT NULL," + // 8: chapterOrder
                "\"CHAPTER_IS_BUY\" INTEGER NOT NULL," + // 9: chapterIsBuy
                "\"TYPE\" INTEGER NOT NULL," + // 10: type
                "\"PLAY_TYPE\" INTEGER NOT NULL," + // 11: playType
                "\"PLAYER_TYPE\" INTEGER NOT NULL," + // 12: playerType
                "\"COURSE_STATUS\" INTEGER NOT NULL," + // 13: courseStatus
                "\"COURSE_IS_BUY\" INTEGER NOT NULL," + // 14: courseIsBuy
                "\"COURSE_UNLOCK\" TEXT," + // 15: courseUnlock
                "\"COURSE_DATE\" TEXT," + // 16: courseDate
                "\"COURSE_START_TIME\" TEXT," + // 17: courseStartTime
                "\"COURSE_END_TIME\" TEXT," + // 18: courseEndTime
                "\"COURSE_VIDEO_ID\" TEXT," + // 19: courseVideoId
                "\"LECTURE_ID\" INTEGER NOT NULL," + // 20: lectureId
                "\"GROUP_ID\" TEXT," + // 21: groupId
                "\"VIDEO_LENGTH\" TEXT," + // 22: videoLength
                "\"EXTRA\" TEXT," + // 23: extra
                "\"BASE_CLASS_SCHEDULE_COURSE_ID\" INTEGER NOT NULL," + // 24: baseClassScheduleCourseId
                "\"TEST_PAPER_ID\" TEXT," + // 25: testPaperId
                "\"HOMEWORK_STATUS\" INTEGER NOT NULL," + // 26: homeworkStatus
                "\"HOMEWORK_TIME\" INTEGER NOT NULL," + // 27: homeworkTime
                "\"DO_TEST_PAPER_ID\" TEXT," + // 28: doTestPaperId
                "\"DO_TEST_PAPER_STATUS\" TEXT," + // 29: doTestPaperStatus
                "\"AI_STATUS\" INTEGER NOT NULL," + // 30: aiStatus
                "\"ACCURACY\" TEXT," + // 31: accuracy
                "\"EXAM_POINTS\" TEXT," + // 32: examPoints
                "\"EXAM_POINTS_NUM\" INTEGER NOT NULL," + // 33: examPointsNum
                "\"RECITE\" INTEGER NOT NULL," + // 34: recite
                "\"WATCH_PROGRESS\" TEXT," + // 35: watchProgress
                "\"L_WATCH_PERCENTAGE\" TEXT," + // 36: lWatchPercentage
                "\"R_WATCH_PERCENTAGE\" TEXT," + // 37: rWatchPercentage
                "\"HAS_PDF\" INTEGER NOT NULL," + // 38: hasPdf
                "\"PDF_URL\" TEXT," + // 39: pdfUrl
                "\"HAS_BIG_CLASS_DATA\" INTEGER," + // 40: hasBigClassData
                "\"DOWN_STATE\" INTEGER NOT NULL," + // 41: down_state
                "\"FILE_PATH\" TEXT );"); // 42: filePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is no error; dropping the table removes every stored
        // course with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement for an insert or update: the slot is the ordinal plus one, because
     * SQLite numbers bind slots from 1, so id goes to slot 1 and filePath, ordinal 42, to slot 43.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseBean entity) {
        // Statements are reused between entities; clearing first makes every slot skipped below
        // for a null field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, so on insert SQLite assigns the next row id to _id and
        // updateKeyAfterInsert copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound on every call, matching their NOT NULL columns; int values
        // are widened to long for bindLong.
        stmt.bindLong(2, entity.getCourseId());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            // Strings are bound only when non-null; a skipped slot stays NULL after clearBindings,
            // which the TEXT column accepts.
            stmt.bindString(3, courseName);
        }

        String courseUUID = entity.getCourseUUID();
        if (courseUUID != null) {
            stmt.bindString(4, courseUUID);
        }
        stmt.bindLong(5, entity.getClassId());
        stmt.bindLong(6, entity.getClassOrder());
        stmt.bindLong(7, entity.getChapterId());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(8, chapterName);
        }
        stmt.bindLong(9, entity.getChapterOrder());
        // Flags become 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(10, entity.getChapterIsBuy() ? 1L: 0L);
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getPlayType());
        stmt.bindLong(13, entity.getPlayerType());
        stmt.bindLong(14, entity.getCourseStatus());
        stmt.bindLong(15, entity.getCourseIsBuy() ? 1L: 0L);

        String courseUnlock = entity.getCourseUnlock();
        if (courseUnlock != null) {
            stmt.bindString(16, courseUnlock);
        }

        String courseDate = entity.getCourseDate();
        if (courseDate != null) {
            stmt.bindString(17, courseDate);
        }

        String courseStartTime = entity.getCourseStartTime();
        if (courseStartTime != null) {
            stmt.bindString(18, courseStartTime);
        }

        String courseEndTime = entity.getCourseEndTime();
        if (courseEndTime != null) {
            stmt.bindString(19, courseEndTime);
        }

        String courseVideoId = entity.getCourseVideoId();
        if (courseVideoId != null) {
            stmt.bindString(20, courseVideoId);
        }
        stmt.bindLong(21, entity.getLectureId());

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(22, groupId);
        }

        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(23, videoLength);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(24, extra);
        }
        stmt.bindLong(25, entity.getBaseClassScheduleCourseId());

        String testPaperId = entity.getTestPaperId();
        if (testPaperId != null) {
            stmt.bindString(26, testPaperId);
        }
        stmt.bindLong(27, entity.getHomeworkStatus());
        // Bound as a long with no narrowing, unlike the int fields around it.
        stmt.bindLong(28, entity.getHomeworkTime());

        String doTestPaperId = entity.getDoTestPaperId();
        if (doTestPaperId != null) {
            stmt.bindString(29, doTestPaperId);
        }

        String doTestPaperStatus = entity.getDoTestPaperStatus();
        if (doTestPaperStatus != null) {
            stmt.bindString(30, doTestPaperStatus);
        }
        stmt.bindLong(31, entity.getAiStatus());

        String accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindString(32, accuracy);
        }

        String examPoints = entity.getExamPoints();
        if (examPoints != null) {
            stmt.bindString(33, examPoints);
        }
        stmt.bindLong(34, entity.getExamPointsNum());
        stmt.bindLong(35, entity.getRecite());

        String watchProgress = entity.getWatchProgress();
        if (watchProgress != null) {
            stmt.bindString(36, watchProgress);
        }

        String lWatchPercentage = entity.getlWatchPercentage();
        if (lWatchPercentage != null) {
            stmt.bindString(37, lWatchPercentage);
        }

        String rWatchPercentage = entity.getrWatchPercentage();
        if (rWatchPercentage != null) {
            stmt.bindString(38, rWatchPercentage);
        }
        // hasPdf is read through isHasPdf, the only flag getter named with "is"; its slot is 39,
        // ordinal 38.
        stmt.bindLong(39, entity.isHasPdf() ? 1L: 0L);

        String pdfUrl = entity.getPdfUrl();
        if (pdfUrl != null) {
            stmt.bindString(40, pdfUrl);
        }

        // Null leaves slot 41 as NULL, which readEntity reads back as null rather than false; true
        // and false go in as 1 and 0.
        Boolean hasBigClassData = entity.getHasBigClassData();
        if (hasBigClassData != null) {
            stmt.bindLong(41, hasBigClassData ? 1L: 0L);
        }
        stmt.bindLong(42, entity.getDown_state());

        // This is the last slot, 43; a column added after filePath needs slot 44 here, in the
        // SQLiteStatement version and in both readEntity methods.
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(43, filePath);
        }
    }

    /**
     * The same bindings for a plain Android SQLiteStatement; when a column is added or moved, this
     * method, the one above, createTable, Properties and both readEntity methods must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseBean entity) {
        // Cleared for the same reason as above: a reused statement would otherwise keep old values
        // in the slots of null fields.
        stmt.clearBindings();

        // As in the other version, a null id is left for SQLite to fill on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCourseId());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(3, courseName);
        }

        String courseUUID = entity.getCourseUUID();
        if (courseUUID != null) {
            stmt.bindString(4, courseUUID);
        }
        stmt.bindLong(5, entity.getClassId());
        stmt.bindLong(6, entity.getClassOrder());
        stmt.bindLong(7, entity.getChapterId());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(8, chapterName);
        }
        stmt.bindLong(9, entity.getChapterOrder());
        stmt.bindLong(10, entity.getChapterIsBuy() ? 1L: 0L);
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getPlayType());
        stmt.bindLong(13, entity.getPlayerType());
        stmt.bindLong(14, entity.getCourseStatus());
        stmt.bindLong(15, entity.getCourseIsBuy() ? 1L: 0L);

        String courseUnlock = entity.getCourseUnlock();
        if (courseUnlock != null) {
            stmt.bindString(16, courseUnlock);
        }

        String courseDate = entity.getCourseDate();
        if (courseDate != null) {
            stmt.bindString(17, courseDate);
        }

        String courseStartTime = entity.getCourseStartTime();
        if (courseStartTime != null) {
            stmt.bindString(18, courseStartTime);
        }

        String courseEndTime = entity.getCourseEndTime();
        if (courseEndTime != null) {
            stmt.bindString(19, courseEndTime);
        }

        String courseVideoId = entity.getCourseVideoId();
        if (courseVideoId != null) {
            stmt.bindString(20, courseVideoId);
        }
        stmt.bindLong(21, entity.getLectureId());

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(22, groupId);
        }

        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(23, videoLength);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(24, extra);
        }
        stmt.bindLong(25, entity.getBaseClassScheduleCourseId());

        String testPaperId = entity.getTestPaperId();
        if (testPaperId != null) {
            stmt.bindString(26, testPaperId);
        }
        stmt.bindLong(27, entity.getHomeworkStatus());
        stmt.bindLong(28, entity.getHomeworkTime());

        String doTestPaperId = entity.getDoTestPaperId();
        if (doTestPaperId != null) {
            stmt.bindString(29, doTestPaperId);
        }

        String doTestPaperStatus = entity.getDoTestPaperStatus();
        if (doTestPaperStatus != null) {
            stmt.bindString(30, doTestPaperStatus);
        }
        stmt.bindLong(31, entity.getAiStatus());

        String accuracy = entity.getAccuracy();
        if (accuracy != null) {
            stmt.bindString(32, accuracy);
        }

        String examPoints = entity.getExamPoints();
        if (examPoints != null) {
            stmt.bindString(33, examPoints);
        }
        stmt.bindLong(34, entity.getExamPointsNum());
        stmt.bindLong(35, entity.getRecite());

        String watchProgress = entity.getWatchProgress();
        if (watchProgress != null) {
            stmt.bindString(36, watchProgress);
        }

        String lWatchPercentage = entity.getlWatchPercentage();
        if (lWatchPercentage != null) {
            stmt.bindString(37, lWatchPercentage);
        }

        String rWatchPercentage = entity.getrWatchPercentage();
        if (rWatchPercentage != null) {
            stmt.bindString(38, rWatchPercentage);
        }
        stmt.bindLong(39, entity.isHasPdf() ? 1L: 0L);

        String pdfUrl = entity.getPdfUrl();
        if (pdfUrl != null) {
            stmt.bindString(40, pdfUrl);
        }

        // Kept in three states here as well: NULL, 1 or 0.
        Boolean hasBigClassData = entity.getHasBigClassData();
        if (hasBigClassData != null) {
            stmt.bindLong(41, hasBigClassData ? 1L: 0L);
        }
        stmt.bindLong(42, entity.getDown_state());

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(43, filePath);
        }
    }

    /**
     * Reads _id, the first column of this table's block in the cursor; a NULL there yields null
     * rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new CourseBean from the row whose columns start at offset: field n is read at
     * offset plus n, so with offset 0 courseId is column 1, and if a joined query puts this table
     * from column 5, courseId is column 6. Nullable columns are checked with isNull first; NOT
     * NULL columns are read directly.
     */
    @Override
    public CourseBean readEntity(Cursor cursor, int offset) {
        // Arguments run in column order 0 to 42 and must match the order the CourseBean
        // constructor takes them; the compiler does not catch two int or two String arguments that
        // are swapped.
        CourseBean entity = new CourseBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // courseName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseUUID
            cursor.getInt(offset + 4), // classId
            cursor.getInt(offset + 5), // classOrder
            cursor.getInt(offset + 6), // chapterId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapterName
            cursor.getInt(offset + 8), // chapterOrder
            cursor.getShort(offset + 9) != 0, // chapterIsBuy
            cursor.getInt(offset + 10), // type
            cursor.getInt(offset + 11), // playType
            cursor.getInt(offset + 12), // playerType
            cursor.getInt(offset + 13), // courseStatus
            cursor.getShort(offset + 14) != 0, // courseIsBuy
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // courseUnlock
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // courseDate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // courseStartTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // courseEndTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // courseVideoId
            cursor.getInt(offset + 20), // lectureId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // groupId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // videoLength
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // extra
            cursor.getInt(offset + 24), // baseClassScheduleCourseId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // testPaperId
            cursor.getInt(offset + 26), // homeworkStatus
            cursor.getLong(offset + 27), // homeworkTime
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // doTestPaperId
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // doTestPaperStatus
            cursor.getInt(offset + 30), // aiStatus
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // accuracy
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // examPoints
            cursor.getInt(offset + 33), // examPointsNum
            cursor.getInt(offset + 34), // recite
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // watchProgress
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // lWatchPercentage
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // rWatchPercentage
            cursor.getShort(offset + 38) != 0, // hasPdf
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // pdfUrl
            cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0, // hasBigClassData
            cursor.getInt(offset + 41), // down_state
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42) // filePath
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, with the same offsets as the
     * method above; the object itself stays the same, so other references to it see the new
     * values.
     */
    @Override
    public void readEntity(Cursor cursor, CourseBean entity, int offset) {
        // Uses the same null check as readKey.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setCourseName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseUUID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassId(cursor.getInt(offset + 4));
        entity.setClassOrder(cursor.getInt(offset + 5));
        entity.setChapterId(cursor.getInt(offset + 6));
        entity.setChapterName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapterOrder(cursor.getInt(offset + 8));
        // Flags are read with getShort and compared with 0, so any non-zero stored value reads as
        // true.
        entity.setChapterIsBuy(cursor.getShort(offset + 9) != 0);
        entity.setType(cursor.getInt(offset + 10));
        entity.setPlayType(cursor.getInt(offset + 11));
        entity.setPlayerType(cursor.getInt(offset + 12));
        entity.setCourseStatus(cursor.getInt(offset + 13));
        entity.setCourseIsBuy(cursor.getShort(offset + 14) != 0);
        entity.setCourseUnlock(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCourseDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCourseStartTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCourseEndTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCourseVideoId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLectureId(cursor.getInt(offset + 20));
        entity.setGroupId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVideoLength(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setExtra(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setBaseClassScheduleCourseId(cursor.getInt(offset + 24));
        entity.setTestPaperId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setHomeworkStatus(cursor.getInt(offset + 26));
        // Read with getLong, matching the long field; the int columns around it use getInt.
        entity.setHomeworkTime(cursor.getLong(offset + 27));
        entity.setDoTestPaperId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDoTestPaperStatus(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setAiStatus(cursor.getInt(offset + 30));
        entity.setAccuracy(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setExamPoints(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setExamPointsNum(cursor.getInt(offset + 33));
        entity.setRecite(cursor.getInt(offset + 34));
        entity.setWatchProgress(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setlWatchPercentage(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setrWatchPercentage(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setHasPdf(cursor.getShort(offset + 38) != 0);
        entity.setPdfUrl(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        // A NULL column comes back as null here too, so refreshing can turn a known flag into an
        // unknown one.
        entity.setHasBigClassData(cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0);
        entity.setDown_state(cursor.getInt(offset + 41));
        // Last column, offset plus 42; every string field is overwritten, so one stored as NULL
        // becomes null on the entity.
        entity.setFilePath(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
     }

    /**
     * Called after an insert with SQLite's new row id; setting it on the entity lets later updates
     * and deletes find the same row. Example: the first insert into a new, never-used table gets
     * rowId 1, so getId() then returns 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(CourseBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives null instead of an error; otherwise the id, which stays null until the
     * entity is inserted or given one.
     */
    @Override
    public Long getKey(CourseBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; true once an id is set, for example after updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(CourseBean entity) {
        return entity.getId() != null;
    }

    /**
     * Answers true for this table; CourseBean has a setter for every column, which
     * updateKeyAfterInsert and the refreshing readEntity use.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
