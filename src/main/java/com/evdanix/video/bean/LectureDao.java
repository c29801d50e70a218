/*
 * Converts Lecture objects to and from rows of the LECTURE table for greenDAO's AbstractDao, which
 * calls these methods when it inserts, updates and loads lectures. Properties, createTable, both
 * bindValues overloads and both readEntity methods share one column order: the column with ordinal
 * n is bound as statement parameter n+1 and read from cursor column offset+n. Every int and long
 * field is stored in a NOT NULL INTEGER column, and every String field in a nullable TEXT column,
 * so a null string stays null after a round trip. createTable must run before any row is written
 * or read, and the key is the lecture's primitive id stored in the _id column.
 */
package com.evdanix.video.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps Lecture (lectures of video courses) to the LECTURE table, keyed by the lecture id.
 */
public class LectureDao extends AbstractDao<Lecture, Long> {

    /**
     * createTable and dropTable write the same table name as literal SQL, so renaming the table
     * means changing this constant and both of those methods.
     */
    public static final String TABLENAME = "LECTURE";

    /**
     * Properties of entity Lecture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the column's ordinal, Java type, field name, primary-key flag and
         * column name. The ordinal must equal the column's position in createTable and the offset
         * that readEntity reads. Id is the only property flagged as primary key, and it maps to
         * the column _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property DicCodeId = new Property(2, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property ChapterId = new Property(3, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property LectureOrder = new Property(4, int.class, "lectureOrder", false, "LECTURE_ORDER");
        /**
         * LectureName is the first String property. String properties map to nullable TEXT
         * columns, while int and long properties map to NOT NULL INTEGER columns.
         */
        public final static Property LectureName = new Property(5, String.class, "lectureName", false, "LECTURE_NAME");
        public final static Property LectureDesc = new Property(6, String.class, "lectureDesc", false, "LECTURE_DESC");
        public final static Property LectureType = new Property(7, int.class, "lectureType", false, "LECTURE_TYPE");
        public final static Property LectureContentType = new Property(8, int.class, "lectureContentType", false, "LECTURE_CONTENT_TYPE");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property CostType = new Property(10, int.class, "costType", false, "COST_TYPE");
        public final static Property UserId = new Property(11, int.class, "userId", false, "USER_ID");
        public final static Property Progress = new Property(12, int.class, "progress", false, "PROGRESS");
        /**
         * VideoPosition and Id are the only long properties, so both keep their full 64-bit range
         * when bound and read.
         */
        public final static Property VideoPosition = new Property(13, long.class, "videoPosition", false, "VIDEO_POSITION");
        public final static Property StudyState = new Property(14, int.class, "studyState", false, "STUDY_STATE");
        public final static Property StudyNum = new Property(15, int.class, "studyNum", false, "STUDY_NUM");
        public final static Property VideoId = new Property(16, String.class, "videoId", false, "VIDEO_ID");
        public final static Property CcVideoId = new Property(17, String.class, "ccVideoId", false, "CC_VIDEO_ID");
        public final static Property LsVideoId = new Property(18, String.class, "lsVideoId", false, "LS_VIDEO_ID");
        public final static Property LsUuId = new Property(19, String.class, "lsUuId", false, "LS_UU_ID");
        public final static Property VideoUrl = new Property(20, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoOtherUrl = new Property(21, String.class, "videoOtherUrl", false, "VIDEO_OTHER_URL");
        public final static Property VideoLength = new Property(22, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property VideoSize = new Property(23, String.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property LectureVideoUrl = new Property(24, String.class, "lectureVideoUrl", false, "LECTURE_VIDEO_URL");
        public final static Property PptUrl = new Property(25, String.class, "pptUrl", false, "PPT_URL");
        public final static Property LecturePptUrl = new Property(26, String.class, "lecturePptUrl", false, "LECTURE_PPT_URL");
        /**
         * LecturePptPagenum is a String property, so SQL stores and compares it as text: in a
         * query ordered by this column, "10" sorts before "9".
         */
        public final static Property LecturePptPagenum = new Property(27, String.class, "lecturePptPagenum", false, "LECTURE_PPT_PAGENUM");
        public final static Property LectureHandoutsUrl = new Property(28, String.class, "lectureHandoutsUrl", false, "LECTURE_HANDOUTS_URL");
        public final static Property LectureMaterialUrl = new Property(29, String.class, "lectureMaterialUrl", false, "LECTURE_MATERIAL_URL");
        public final static Property LectureConverswfUrl = new Property(30, String.class, "lectureConverswfUrl", false, "LECTURE_CONVERSWF_URL");
        public final static Property FileTitle = new Property(31, String.class, "fileTitle", false, "FILE_TITLE");
        public final static Property QuizNum = new Property(32, String.class, "quizNum", false, "QUIZ_NUM");
        public final static Property PublishState = new Property(33, int.class, "publishState", false, "PUBLISH_STATE");
        public final static Property PublishDate = new Property(34, String.class, "publishDate", false, "PUBLISH_DATE");
        public final static Property ConverTime = new Property(35, String.class, "converTime", false, "CONVER_TIME");
        /**
         * ConverFailNum has the last ordinal, 36, which gives 37 columns and statement parameters
         * 1 to 37.
         */
        public final static Property ConverFailNum = new Property(36, String.class, "converFailNum", false, "CONVER_FAIL_NUM");
    }

    public LectureDao(DaoConfig config) {
        super(config);
    }

    public LectureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, running this on a database that already has the table does
        // nothing. When it is false, SQLite reports an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of columns here fixes the ordinals used everywhere else. For example,
        // VIDEO_POSITION is the 14th column, ordinal 13: it is bound as parameter 14 and read at
        // offset+13. Primitive fields get NOT NULL and String fields get plain TEXT, which is why
        // bindValues leaves only text parameters unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"LECTURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"COURSE_ID\" INTEGER NOT NULL," + // 1: courseId
                "\"DIC_CODE_ID\" INTEGER NOT NULL," + // 2: dicCodeId
                "\"CHAPTER_ID\" INTEGER NOT NULL," + // 3: chapterId
                "\"LECTURE_ORDER\" INTEGER NOT NULL," + // 4: lectureOrder
                "\"LECTURE_NAME\" TEXT," + // 5: lectureName
                "\"LECTURE_DESC\" TEXT," + // 6: lectureDesc
                "\"LECTURE_TYPE\" INTEGER NOT NULL," + // 7: lectureType
                "\"LECTURE_CONTENT_TYPE\" INTEGER NOT NULL," + // 8: lectureContentType
                "\"TYPE\" INTEGER NOT NULL," + // 9: type
                "\"COST_TYPE\" INTEGER NOT NULL," + // 10: costType
                "\"USER_ID\" INTEGER NOT NULL," + // 11: userId
                "\"PROGRESS\" INTEGER NOT NULL," + // 12: progress
                "\"VIDEO_POSITION\" INTEGER NOT NULL," + // 13: videoPosition
                "\"STUDY_STATE\" INTEGER NOT NULL," + // 14: studyState
                "\"STUDY_NUM\" INTEGER NOT NULL," + // 15: studyNum
                "\"VIDEO_ID\" TEXT," + // 16: videoId
                "\"CC_VIDEO_ID\" TEXT," + // 17: ccVideoId
                "\"LS_VIDEO_ID\" TEXT," + // 18: lsVideoId
                "\"LS_UU_ID\" TEXT," + // 19: lsUuId
                "\"VIDEO_URL\" TEXT," + // 20: videoUrl
                "\"VIDEO_OTHER_URL\" TEXT," + // 21: videoOtherUrl
                "\"VIDEO_LENGTH\" TEXT," + // 22: videoLength
                "\"VIDEO_SIZE\" TEXT," + // 23: videoSize
                "\"LECTURE_VIDEO_URL\" TEXT," + // 24: lectureVideoUrl
                "\"PPT_URL\" TEXT," + // 25: pptUrl
                "\"LECTURE_PPT_URL\" TEXT," + // 26: lecturePptUrl
                "\"LECTURE_PPT_PAGENUM\" TEXT," + // 27: lecturePptPagenum
                "\"LECTURE_HANDOUTS_URL\" TEXT," + // 28: lectureHandoutsUrl
                "\"LECTURE_MATERIAL_URL\" TEXT," + // 29: lectureMaterialUrl
                "\"LECTURE_CONVERSWF_URL\" TEXT," + // 30: lectureConverswfUrl
                "\"FILE_TITLE\" TEXT," + // 31: fileTitle
                "\"QUIZ_NUM\" TEXT," + // 32: quizNum
                "\"PUBLISH_STATE\" INTEGER NOT NULL," + // 33: publishState
                "\"PUBLISH_DATE\" TEXT," + // 34: publishDate
                "\"CONVER_TIME\" TEXT," + // 35: converTime
                "\"CONVER_FAIL_NUM\" TEXT );"); // 36: converFailNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite fails when the table is absent, so pass ifExists as true when
        // the table may never have been created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LECTURE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from a Lecture. Numeric fields are always bound and
     * String fields only when non-null, each at parameter ordinal + 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Lecture entity) {
        // Clearing first resets every parameter to NULL. A null String skipped below is therefore
        // stored as NULL, instead of keeping the value bound for the previous entity when the
        // statement is reused.
        stmt.clearBindings();
        // The id is a primitive long and is always bound. An entity whose id was never set is
        // written with _id 0, not given a row id chosen by SQLite.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getDicCodeId());
        stmt.bindLong(4, entity.getChapterId());
        stmt.bindLong(5, entity.getLectureOrder());

        // For example, lectureName has ordinal 5, so it goes to parameter 6 and is skipped when
        // null.
        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(6, lectureName);
        }

