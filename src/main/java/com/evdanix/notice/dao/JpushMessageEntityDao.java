/*
 * Maps JpushMessageEntity objects to rows of JPUSH_MESSAGE_ENTITY for greenDAO. Twenty columns are
 * defined; each property's ordinal is its column position in createTable and its cursor offset in
 * readEntity, and statement parameters are numbered one higher. Any change to a column must
 * therefore be made in all of these places together. The key is a nullable Long stored in _id; an
 * insert without an id gets the SQLite row id, which is then written back to the entity.
 */
package com.evdanix.notice.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.notice.model.JpushMessageEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class JpushMessageEntityDao extends AbstractDao<JpushMessageEntity, Long> {

    /**
     * Unquoted table name; the SQL in createTable and dropTable writes the same name in double
     * quotes.
     */
    public static final String TABLENAME = "JPUSH_MESSAGE_ENTITY";

    /**
     * Properties of entity JpushMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are: ordinal, Java type, property name, primary-key flag and column name.
         * Only Id sets the flag, and it is mapped to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Position = new Property(2, int.class, "position", false, "POSITION");
        public final static Property Sku = new Property(3, int.class, "sku", false, "SKU");
        public final static Property AppType = new Property(4, int.class, "appType", false, "APP_TYPE");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property TypeContent = new Property(6, String.class, "typeContent", false, "TYPE_CONTENT");
        public final static Property TypeContent2 = new Property(7, String.class, "typeContent2", false, "TYPE_CONTENT2");
        public final static Property Image = new Property(8, String.class, "image", false, "IMAGE");
        public final static Property PublishType = new Property(9, int.class, "publishType", false, "PUBLISH_TYPE");
        public final static Property PublishTime = new Property(10, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property ViewNum = new Property(11, int.class, "viewNum", false, "VIEW_NUM");
        public final static Property CreateTime = new Property(12, long.class, "createTime", false, "CREATE_TIME");
        public final static Property EndTime = new Property(13, long.class, "endTime", false, "END_TIME");
        public final static Property Params = new Property(14, String.class, "params", false, "PARAMS");
        public final static Property TagType = new Property(15, int.class, "tagType", false, "TAG_TYPE");
        /**
         * ORDER is an SQL keyword; it works as a column name only because every column name in the
         * generated SQL is double-quoted.
         */
        public final static Property Order = new Property(16, int.class, "order", false, "ORDER");
        /**
         * Stored as INTEGER 1 or 0, because SQLite has no boolean type.
         */
        public final static Property IsShow = new Property(17, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property NotificationId = new Property(18, int.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property OriginalId = new Property(19, String.class, "originalId", false, "ORIGINAL_ID");
    }


    public JpushMessageEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public JpushMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Fields of primitive type get NOT NULL columns, while String fields get nullable TEXT.
        // "_id" is INTEGER PRIMARY KEY, so it aliases the SQLite row id, and a NULL value on
        // insert is replaced by a new row id.
        String sql = "CREATE TABLE " + constraint + "\"JPUSH_MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"POSITION\" INTEGER NOT NULL ," + // 2: position
                "\"SKU\" INTEGER NOT NULL ," + // 3: sku
                "\"APP_TYPE\" INTEGER NOT NULL ," + // 4: appType
                "\"TITLE\" TEXT," + // 5: title
                "\"TYPE_CONTENT\" TEXT," + // 6: typeContent
                "\"TYPE_CONTENT2\" TEXT," + // 7: typeContent2
                "\"IMAGE\" TEXT," + // 8: image
                "\"PUBLISH_TYPE\" INTEGER NOT NULL ," + // 9: publishType
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 10: publishTime
                "\"VIEW_NUM\" INTEGER NOT NULL ," + // 11: viewNum
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 13: endTime
                "\"PARAMS\" TEXT," + // 14: params
                "\"TAG_TYPE\" INTEGER NOT NULL ," + // 15: tagType
                "\"ORDER\" INTEGER NOT NULL ," + // 16: order
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 17: isShow
                "\"NOTIFICATION_ID\" INTEGER NOT NULL ," + // 18: notificationId
                "\"ORIGINAL_ID\" TEXT);"; // 19: originalId
        // The cast to Object lets the instanceof test compile, since Database is an interface and
        // SQLiteDatabase a final class that does not implement it. When the test matches, the SQL
        // goes through NBSSQLiteInstrumentation.execSQL instead of Database.execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPUSH_MESSAGE_ENTITY\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * clearBindings has to come first: a null String or id is skipped rather than bound, so it
     * must become NULL instead of keeping the previous entity's value. Each parameter index is the
     * property ordinal plus one; for example, Title has ordinal 5 and index 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JpushMessageEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id stays NULL, so SQLite assigns the row id on insert (see
        // updateKeyAfterInsert).
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getSku());
        stmt.bindLong(5, entity.getAppType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String typeContent = entity.getTypeContent();
        if (typeContent != null) {
            stmt.bindString(7, typeContent);
        }
 
        String typeContent2 = entity.getTypeContent2();
        if (typeContent2 != null) {
            stmt.bindString(8, typeContent2);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(9, image);
        }
        stmt.bindLong(10, entity.getPublishType());
        stmt.bindLong(11, entity.getPublishTime());
        stmt.bindLong(12, entity.getViewNum());
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getEndTime());
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(15, params);
        }
        stmt.bindLong(16, entity.getTagType());
        stmt.bindLong(17, entity.getOrder());
        // Writes true as 1 and false as 0, the same encoding that readEntity decodes with != 0.
        stmt.bindLong(18, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(19, entity.getNotificationId());
 
        String originalId = entity.getOriginalId();
        if (originalId != null) {
            stmt.bindString(20, originalId);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for a plain android SQLiteStatement. Both
     * must list the same columns in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JpushMessageEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getPosition());
        stmt.bindLong(4, entity.getSku());
        stmt.bindLong(5, entity.getAppType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String typeContent = entity.getTypeContent();
        if (typeContent != null) {
            stmt.bindString(7, typeContent);
        }
 
        String typeContent2 = entity.getTypeContent2();
        if (typeContent2 != null) {
            stmt.bindString(8, typeContent2);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(9, image);
        }
        stmt.bindLong(10, entity.getPublishType());
        stmt.bindLong(11, entity.getPublishTime());
        stmt.bindLong(12, entity.getViewNum());
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getEndTime());
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(15, params);
        }
        stmt.bindLong(16, entity.getTagType());
        stmt.bindLong(17, entity.getOrder());
        stmt.bindLong(18, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(19, entity.getNotificationId());
 
        String originalId = entity.getOriginalId();
        if (originalId != null) {
            stmt.bindString(20, originalId);
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin; _id is the first of them.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JpushMessageEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the property ordinals 0 to 19. Only the id and the String columns,
        // which may hold NULL, are checked with isNull; the rest are read as numbers.
        JpushMessageEntity entity = new JpushMessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // position
            cursor.getInt(offset + 3), // sku
            cursor.getInt(offset + 4), // appType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // typeContent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // typeContent2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image
            cursor.getInt(offset + 9), // publishType
            cursor.getLong(offset + 10), // publishTime
            cursor.getInt(offset + 11), // viewNum
            cursor.getLong(offset + 12), // createTime
            cursor.getLong(offset + 13), // endTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // params
            cursor.getInt(offset + 15), // tagType
            cursor.getInt(offset + 16), // order
            cursor.getShort(offset + 17) != 0, // isShow
            cursor.getInt(offset + 18), // notificationId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // originalId
        );
        return entity;
    }
     
    /**
     * Fills an existing instance instead of creating one, overwriting all twenty fields from the
     * same column offsets as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, JpushMessageEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setPosition(cursor.getInt(offset + 2));
        entity.setSku(cursor.getInt(offset + 3));
        entity.setAppType(cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTypeContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypeContent2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPublishType(cursor.getInt(offset + 9));
        entity.setPublishTime(cursor.getLong(offset + 10));
        entity.setViewNum(cursor.getInt(offset + 11));
        entity.setCreateTime(cursor.getLong(offset + 12));
        entity.setEndTime(cursor.getLong(offset + 13));
        entity.setParams(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTagType(cursor.getInt(offset + 15));
        entity.setOrder(cursor.getInt(offset + 16));
        entity.setIsShow(cursor.getShort(offset + 17) != 0);
        entity.setNotificationId(cursor.getInt(offset + 18));
        entity.setOriginalId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /**
     * Because _id aliases the row id, the rowId returned by the insert is the entity's key;
     * storing it lets later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(JpushMessageEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(JpushMessageEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JpushMessageEntity entity) {
        // Unlike getKey, this dereferences entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
