/*
 * Converts between DownTaskEntity objects and rows of the 27-column DOWN_TASK_ENTITY table so that
 * greenDAO's AbstractDao can insert, update, load and delete them. A single column order ties
 * every method together: Property ordinals 0 to 26, the CREATE TABLE column list, statement
 * parameters 1 to 27 in bindValues, and cursor columns offset+0 to offset+26 in readKey and
 * readEntity. Writes go through one of the two bindValues overloads and reads through readEntity.
 * After an insert, updateKeyAfterInsert stores the generated row id so that getKey and hasKey can
 * report it.
 */
package com.evdanix.textdown.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.evdanix.textdown.DownTaskEntity;

/**
 * Maps DownTaskEntity (the download manager's tasks) to the DOWN_TASK_ENTITY table, keyed by the row id.
 */
public class DownTaskEntityDao extends AbstractDao<DownTaskEntity, Long> {

    /**
     * Must equal the quoted table name repeated in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "DOWN_TASK_ENTITY";

    /**
     * Properties of entity DownTaskEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and is boxed so it can be null before the first
         * insert. The column is named _id, the name Android cursor adapters look for.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every int or long property maps to an INTEGER NOT NULL column, and every String property
         * maps to a nullable TEXT column. bindValues and readEntity follow the same split.
         */
        public final static Property DownType = new Property(1, int.class, "downType", false, "DOWN_TYPE");
        public final static Property DownUrl = new Property(2, String.class, "downUrl", false, "DOWN_URL");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(4, String.class, "filePath", false, "FILE_PATH");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property Start = new Property(6, long.class, "start", false, "START");
        public final static Property End = new Property(7, long.class, "end", false, "END");
        /**
         * SkuId is a String, so SKU_ID is TEXT in this table and query comparisons on it are
         * textual.
         */
        public final static Property SkuId = new Property(8, String.class, "skuId", false, "SKU_ID");
        public final static Property SkuName = new Property(9, String.class, "skuName", false, "SKU_NAME");
        public final static Property ClassID = new Property(10, String.class, "classID", false, "CLASS_ID");
        public final static Property ClassName = new Property(11, String.class, "className", false, "CLASS_NAME");
        public final static Property ClassImg = new Property(12, String.class, "classImg", false, "CLASS_IMG");
        public final static Property ClassArg1 = new Property(13, int.class, "classArg1", false, "CLASS_ARG1");
        /**
         * CourseId and ChapterId are long, so each is bound and read as a full 64-bit value.
         */
        public final static Property CourseId = new Property(14, long.class, "courseId", false, "COURSE_ID");
        public final static Property ChapterId = new Property(15, long.class, "chapterId", false, "CHAPTER_ID");
        public final static Property VideoId = new Property(16, String.class, "videoId", false, "VIDEO_ID");
        public final static Property RoomId = new Property(17, String.class, "roomId", false, "ROOM_ID");
        public final static Property ChapterName = new Property(18, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterOrder = new Property(19, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property CourseName = new Property(20, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseOrder = new Property(21, int.class, "courseOrder", false, "COURSE_ORDER");
        /**
         * These column names follow the property names in upper case, with an underscore before
         * each inner capital.
         */
        public final static Property Video_videoLength = new Property(22, String.class, "video_videoLength", false, "VIDEO_VIDEO_LENGTH");
        public final static Property Video_player_type = new Property(23, String.class, "video_player_type", false, "VIDEO_PLAYER_TYPE");
        public final static Property Column1 = new Property(24, String.class, "column1", false, "COLUMN1");
        public final static Property Column2 = new Property(25, String.class, "column2", false, "COLUMN2");
        /**
         * A new column needs ordinal 27, a matching entry in createTable, bind index 28, and
         * cursor offset+27 in both readEntity methods. An existing database also needs a
         * SCHEMA_VERSION change in DaoMaster, because createTable only runs when tables are
         * created.
         */
        public final static Property CustomJson = new Property(26, String.class, "customJson", false, "CUSTOM_JSON");
    }

    public DownTaskEntityDao(DaoConfig config) {
        super(config);
    }

    public DownTaskEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the quoted table name that follows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows. The NOT NULL columns are
        // those that bindValues binds unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_TASK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"DOWN_TYPE\" INTEGER NOT NULL," + // 1: downType
                "\"DOWN_URL\" TEXT," + // 2: downUrl
                "\"FILE_NAME\" TEXT," + // 3: fileName
                "\"FILE_PATH\" TEXT," + // 4: filePath
                "\"STATUS\" INTEGER NOT NULL," + // 5: status
                "\"START\" INTEGER NOT NULL," + // 6: start
                "\"END\" INTEGER NOT NULL," + // 7: end
                "\"SKU_ID\" TEXT," + // 8: skuId
                "\"SKU_NAME\" TEXT," + // 9: skuName
                "\"CLASS_ID\" TEXT," + // 10: classID
                "\"CLASS_NAME\" TEXT," + // 11: className
                "\"CLASS_IMG\" TEXT," + // 12: classImg
                "\"CLASS_ARG1\" INTEGER NOT NULL," + // 13: classArg1
                "\"COURSE_ID\" INTEGER NOT NULL," + // 14: courseId
                "\"CHAPTER_ID\" INTEGER NOT NULL," + // 15: chapterId
                "\"VIDEO_ID\" TEXT," + // 16: videoId
                "\"ROOM_ID\" TEXT," + // 17: roomId
                "\"CHAPTER_NAME\" TEXT," + // 18: chapterName
                "\"CHAPTER_ORDER\" INTEGER NOT NULL," + // 19: chapterOrder
                "\"COURSE_NAME\" TEXT," + // 20: courseName
                "\"COURSE_ORDER\" INTEGER NOT NULL," + // 21: courseOrder
                "\"VIDEO_VIDEO_LENGTH\" TEXT," + // 22: video_videoLength
                "\"VIDEO_PLAYER_TYPE\" TEXT," + // 23: video_player_type
                "\"COLUMN1\" TEXT," + // 24: column1
                "\"COLUMN2\" TEXT," + // 25: column2
                "\"CUSTOM_JSON\" TEXT );"); // 26: customJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_TASK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownTaskEntity entity) {
        // Statements are reused across entities and their bindings persist. Clearing first makes
        // every parameter skipped below go in as NULL instead of keeping the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // When the id is null, parameter 1 stays NULL, so an insert lets SQLite pick the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int widens to long for bindLong, and readEntity reads it back with getInt.
        stmt.bindLong(2, entity.getDownType());

        // Null strings are simply left unbound, which stores NULL in the TEXT column.
        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(3, downUrl);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
        // Status, start and end are primitives and always bound, to parameters 6 to 8 for columns
        // 5 to 7.
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getStart());
        stmt.bindLong(8, entity.getEnd());

        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(9, skuId);
        }

        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(10, skuName);
        }

        String classID = entity.getClassID();
        if (classID != null) {
            stmt.bindString(11, classID);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(12, className);
        }

        String classImg = entity.getClassImg();
        if (classImg != null) {
            stmt.bindString(13, classImg);
        }
        // Parameters 14 to 16 carry columns 13 to 15. The int classArg1 is widened, and courseId
        // and chapterId are already long.
        stmt.bindLong(14, entity.getClassArg1());
        stmt.bindLong(15, entity.getCourseId());
        stmt.bindLong(16, entity.getChapterId());

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(17, videoId);
        }

        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(18, roomId);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(19, chapterName);
        }
        // chapterOrder is an int in INTEGER column 19, so sorting on it is numeric.
        stmt.bindLong(20, entity.getChapterOrder());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(21, courseName);
        }
        stmt.bindLong(22, entity.getCourseOrder());

        String video_videoLength = entity.getVideo_videoLength();
        if (video_videoLength != null) {
            stmt.bindString(23, video_videoLength);
        }

        String video_player_type = entity.getVideo_player_type();
        if (video_player_type != null) {
            stmt.bindString(24, video_player_type);
        }

        String column1 = entity.getColumn1();
        if (column1 != null) {
            stmt.bindString(25, column1);
        }

        String column2 = entity.getColumn2();
        if (column2 != null) {
            stmt.bindString(26, column2);
        }

        String customJson = entity.getCustomJson();
        if (customJson != null) {
            // Parameter 27 is the last one and matches column 26, CUSTOM_JSON.
            stmt.bindString(27, customJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownTaskEntity entity) {
        // Same mapping as the DatabaseStatement overload, applied to a raw Android
        // SQLiteStatement. A column change has to be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Index 2 here is column 1, DOWN_TYPE, one higher than its Property ordinal like every
        // bind index.
        stmt.bindLong(2, entity.getDownType());

        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(3, downUrl);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getStart());
        // END is column 7, so it is parameter 8.
        stmt.bindLong(8, entity.getEnd());

        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(9, skuId);
        }

        String skuName = entity.getSkuName();
        if (skuName != null) {
            stmt.bindString(10, skuName);
        }

        String classID = entity.getClassID();
        if (classID != null) {
            stmt.bindString(11, classID);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(12, className);
        }

        String classImg = entity.getClassImg();
        if (classImg != null) {
            stmt.bindString(13, classImg);
        }
        stmt.bindLong(14, entity.getClassArg1());
        stmt.bindLong(15, entity.getCourseId());
        stmt.bindLong(16, entity.getChapterId());

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(17, videoId);
        }

        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(18, roomId);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(19, chapterName);
        }
        stmt.bindLong(20, entity.getChapterOrder());

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(21, courseName);
        }
        stmt.bindLong(22, entity.getCourseOrder());

        String video_videoLength = entity.getVideo_videoLength();
        if (video_videoLength != null) {
            stmt.bindString(23, video_videoLength);
        }

        String video_player_type = entity.getVideo_player_type();
        if (video_player_type != null) {
            stmt.bindString(24, video_player_type);
        }

        String column1 = entity.getColumn1();
        if (column1 != null) {
            stmt.bindString(25, column1);
        }

        String column2 = entity.getColumn2();
        if (column2 != null) {
            stmt.bindString(26, column2);
        }

        String customJson = entity.getCustomJson();
        if (customJson != null) {
            stmt.bindString(27, customJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. It is 0 for a plain load
        // and larger when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownTaskEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull, so absent values come back as null rather than
        // as an empty string. Primitive columns are read directly. With offset 10, for example,
        // downType comes from column 11 and customJson from column 36.
        DownTaskEntity entity = new DownTaskEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // downType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // downUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filePath
            cursor.getInt(offset + 5), // status
            cursor.getLong(offset + 6), // start
            cursor.getLong(offset + 7), // end
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // skuId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // skuName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // classID
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // className
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // classImg
            cursor.getInt(offset + 13), // classArg1
            cursor.getLong(offset + 14), // courseId
            cursor.getLong(offset + 15), // chapterId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // videoId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // roomId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // chapterName
            cursor.getInt(offset + 19), // chapterOrder
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // courseName
            cursor.getInt(offset + 21), // courseOrder
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // video_videoLength
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // video_player_type
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // column1
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // column2
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // customJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownTaskEntity entity, int offset) {
        // Overwrites every field of an existing instance in place. It must stay in step with the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDownType(cursor.getInt(offset + 1));
        entity.setDownUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setStart(cursor.getLong(offset + 6));
        entity.setEnd(cursor.getLong(offset + 7));
        entity.setSkuId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSkuName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setClassID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClassName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClassImg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClassArg1(cursor.getInt(offset + 13));
        entity.setCourseId(cursor.getLong(offset + 14));
        entity.setChapterId(cursor.getLong(offset + 15));
        entity.setVideoId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRoomId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setChapterName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setChapterOrder(cursor.getInt(offset + 19));
        entity.setCourseName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCourseOrder(cursor.getInt(offset + 21));
        entity.setVideo_videoLength(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setVideo_player_type(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setColumn1(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setColumn2(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // Column offset+26 is the last column; reading past it would go beyond this entity's
        // columns.
        entity.setCustomJson(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }

    @Override
    protected final Long updateKeyAfterInsert(DownTaskEntity entity, long rowId) {
        // rowId is the id SQLite assigned. Writing it back turns hasKey true, so later update and
        // delete calls can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownTaskEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownTaskEntity entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true matches the setters that updateKeyAfterInsert and the in-place readEntity
        // call on existing instances.
        return true;
    }

}
