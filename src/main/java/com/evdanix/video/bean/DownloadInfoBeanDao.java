/*
 * Moves DownloadInfoBean objects in and out of one SQLite table through greenDAO's AbstractDao,
 * with the row id as key. Each Properties entry's ordinal is at once the column's position in
 * createTable, its cursor offset in readEntity and, plus one, its parameter index in bindValues,
 * so all of these must change together. Writes run from entity getters through bindValues into a
 * statement, and reads run from a cursor through readEntity into the constructor or setters. After
 * an insert, updateKeyAfterInsert copies the new row id back into the bean.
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
 * Maps DownloadInfoBean (video download tasks) to the DOWNLOAD_INFO_BEAN table, keyed by the row id; the listener is not stored.
 */
public class DownloadInfoBeanDao extends AbstractDao<DownloadInfoBean, Long> {

    /**
     * Table name as created and dropped below; those two methods spell the name out literally
     * rather than using this constant.
     */
    public static final String TABLENAME = "DOWNLOAD_INFO_BEAN";

    /**
     * Properties of entity DownloadInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each entry gives ordinal, Java type, bean field name, primary-key flag and column name.
         * Ordinal 0 with true makes this the key, stored in _id rather than a column named after
         * the field.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property VideoType = new Property(2, int.class, "videoType", false, "VIDEO_TYPE");
        public final static Property VideoSubject = new Property(3, String.class, "videoSubject", false, "VIDEO_SUBJECT");
        public final static Property CourseId = new Property(4, int.class, "courseId", false, "COURSE_ID");
        public final static Property SkuId = new Property(5, int.class, "skuId", false, "SKU_ID");
        public final static Property DiccodeId = new Property(6, int.class, "diccodeId", false, "DICCODE_ID");
        public final static Property DiccodeName = new Property(7, String.class, "diccodeName", false, "DICCODE_NAME");
        public final static Property Picpath = new Property(8, String.class, "picpath", false, "PICPATH");
        public final static Property DownloadUrl = new Property(9, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property BakUrl = new Property(10, String.class, "bakUrl", false, "BAK_URL");
        public final static Property FileName = new Property(11, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSavePath = new Property(12, String.class, "fileSavePath", false, "FILE_SAVE_PATH");
        public final static Property FileLength = new Property(13, long.class, "fileLength", false, "FILE_LENGTH");
        public final static Property VideoSize = new Property(14, String.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property CountLength = new Property(15, long.class, "countLength", false, "COUNT_LENGTH");
        public final static Property ReadLength = new Property(16, long.class, "readLength", false, "READ_LENGTH");
        public final static Property Progress = new Property(17, int.class, "progress", false, "PROGRESS");
        public final static Property StateInte = new Property(18, int.class, "stateInte", false, "STATE_INTE");
        public final static Property Selected = new Property(19, int.class, "selected", false, "SELECTED");
        public final static Property CurrentNode = new Property(20, int.class, "currentNode", false, "CURRENT_NODE");
        /**
         * The bean's switchNode, isSwitchNode and IsSwitchNode accessors all map to this one
         * column.
         */
        public final static Property SwitchNode = new Property(21, int.class, "switchNode", false, "SWITCH_NODE");
        /**
         * Declared boolean, but held in an INTEGER column as 0 or 1.
         */
        public final static Property AutoResume = new Property(22, boolean.class, "autoResume", false, "AUTO_RESUME");
        public final static Property AutoRename = new Property(23, boolean.class, "autoRename", false, "AUTO_RENAME");
    }

    /**
     * Both constructors only pass their arguments on to AbstractDao.
     */
    public DownloadInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public DownloadInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating a table that already exists makes execSQL
        // fail instead of skipping.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL and String fields get nullable TEXT. This matches
        // bindValues, which always binds primitives but may leave a String parameter unbound.
        // Column order here must equal the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"VIDEO_ID\" TEXT," + // 1: videoId
                "\"VIDEO_TYPE\" INTEGER NOT NULL," + // 2: videoType
                "\"VIDEO_SUBJECT\" TEXT," + // 3: videoSubject
                "\"COURSE_ID\" INTEGER NOT NULL," + // 4: courseId
                "\"SKU_ID\" INTEGER NOT NULL," + // 5: skuId
                "\"DICCODE_ID\" INTEGER NOT NULL," + // 6: diccodeId
                "\"DICCODE_NAME\" TEXT," + // 7: diccodeName
                "\"PICPATH\" TEXT," + // 8: picpath
                "\"DOWNLOAD_URL\" TEXT," + // 9: downloadUrl
                "\"BAK_URL\" TEXT," + // 10: bakUrl
                "\"FILE_NAME\" TEXT," + // 11: fileName
                "\"FILE_SAVE_PATH\" TEXT," + // 12: fileSavePath
                "\"FILE_LENGTH\" INTEGER NOT NULL," + // 13: fileLength
                "\"VIDEO_SIZE\" TEXT," + // 14: videoSize
                "\"COUNT_LENGTH\" INTEGER NOT NULL," + // 15: countLength
                "\"READ_LENGTH\" INTEGER NOT NULL," + // 16: readLength
                "\"PROGRESS\" INTEGER NOT NULL," + // 17: progress
                "\"STATE_INTE\" INTEGER NOT NULL," + // 18: stateInte
                "\"SELECTED\" INTEGER NOT NULL," + // 19: selected
                "\"CURRENT_NODE\" INTEGER NOT NULL," + // 20: currentNode
                "\"SWITCH_NODE\" INTEGER NOT NULL," + // 21: switchNode
                "\"AUTO_RESUME\" INTEGER NOT NULL," + // 22: autoResume
                "\"AUTO_RENAME\" INTEGER NOT NULL );"); // 23: autoRename
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: dropTable(db, true) runs DROP TABLE IF EXISTS "DOWNLOAD_INFO_BEAN"; with false,
        // a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Parameter index is the property ordinal plus one, because statement parameters count from 1.
     * For example, videoId (ordinal 1) goes to parameter 2 and autoRename (ordinal 23) to
     * parameter 24.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadInfoBean entity) {
        // Bindings persist between executions of a reused statement. Without this, a null String
        // below would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Always bound, so a fresh bean's id of 0 is written as it is rather than left for SQLite
        // to assign.
        stmt.bindLong(1, entity.getId());

        String videoId = entity.getVideoId();
        // A null String skips its bind, and after clearBindings that parameter stays NULL, which
        // the nullable TEXT column accepts.
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
        // Each int widens to long for bindLong, so no range check is needed.
        stmt.bindLong(3, entity.getVideoType());

        String videoSubject = entity.getVideoSubject();
        if (videoSubject != null) {
            stmt.bindString(4, videoSubject);
        }
        stmt.bindLong(5, entity.getCourseId());
        stmt.bindLong(6, entity.getSkuId());
        stmt.bindLong(7, entity.getDiccodeId());

        String diccodeName = entity.getDiccodeName();
        if (diccodeName != null) {
            stmt.bindString(8, diccodeName);
        }

        String picpath = entity.getPicpath();
        if (picpath != null) {
            stmt.bindString(9, picpath);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(10, downloadUrl);
        }

        String bakUrl = entity.getBakUrl();
        if (bakUrl != null) {
            stmt.bindString(11, bakUrl);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }

        String fileSavePath = entity.getFileSavePath();
        if (fileSavePath != null) {
            stmt.bindString(13, fileSavePath);
        }
        stmt.bindLong(14, entity.getFileLength());

        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(15, videoSize);
        }
        stmt.bindLong(16, entity.getCountLength());
        stmt.bindLong(17, entity.getReadLength());
        stmt.bindLong(18, entity.getProgress());
        stmt.bindLong(19, entity.getStateInte());
        stmt.bindLong(20, entity.getSelected());
        stmt.bindLong(21, entity.getCurrentNode());
        stmt.bindLong(22, entity.getSwitchNode());
        // Booleans become 1L or 0L, the only values this method writes to these two columns.
        stmt.bindLong(23, entity.getAutoResume() ? 1L: 0L);
        stmt.bindLong(24, entity.getAutoRename() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the platform SQLiteStatement. A
     * change to one must be repeated in the other, or the two write paths store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadInfoBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
        stmt.bindLong(3, entity.getVideoType());

        String videoSubject = entity.getVideoSubject();
        if (videoSubject != null) {
            stmt.bindString(4, videoSubject);
        }
        stmt.bindLong(5, entity.getCourseId());
        stmt.bindLong(6, entity.getSkuId());
        stmt.bindLong(7, entity.getDiccodeId());

        String diccodeName = entity.getDiccodeName();
        if (diccodeName != null) {
            stmt.bindString(8, diccodeName);
        }

        String picpath = entity.getPicpath();
        if (picpath != null) {
            stmt.bindString(9, picpath);
        }

        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(10, downloadUrl);
        }

        String bakUrl = entity.getBakUrl();
        if (bakUrl != null) {
            stmt.bindString(11, bakUrl);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(12, fileName);
        }

        String fileSavePath = entity.getFileSavePath();
        if (fileSavePath != null) {
            stmt.bindString(13, fileSavePath);
        }
        stmt.bindLong(14, entity.getFileLength());

        String videoSize = entity.getVideoSize();
        if (videoSize != null) {
            stmt.bindString(15, videoSize);
        }
        stmt.bindLong(16, entity.getCountLength());
        stmt.bindLong(17, entity.getReadLength());
        stmt.bindLong(18, entity.getProgress());
        stmt.bindLong(19, entity.getStateInte());
        stmt.bindLong(20, entity.getSelected());
        stmt.bindLong(21, entity.getCurrentNode());
        stmt.bindLong(22, entity.getSwitchNode());
        stmt.bindLong(23, entity.getAutoResume() ? 1L: 0L);
        stmt.bindLong(24, entity.getAutoRename() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's part of the row, at offset + 0.
        return cursor.getLong(offset + 0);
    }

    /**
     * offset is where this entity's columns begin in the cursor row, so table column i is read at
     * offset + i; with offset 0, downloadUrl comes from column 9. Values go to the constructor in
     * column order, so the listener starts null.
     */
    @Override
    public DownloadInfoBean readEntity(Cursor cursor, int offset) {
        // The isNull guards map SQL NULL to a null String. Primitive columns are read directly
        // because createTable declares them NOT NULL.
        DownloadInfoBean entity = new DownloadInfoBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
            cursor.getInt(offset + 2), // videoType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoSubject
            cursor.getInt(offset + 4), // courseId
            cursor.getInt(offset + 5), // skuId
            cursor.getInt(offset + 6), // diccodeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // diccodeName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // picpath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // downloadUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bakUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fileSavePath
            cursor.getLong(offset + 13), // fileLength
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // videoSize
            cursor.getLong(offset + 15), // countLength
            cursor.getLong(offset + 16), // readLength
            cursor.getInt(offset + 17), // progress
            cursor.getInt(offset + 18), // stateInte
            cursor.getInt(offset + 19), // selected
            cursor.getInt(offset + 20), // currentNode
            cursor.getInt(offset + 21), // switchNode
            cursor.getShort(offset + 22) != 0, // autoResume
            cursor.getShort(offset + 23) != 0 // autoRename
        );
        return entity;
    }

    /**
     * Refreshes an existing bean in place. Every stored field is overwritten from the row, while
     * the listener, which has no column, keeps its current value.
     */
    @Override
    public void readEntity(Cursor cursor, DownloadInfoBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoType(cursor.getInt(offset + 2));
        entity.setVideoSubject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourseId(cursor.getInt(offset + 4));
        entity.setSkuId(cursor.getInt(offset + 5));
        entity.setDiccodeId(cursor.getInt(offset + 6));
        entity.setDiccodeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPicpath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDownloadUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBakUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileSavePath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileLength(cursor.getLong(offset + 13));
        entity.setVideoSize(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCountLength(cursor.getLong(offset + 15));
        entity.setReadLength(cursor.getLong(offset + 16));
        entity.setProgress(cursor.getInt(offset + 17));
        entity.setStateInte(cursor.getInt(offset + 18));
        entity.setSelected(cursor.getInt(offset + 19));
        entity.setCurrentNode(cursor.getInt(offset + 20));
        entity.setSwitchNode(cursor.getInt(offset + 21));
        // Any nonzero stored value reads back as true, so 2 becomes true, not only 1.
        entity.setAutoResume(cursor.getShort(offset + 22) != 0);
        entity.setAutoRename(cursor.getShort(offset + 23) != 0);
     }

    /**
     * Receives the row id SQLite assigned to the insert. It writes the id into the bean so the
     * bean matches its row, and returns the same value boxed as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DownloadInfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null only for a null entity. For any bean the primitive id boxes to a value, which is 0 when
     * never set.
     */
    @Override
    public Long getKey(DownloadInfoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The key is a primitive long, so an unset key cannot be told apart from 0 and this method
     * gives no answer. Any caller asking whether a bean has a key gets this exception.
     */
    @Override
    public boolean hasKey(DownloadInfoBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Reports to AbstractDao that stored beans of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
