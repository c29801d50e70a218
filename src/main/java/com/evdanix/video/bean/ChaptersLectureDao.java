/*
 * Maps ChaptersLecture to and from the CHAPTERS_LECTURE SQLite table through greenDAO's
 * AbstractDao. createTable defines eight columns. bindValues writes an entity's fields into
 * statement parameters 1 to 8, and readEntity reads cursor columns offset+0 to offset+7 back into
 * a new or an existing entity. The Properties ordinals, the column order in CREATE TABLE, the bind
 * indices and the cursor offsets all follow the same order. Changing one of them means changing
 * all four, or values land in the wrong fields.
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
 * Maps ChaptersLecture (a course's chapters in the lecture list) to the CHAPTERS_LECTURE table, keyed by the chapter id.
 */
public class ChaptersLectureDao extends AbstractDao<ChaptersLecture, Long> {

    public static final String TABLENAME = "CHAPTERS_LECTURE";

    /**
     * Properties of entity ChaptersLecture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property: ordinal 0, marked as primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, int.class, "courseId", false, "COURSE_ID");
        public final static Property DicCodeId = new Property(2, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property ChapterOrder = new Property(3, int.class, "chapterOrder", false, "CHAPTER_ORDER");
        public final static Property ChapterName = new Property(4, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterDesc = new Property(5, String.class, "chapterDesc", false, "CHAPTER_DESC");
        public final static Property PptUrl = new Property(6, String.class, "pptUrl", false, "PPT_URL");
        public final static Property IsDownloadFinish = new Property(7, boolean.class, "isDownloadFinish", false, "IS_DOWNLOAD_FINISH");
    }

    public ChaptersLectureDao(DaoConfig config) {
        super(config);
    }

    public ChaptersLectureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, calling createTable again on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTERS_LECTURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"COURSE_ID\" INTEGER NOT NULL," + // 1: courseId
                "\"DIC_CODE_ID\" INTEGER NOT NULL," + // 2: dicCodeId
                "\"CHAPTER_ORDER\" INTEGER NOT NULL," + // 3: chapterOrder
                "\"CHAPTER_NAME\" TEXT," + // 4: chapterName
                "\"CHAPTER_DESC\" TEXT," + // 5: chapterDesc
                "\"PPT_URL\" TEXT," + // 6: pptUrl
                "\"IS_DOWNLOAD_FINISH\" INTEGER NOT NULL );"); // 7: isDownloadFinish
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTERS_LECTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChaptersLecture entity) {
        // Clearing first matters because null strings are skipped below. Parameters left unbound
        // after clearBindings are NULL, instead of keeping the previous row's values.
        stmt.clearBindings();
        // The id is always bound, including 0, so an entity whose id is still 0 is written under
        // key 0 rather than under a row id that SQLite picks.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getDicCodeId());
        stmt.bindLong(4, entity.getChapterOrder());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }

        String chapterDesc = entity.getChapterDesc();
        if (chapterDesc != null) {
            stmt.bindString(6, chapterDesc);
        }

        String pptUrl = entity.getPptUrl();
        if (pptUrl != null) {
            stmt.bindString(7, pptUrl);
        }
        // The boolean becomes 1 or 0 for the INTEGER NOT NULL column.
        stmt.bindLong(8, entity.getIsDownloadFinish() ? 1L: 0L);
    }

    /**
     * Same bindings for the platform SQLiteStatement. It must stay identical to the
     * DatabaseStatement version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChaptersLecture entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCourseId());
        stmt.bindLong(3, entity.getDicCodeId());
        stmt.bindLong(4, entity.getChapterOrder());

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }

        String chapterDesc = entity.getChapterDesc();
        if (chapterDesc != null) {
            stmt.bindString(6, chapterDesc);
        }

        String pptUrl = entity.getPptUrl();
        if (pptUrl != null) {
            stmt.bindString(7, pptUrl);
        }
        stmt.bindLong(8, entity.getIsDownloadFinish() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which is not 0 when the
        // query also returns other columns first.
        return cursor.getLong(offset + 0);
    }

    @Override
    public ChaptersLecture readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull, so a stored NULL comes back as null
        // rather than through getString.
        ChaptersLecture entity = new ChaptersLecture( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // courseId
            cursor.getInt(offset + 2), // dicCodeId
            cursor.getInt(offset + 3), // chapterOrder
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterDesc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pptUrl
            cursor.getShort(offset + 7) != 0 // isDownloadFinish
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChaptersLecture entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setCourseId(cursor.getInt(offset + 1));
        entity.setDicCodeId(cursor.getInt(offset + 2));
        entity.setChapterOrder(cursor.getInt(offset + 3));
        entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPptUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsDownloadFinish(cursor.getShort(offset + 7) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(ChaptersLecture entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's rowid is the _id value, so the insert's row
        // id is copied into the entity as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChaptersLecture entity) {
        // A null entity has no key, so the result is null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChaptersLecture entity) {
        // Calling hasKey on this dao always throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on this entity type.
        return true;
    }

}