        String lectureDesc = entity.getLectureDesc();
        if (lectureDesc != null) {
            stmt.bindString(7, lectureDesc);
        }
        // Numeric fields need no null check because their values are primitives and their columns
        // are NOT NULL.
        stmt.bindLong(8, entity.getLectureType());
        stmt.bindLong(9, entity.getLectureContentType());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getCostType());
        stmt.bindLong(12, entity.getUserId());
        stmt.bindLong(13, entity.getProgress());
        // videoPosition is passed as a long; the int values above and below are widened to long by
        // bindLong.
        stmt.bindLong(14, entity.getVideoPosition());
        stmt.bindLong(15, entity.getStudyState());
        stmt.bindLong(16, entity.getStudyNum());

        // From here through quizNum every column is TEXT, and each one stays NULL after
        // clearBindings when its getter returns null.
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(17, videoId);
        }

        String ccVideoId = entity.getCcVideoId();
        if (ccVideoId != null) {
            stmt.bindString(18, ccVideoId);
        }

        String lsVideoId = entity.getLsVideoId();
        if (lsVideoId != null) {
            stmt.bindString(19, lsVideoId);
        }

        String lsUuId = entity.getLsUuId();
        if (lsUuId != null) {
            stmt.bindString(20, lsUuId);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(21, videoUrl);
        }

        String videoOtherUrl = entity.getVideoOtherUrl();
        if (videoOtherUrl != null) {
            stmt.bindString(22, videoOtherUrl);
        }

        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(23, videoLength);
        }

        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(24, videoSize);
        }

        String lectureVideoUrl = entity.getLectureVideoUrl();
        if (lectureVideoUrl != null) {
            stmt.bindString(25, lectureVideoUrl);
        }

        String pptUrl = entity.getPptUrl();
        if (pptUrl != null) {
            stmt.bindString(26, pptUrl);
        }

        String lecturePptUrl = entity.getLecturePptUrl();
        if (lecturePptUrl != null) {
            stmt.bindString(27, lecturePptUrl);
        }

        String lecturePptPagenum = entity.getLecturePptPagenum();
        if (lecturePptPagenum != null) {
            stmt.bindString(28, lecturePptPagenum);
        }

        String lectureHandoutsUrl = entity.getLectureHandoutsUrl();
        if (lectureHandoutsUrl != null) {
            stmt.bindString(29, lectureHandoutsUrl);
        }

        String lectureMaterialUrl = entity.getLectureMaterialUrl();
        if (lectureMaterialUrl != null) {
            stmt.bindString(30, lectureMaterialUrl);
        }

        String lectureConverswfUrl = entity.getLectureConverswfUrl();
        if (lectureConverswfUrl != null) {
            stmt.bindString(31, lectureConverswfUrl);
        }

        String fileTitle = entity.getFileTitle();
        if (fileTitle != null) {
            stmt.bindString(32, fileTitle);
        }

        String quizNum = entity.getQuizNum();
        if (quizNum != null) {
            stmt.bindString(33, quizNum);
        }
        // publishState is the only numeric column after the text block, so it is bound by value at
        // parameter 34, which is ordinal 33.
        stmt.bindLong(34, entity.getPublishState());

        String publishDate = entity.getPublishDate();
        if (publishDate != null) {
            stmt.bindString(35, publishDate);
        }

        String converTime = entity.getConverTime();
        if (converTime != null) {
            stmt.bindString(36, converTime);
        }

        String converFailNum = entity.getConverFailNum();
        if (converFailNum != null) {
            // Parameter 37 is the last one and matches the 37th column, CONVER_FAIL_NUM.
            stmt.bindString(37, converFailNum);
        }
    }

    /**
     * Performs the same binding as the Database-based overload, but on the platform
     * SQLiteStatement. Both overloads must be edited together so that each statement path writes
     * the same column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Lecture entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getDicCodeId());
        stmt.bindLong(4, entity.getChapterId());
        stmt.bindLong(5, entity.getLectureOrder());

        String lectureName = entity.getLectureName();
        if (lectureName != null) {
            stmt.bindString(6, lectureName);
        }

        String lectureDesc = entity.getLectureDesc();
        if (lectureDesc != null) {
            stmt.bindString(7, lectureDesc);
        }
        stmt.bindLong(8, entity.getLectureType());
        stmt.bindLong(9, entity.getLectureContentType());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getCostType());
        stmt.bindLong(12, entity.getUserId());
        stmt.bindLong(13, entity.getProgress());
        stmt.bindLong(14, entity.getVideoPosition());
        stmt.bindLong(15, entity.getStudyState());
        stmt.bindLong(16, entity.getStudyNum());

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(17, videoId);
        }

        String ccVideoId = entity.getCcVideoId();
        if (ccVideoId != null) {
            stmt.bindString(18, ccVideoId);
        }

        String lsVideoId = entity.getLsVideoId();
        if (lsVideoId != null) {
            stmt.bindString(19, lsVideoId);
        }

        String lsUuId = entity.getLsUuId();
        if (lsUuId != null) {
            stmt.bindString(20, lsUuId);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(21, videoUrl);
        }

        String videoOtherUrl = entity.getVideoOtherUrl();
        if (videoOtherUrl != null) {
            stmt.bindString(22, videoOtherUrl);
        }

        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(23, videoLength);
        }

        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(24, videoSize);
        }

        String lectureVideoUrl = entity.getLectureVideoUrl();
        if (lectureVideoUrl != null) {
            stmt.bindString(25, lectureVideoUrl);
        }

        String pptUrl = entity.getPptUrl();
        if (pptUrl != null) {
            stmt.bindString(26, pptUrl);
        }

        String lecturePptUrl = entity.getLecturePptUrl();
        if (lecturePptUrl != null) {
            stmt.bindString(27, lecturePptUrl);
        }

        String lecturePptPagenum = entity.getLecturePptPagenum();
        if (lecturePptPagenum != null) {
            stmt.bindString(28, lecturePptPagenum);
        }

        String lectureHandoutsUrl = entity.getLectureHandoutsUrl();
        if (lectureHandoutsUrl != null) {
            stmt.bindString(29, lectureHandoutsUrl);
        }

        String lectureMaterialUrl = entity.getLectureMaterialUrl();
        if (lectureMaterialUrl != null) {
            stmt.bindString(30, lectureMaterialUrl);
        }

        String lectureConverswfUrl = entity.getLectureConverswfUrl();
        if (lectureConverswfUrl != null) {
            stmt.bindString(31, lectureConverswfUrl);
        }

        String fileTitle = entity.getFileTitle();
        if (fileTitle != null) {
            stmt.bindString(32, fileTitle);
        }

        String quizNum = entity.getQuizNum();
        if (quizNum != null) {
            stmt.bindString(33, quizNum);
        }
        stmt.bindLong(34, entity.getPublishState());

        String publishDate = entity.getPublishDate();
        if (publishDate != null) {
            stmt.bindString(35, publishDate);
        }

        String converTime = entity.getConverTime();
        if (converTime != null) {
            stmt.bindString(36, converTime);
        }

        String converFailNum = entity.getConverFailNum();
        if (converFailNum != null) {
            stmt.bindString(37, converFailNum);
        }
    }

    /**
     * The key is the first Lecture column, so it is read at offset itself. With offset 0 that is
     * cursor column 0, which is _id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * Builds a new Lecture from the 37 columns that start at offset. The same code therefore works
     * when the lecture's columns follow other columns in a joined cursor: with offset 5,
     * lectureName is read from cursor column 10.
     */
    @Override
    public Lecture readEntity(Cursor cursor, int offset) {
        // Each text column is checked with isNull so that SQL NULL becomes a Java null. Numeric
        // columns are read directly because the schema declares them NOT NULL.
        Lecture entity = new Lecture( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // courseId
            cursor.getInt(offset + 2), // dicCodeId
            cursor.getInt(offset + 3), // chapterId
            cursor.getInt(offset + 4), // lectureOrder
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lectureName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lectureDesc
            cursor.getInt(offset + 7), // lectureType
            cursor.getInt(offset + 8), // lectureContentType
            cursor.getInt(offset + 9), // type
            cursor.getInt(offset + 10), // costType
            cursor.getInt(offset + 11), // userId
            cursor.getInt(offset + 12), // progress
            cursor.getLong(offset + 13), // videoPosition
            cursor.getInt(offset + 14), // studyState
            cursor.getInt(offset + 15), // studyNum
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // videoId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ccVideoId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lsVideoId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lsUuId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // videoUrl
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // videoOtherUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // videoLength
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // videoSize
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // lectureVideoUrl
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // pptUrl
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // lecturePptUrl
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // lecturePptPagenum
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // lectureHandoutsUrl
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // lectureMaterialUrl
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // lectureConverswfUrl
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // fileTitle
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // quizNum
            cursor.getInt(offset + 33), // publishState
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // publishDate
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // converTime
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // converFailNum
        );
        return entity;
    }

    /**
     * Refills an existing instance from the same column layout instead of allocating a new
     * Lecture. It overwrites every field, including the id.
     */
    @Override
    public void readEntity(Cursor cursor, Lecture entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setDicCodeId(cursor.getInt(offset + 2));
        entity.setChapterId(cursor.getInt(offset + 3));
        entity.setLectureOrder(cursor.getInt(offset + 4));
        // Because of the isNull check, a NULL column clears any string the entity held before,
        // rather than leaving the old value in place.
        entity.setLectureName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLectureDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLectureType(cursor.getInt(offset + 7));
        entity.setLectureContentType(cursor.getInt(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setCostType(cursor.getInt(offset + 10));
        entity.setUserId(cursor.getInt(offset + 11));
        entity.setProgress(cursor.getInt(offset + 12));
        // Like the id, videoPosition is read with getLong so that values above Integer.MAX_VALUE
        // survive.
        entity.setVideoPosition(cursor.getLong(offset + 13));
        entity.setStudyState(cursor.getInt(offset + 14));
        entity.setStudyNum(cursor.getInt(offset + 15));
        entity.setVideoId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCcVideoId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLsVideoId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLsUuId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVideoUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVideoOtherUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVideoLength(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVideoSize(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLectureVideoUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPptUrl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLecturePptUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLecturePptPagenum(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLectureHandoutsUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLectureMaterialUrl(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLectureConverswfUrl(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFileTitle(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setQuizNum(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setPublishState(cursor.getInt(offset + 33));
        entity.setPublishDate(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setConverTime(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setConverFailNum(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }

    /**
     * Runs after an insert. It copies the row id that SQLite returned into the entity and also
     * returns it.
     */
    @Override
    protected final Long updateKeyAfterInsert(Lecture entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so the row id is the same value stored in that
        // column.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Lecture entity) {
        // A null entity gives a null key. Otherwise the primitive id is boxed, so an entity that
        // was never given an id reports 0, not null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Lecture entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
