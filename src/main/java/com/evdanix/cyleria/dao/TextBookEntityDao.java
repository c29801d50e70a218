/*
 * Maps the TextBookEntity type to the TEXT_BOOK_ENTITY SQLite table for greenDAO's AbstractDao,
 * which calls these overrides to write and read rows. The static createTable and dropTable build
 * DDL strings and run them through one of two execution paths. Writing goes through bindValues,
 * which fills statement parameters in column order. Reading goes through readKey and the two
 * readEntity methods, which take cursor columns at an offset. The primary key is the primitive
 * long id stored in _id, and after an insert the row id is copied back into the entity.
 */
package com.evdanix.cyleria.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.cyleria.entity.TextBookEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class TextBookEntityDao extends AbstractDao<TextBookEntity, Long> {

    public static final String TABLENAME = "TEXT_BOOK_ENTITY";

    /**
     * Properties of entity TextBookEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's ordinal fixes one column position in three places: the column order in
         * createTable, the bind index (ordinal + 1) and the cursor column (offset + ordinal). Id
         * is the only property flagged as primary key, and it is backed by a primitive long in the
         * _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property ClassesTypeId = new Property(1, String.class, "classesTypeId", false, "CLASSES_TYPE_ID");
        public final static Property SkuId = new Property(2, String.class, "skuId", false, "SKU_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ChiefEditor = new Property(4, String.class, "chiefEditor", false, "CHIEF_EDITOR");
        public final static Property CoverUrl = new Property(5, String.class, "coverUrl", false, "COVER_URL");
        public final static Property FileUrl = new Property(6, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FileLength = new Property(7, String.class, "fileLength", false, "FILE_LENGTH");
        public final static Property PackId = new Property(8, int.class, "packId", false, "PACK_ID");
        public final static Property CourseUnlock = new Property(9, String.class, "courseUnlock", false, "COURSE_UNLOCK");
    }


    public TextBookEntityDao(DaoConfig config) {
        super(config);
    }

    public TextBookEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table a second time does not fail when the table is
        // already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint);
        builder.append("\"TEXT_BOOK_ENTITY\" (");
        // _id is declared NOT NULL to match the primitive long key, so a stored row always carries
        // an id.
        builder.append("\"_id\" INTEGER PRIMARY KEY NOT NULL ,");   
        builder.append("\"CLASSES_TYPE_ID\" TEXT,");   
        builder.append("\"SKU_ID\" TEXT,");   
        builder.append("\"TITLE\" TEXT,");   
        builder.append("\"CHIEF_EDITOR\" TEXT,");   
        builder.append("\"COVER_URL\" TEXT,");   
        builder.append("\"FILE_URL\" TEXT,");   
        builder.append("\"FILE_LENGTH\" TEXT,");   
        builder.append("\"PACK_ID\" INTEGER NOT NULL ,");   
        builder.append("\"COURSE_UNLOCK\" TEXT);");   
        String sql = builder.toString();
        // A db that is an SQLiteDatabase has its statement run through
        // NBSSQLiteInstrumentation.execSQL; any other Database runs it directly. The SQL is the
        // same on both paths.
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
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_BOOK_ENTITY\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextBookEntity entity) {
        // Statements are reused, so old bindings are cleared first. A null string field is then
        // left unbound and is written as NULL. For example, a null title leaves parameter 4 empty
        // instead of keeping the title from the previous row.
        stmt.clearBindings();
        // The id is bound unconditionally because it cannot be null.
        stmt.bindLong(1, entity.getId());

        String classesTypeId = entity.getClassesTypeId();
        if (classesTypeId != null) {
            stmt.bindString(2, classesTypeId);
        }

        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(3, skuId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String chiefEditor = entity.getChiefEditor();
        if (chiefEditor != null) {
            stmt.bindString(5, chiefEditor);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(6, coverUrl);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(7, fileUrl);
        }

        String fileLength = entity.getFileLength();
        if (fileLength != null) {
            stmt.bindString(8, fileLength);
        }
        // packId is a primitive int bound on every call, which matches the INTEGER NOT NULL
        // column.
        stmt.bindLong(9, entity.getPackId());

        String courseUnlock = entity.getCourseUnlock();
        if (courseUnlock != null) {
            stmt.bindString(10, courseUnlock);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextBookEntity entity) {
        // Uses the same index mapping as the DatabaseStatement overload, so a column change must
        // be made in both methods.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String classesTypeId = entity.getClassesTypeId();
        if (classesTypeId != null) {
            stmt.bindString(2, classesTypeId);
        }

        String skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindString(3, skuId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String chiefEditor = entity.getChiefEditor();
        if (chiefEditor != null) {
            stmt.bindString(5, chiefEditor);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(6, coverUrl);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(7, fileUrl);
        }

        String fileLength = entity.getFileLength();
        if (fileLength != null) {
            stmt.bindString(8, fileLength);
        }
        stmt.bindLong(9, entity.getPackId());

        String courseUnlock = entity.getCourseUnlock();
        if (courseUnlock != null) {
            stmt.bindString(10, courseUnlock);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no isNull check here because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TextBookEntity readEntity(Cursor cursor, int offset) {
        // Column i of the row is read at offset + i, so with offset 0 the title comes from column
        // 3, and with offset 10 from column 13. Text columns are checked with isNull so that SQL
        // NULL becomes a Java null. packId is read directly with getInt.
        TextBookEntity entity = new TextBookEntity( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classesTypeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // skuId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chiefEditor
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coverUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileLength
            cursor.getInt(offset + 8), // packId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // courseUnlock
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TextBookEntity entity, int offset) {
        // Refills an existing instance in place with the same column mapping, overwriting every
        // field including the id.
        entity.setId(cursor.getLong(offset + 0));
        entity.setClassesTypeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSkuId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChiefEditor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileLength(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPackId(cursor.getInt(offset + 8));
        entity.setCourseUnlock(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TextBookEntity entity, long rowId) {
        // The row id SQLite returned for the insert becomes the entity's id, so later updates and
        // deletes through this DAO target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TextBookEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TextBookEntity entity) {
        // The key is a primitive long and is always present, so this method throws
        // UnsupportedOperationException for any argument.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
