/*
 * Converts DownLoadVideo objects to and from rows of one SQLite table with 25 columns, for
 * greenDAO's generic AbstractDao. The Properties ordinals, the column list in createTable, the
 * bind parameter indexes and the cursor offsets all follow one fixed column order; each bind index
 * is the ordinal plus one. Writing goes through one of two identical bindValues methods. Reading
 * goes through readEntity, either into a new object or into an existing one. updateKeyAfterInsert
 * copies the row id SQLite assigns back into the entity, and getKey later uses that id to address
 * the row.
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
 * Maps DownLoadVideo (downloaded lecture videos) to the DOWN_LOAD_VIDEO table, keyed by the row id.
 */
public class DownLoadVideoDao extends AbstractDao<DownLoadVideo, Long> {

    /**
     * The createTable and dropTable SQL spell the table name out in string literals rather than
     * using this constant. Renaming the table means changing all three places.
     */
    public static final String TABLENAME = "DOWN_LOAD_VIDEO";

    /**
     * Properties of entity DownLoadVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position. For example, DiccodeName has ordinal 6, is read
         * from cursor offset plus 6 and is bound as parameter 7. Id is the only primary-key
         * property, and it maps to the column _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property DuiaId = new Property(1, long.class, "duiaId", false, "DUIA_ID");
        public final static Property UserId = new Property(2, int.class, "userId", false, "USER_ID");
        public final static Property SkuId = new Property(3, int.class, "skuId", false, "SKU_ID");
        public final static Property CourseId = new Property(4, int.class, "courseId", false, "COURSE_ID");
        public final static Property DiccodeId = new Property(5, int.class, "diccodeId", false, "DICCODE_ID");
        public final static Property DiccodeName = new Property(6, String.class, "diccodeName", false, "DICCODE_NAME");
        public final static Property ChapterId = new Property(7, long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property MyChapterId = new Property(8, int.class, "myChapterId", false, "MY_CHAPTER_ID");
        public final static Property ChapterName = new Property(9, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property LectureOrder = new Property(10, int.class, "lectureOrder", false, "LECTURE_ORDER");
        public final static Property Title = new Property(11, String.class, "title", false, "TITLE");
        public final static Property VideoLength = new Property(12, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property VideoSize = new Property(13, String.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property FilePath = new Property(14, String.class, "filePath", false, "FILE_PATH");
        public final static Property VideoPath = new Property(15, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property LecturePath = new Property(16, String.class, "lecturePath", false, "LECTURE_PATH");
        public final static Property CoursePicPath = new Property(17, String.class, "coursePicPath", false, "COURSE_PIC_PATH");
        public final static Property DownloadState = new Property(18, String.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property VideoType = new Property(19, int.class, "videoType", false, "VIDEO_TYPE");
        public final static Property FileLength = new Property(20, long.class, "fileLength", false, "FILE_LENGTH");
        public final static Property Uu = new Property(21, String.class, "uu", false, "UU");
        public final static Property Vu = new Property(22, String.class, "vu", false, "VU");
        /**
         * Declared as boolean, but stored in an INTEGER column as 1 or 0, because the schema has
         * no boolean type.
         */
        public final static Property IsSavedSD = new Property(23, boolean.class, "isSavedSD", false, "IS_SAVED_SD");
        public final static Property StudyNum = new Property(24, int.class, "studyNum", false, "STUDY_NUM");
    }

    /**
     * Builds the DAO from its configuration alone, with no session attached.
     */
    public DownLoadVideoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the DaoSession to the base class, along with the configuration.
     */
    public DownLoadVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field gets an INTEGER NOT NULL column, and every String field gets a
        // nullable TEXT column. This split matches bindValues, which always binds numbers but
        // skips null strings.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"DUIA_ID\" INTEGER NOT NULL," + // 1: duiaId
                "\"USER_ID\" INTEGER NOT NULL," + // 2: userId
                "\"SKU_ID\" INTEGER NOT NULL," + // 3: skuId
                "\"COURSE_ID\" INTEGER NOT NULL," + // 4: courseId
                "\"DICCODE_ID\" INTEGER NOT NULL," + // 5: diccodeId
                "\"DICCODE_NAME\" TEXT," + // 6: diccodeName
                "\"CHAPTER_ID\" INTEGER NOT NULL," + // 7: chapterId
                "\"MY_CHAPTER_ID\" INTEGER NOT NULL," + // 8: myChapterId
                "\"CHAPTER_NAME\" TEXT," + // 9: chapterName
                "\"LECTURE_ORDER\" INTEGER NOT NULL," + // 10: lectureOrder
                "\"TITLE\" TEXT," + // 11: title
                "\"VIDEO_LENGTH\" TEXT," + // 12: videoLength
                "\"VIDEO_SIZE\" TEXT," + // 13: videoSize
                "\"FILE_PATH\" TEXT," + // 14: filePath
                "\"VIDEO_PATH\" TEXT," + // 15: videoPath
                "\"LECTURE_PATH\" TEXT," + // 16: lecturePath
                "\"COURSE_PIC_PATH\" TEXT," + // 17: coursePicPath
                "\"DOWNLOAD_STATE\" TEXT," + // 18: downloadState
                "\"VIDEO_TYPE\" INTEGER NOT NULL," + // 19: videoType
                "\"FILE_LENGTH\" INTEGER NOT NULL," + // 20: fileLength
                "\"UU\" TEXT," + // 21: uu
                "\"VU\" TEXT," + // 22: vu
                "\"IS_SAVED_SD\" INTEGER NOT NULL," + // 23: isSavedSD
                "\"STUDY_NUM\" INTEGER NOT NULL );"); // 24: studyNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that is absent does nothing instead of raising
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_VIDEO\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into a prepared statement for greenDAO's Database wrapper. SQL parameters
     * count from 1, so parameter n holds column n minus 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadVideo entity) {
        // The same statement object may be reused for many entities. Clearing first makes a
        // skipped null string bind as NULL; without it, that parameter would keep the previous
        // entity's value.
        stmt.clearBindings();
        // The id is bound like any other column, 0 included, so the row's _id is whatever the
        // entity holds at that moment.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getDuiaId());
        // The int fields are widened to long by bindLong. Every int value fits, so nothing is
        // lost.
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getSkuId());
        stmt.bindLong(5, entity.getCourseId());
        stmt.bindLong(6, entity.getDiccodeId());

        // A null name is not bound at all. After clearBindings, the parameter stays unbound, and
        // SQLite stores NULL in the nullable TEXT column.
        String diccodeName = entity.getDiccodeName();
        if (diccodeName != null) {
            stmt.bindString(7, diccodeName);
        }
        stmt.bindLong(8, entity.getChapterId());
        stmt.bindLong(9, entity.getMyChapterId());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(10, chapterName);
        }
        stmt.bindLong(11, entity.getLectureOrder());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }

        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(13, videoLength);
        }

        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(14, videoSize);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(15, filePath);
        }

        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(16, videoPath);
        }

        String lecturePath = entity.getLecturePath();
        if (lecturePath != null) {
            stmt.bindString(17, lecturePath);
        }

        String coursePicPath = entity.getCoursePicPath();
        if (coursePicPath != null) {
            stmt.bindString(18, coursePicPath);
        }

        String downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindString(19, downloadState);
        }
        stmt.bindLong(20, entity.getVideoType());
        stmt.bindLong(21, entity.getFileLength());

        String uu = entity.getUu();
        if (uu != null) {
            stmt.bindString(22, uu);
        }

        // uu and vu follow the same null rule as the other strings, so either can be NULL without
        // affecting the other.
        String vu = entity.getVu();
        if (vu != null) {
            stmt.bindString(23, vu);
        }
        // The boolean is encoded as 1 for true and 0 for false, because the column is an INTEGER.
        // readEntity reverses this encoding.
        stmt.bindLong(24, entity.getIsSavedSD() ? 1L: 0L);
        // studyNum is parameter 25, the last of the 25 columns, so a new column would be bound as
        // parameter 26.
        stmt.bindLong(25, entity.getStudyNum());
    }

    /**
     * The same binding as the Database version above, but for Android's SQLiteStatement. The two
     * must be kept in the same order, or rows written through one path will differ from rows
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadVideo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getDuiaId());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getSkuId());
        stmt.bindLong(5, entity.getCourseId());
        stmt.bindLong(6, entity.getDiccodeId());

        String diccodeName = entity.getDiccodeName();
        if (diccodeName != null) {
            stmt.bindString(7, diccodeName);
        }
        stmt.bindLong(8, entity.getChapterId());
        stmt.bindLong(9, entity.getMyChapterId());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(10, chapterName);
        }
        stmt.bindLong(11, entity.getLectureOrder());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }

        String videoLength = entity.getVideoLength();
        if (videoLength != null) {
            stmt.bindString(13, videoLength);
        }

        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(14, videoSize);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(15, filePath);
        }

        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(16, videoPath);
        }

        String lecturePath = entity.getLecturePath();
        if (lecturePath != null) {
            stmt.bindString(17, lecturePath);
        }

        String coursePicPath = entity.getCoursePicPath();
        if (coursePicPath != null) {
            stmt.bindString(18, coursePicPath);
        }

        String downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindString(19, downloadState);
        }
        stmt.bindLong(20, entity.getVideoType());
        stmt.bindLong(21, entity.getFileLength());

        String uu = entity.getUu();
        if (uu != null) {
            stmt.bindString(22, uu);
        }

        String vu = entity.getVu();
        if (vu != null) {
            stmt.bindString(23, vu);
        }
        // As in the other overload, true becomes 1 and false becomes 0.
        stmt.bindLong(24, entity.getIsSavedSD() ? 1L: 0L);
        stmt.bindLong(25, entity.getStudyNum());
    }

    /**
     * offset is the cursor index where this table's columns start, so the key sits at offset plus
     * 0. The _id column is NOT NULL, so it is read without an isNull check.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * Creates a new entity from the row, passing the columns by position to the 25-argument
     * constructor. Adding offset to each index lets the same code read a row whose columns begin
     * after other data in the cursor.
     */
    @Override
    public DownLoadVideo readEntity(Cursor cursor, int offset) {
        // Each TEXT column is checked with isNull first, so a NULL column gives a null field. The
        // NOT NULL numeric columns are read directly, and isSavedSD becomes true for any non-zero
        // value.
        DownLoadVideo entity = new DownLoadVideo( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // duiaId
            cursor.getInt(offset + 2), // userId
            cursor.getInt(offset + 3), // skuId
            cursor.getInt(offset + 4), // courseId
            cursor.getInt(offset + 5), // diccodeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // diccodeName
            cursor.getLong(offset + 7), // chapterId
            cursor.getInt(offset + 8), // myChapterId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // chapterName
            cursor.getInt(offset + 10), // lectureOrder
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // title
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // videoLength
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // videoSize
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // filePath
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // videoPath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lecturePath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // coursePicPath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // downloadState
            cursor.getInt(offset + 19), // videoType
            cursor.getLong(offset + 20), // fileLength
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // uu
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // vu
            cursor.getShort(offset + 23) != 0, // isSavedSD
            cursor.getInt(offset + 24) // studyNum
        );
        return entity;
    }

    /**
     * Fills an existing entity rather than creating one. All 25 fields are set, so none of the
     * object's earlier values survive a reload.
     */
    @Override
    public void readEntity(Cursor cursor, DownLoadVideo entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setDuiaId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getInt(offset + 2));
        entity.setSkuId(cursor.getInt(offset + 3));
        entity.setCourseId(cursor.getInt(offset + 4));
        entity.setDiccodeId(cursor.getInt(offset + 5));
        // The null checks mirror the ones in the constructor-based readEntity, so both reading
        // paths give the same result for a NULL column.
        entity.setDiccodeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapterId(cursor.getLong(offset + 7));
        entity.setMyChapterId(cursor.getInt(offset + 8));
        entity.setChapterName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLectureOrder(cursor.getInt(offset + 10));
        entity.setTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVideoLength(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVideoSize(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFilePath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVideoPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLecturePath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCoursePicPath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDownloadState(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVideoType(cursor.getInt(offset + 19));
        entity.setFileLength(cursor.getLong(offset + 20));
        entity.setUu(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVu(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Reverses the 1 or 0 written by bindValues. For example, a stored 1 gives getShort value
        // 1, and 1 != 0 gives true.
        entity.setIsSavedSD(cursor.getShort(offset + 23) != 0);
        entity.setStudyNum(cursor.getInt(offset + 24));
     }

    /**
     * After an insert, the row id SQLite reports is stored in the entity and also returned as the
     * key. For example, an insert that yields rowId 42 leaves getId() at 42 and returns 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(DownLoadVideo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key. Any other entity gives its boxed primitive id, so the key is
     * never null for a real entity, even when the id is still 0.
     */
    @Override
    public Long getKey(DownLoadVideo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Throws for every entity, including null, so code using this DAO cannot ask it whether an
     * entity's key is set. The primitive id always holds some value.
     */
    @Override
    public boolean hasKey(DownLoadVideo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returns true unconditionally, telling the greenDAO base class that DownLoadVideo entities
     * may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
