/*
 * Maps UserPaperAnswer objects to rows of the user_paper_answer SQLite table through greenDAO,
 * with the long column id as the key. Four places must agree on the same 19-column order: the
 * Properties ordinals, the DDL in createTable, the 1-based bind indexes in both bindValues
 * methods, and the cursor offsets in both readEntity methods. Adding or moving a column therefore
 * means changing all of them together. Primitive fields map to NOT NULL columns and are always
 * bound. The six String fields map to nullable TEXT columns, are bound only when non-null, and are
 * read back as null when the cursor holds NULL.
 */
package com.evdanix.qbankbase.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class UserPaperAnswerDao extends AbstractDao<UserPaperAnswer, Long> {

    /**
     * createTable repeats this name as a literal rather than using the constant, so a rename has
     * to change both.
     */
    public static final String TABLENAME = "user_paper_answer";

    /**
     * Each Property's first argument is its column position: subjectCodeProperty has ordinal 18,
     * is read at offset + 18 and is bound at index 19. Only idProperty is flagged as the primary
     * key.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, long.class, "id", true, "id");
        public final static Property userPaperIdProperty = new Property(1, int.class, "user_paper_id", false, "user_paper_id");
        public final static Property titleIdProperty = new Property(2, int.class, "title_id", false, "title_id");
        public final static Property titleTypeProperty = new Property(3, int.class, "title_type", false, "title_type");
        public final static Property answerProperty = new Property(4, String.class, "answer", false, "answer");
        public final static Property isRightProperty = new Property(5, int.class, "is_right", false, "is_right");
        public final static Property beginTimeProperty = new Property(6, String.class, "begin_time", false, "begin_time");
        public final static Property endTimeProperty = new Property(7, String.class, "end_time", false, "end_time");
        public final static Property useTimeProperty = new Property(8, int.class, "use_time", false, "use_time");
        /**
         * The double field maps to a REAL column and is bound with bindDouble; every other number
         * here is an INTEGER bound with bindLong.
         */
        public final static Property getScoreProperty = new Property(9, double.class, "get_score", false, "get_score");
        public final static Property syncProperty = new Property(10, int.class, "sync", false, "sync");
        public final static Property updateTimeProperty = new Property(11, String.class, "update_time", false, "update_time");
        public final static Property syncTimeProperty = new Property(12, String.class, "sync_time", false, "sync_time");
        public final static Property diffcultyLevelProperty = new Property(13, int.class, "diffculty_level", false, "diffculty_level");
        public final static Property exampointIdProperty = new Property(14, int.class, "exampoint_id", false, "exampoint_id");
        public final static Property answerSourceProperty = new Property(15, String.class, "answer_source", false, "answer_source");
        public final static Property firstExampointIdProperty = new Property(16, int.class, "first_exampoint_id", false, "first_exampoint_id");
        public final static Property secondIsRightProperty = new Property(17, int.class, "second_is_right", false, "second_is_right");
        public final static Property subjectCodeProperty = new Property(18, int.class, "subject_code", false, "subject_code");
    }


    public UserPaperAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running the statement against an existing table is a no-op instead
        // of an error, so it can run on every start.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL, and the String fields get plain TEXT, which allows the
        // NULLs that bindValues leaves for null strings.
        String sql = "CREATE TABLE " + constraint + "\"user_paper_answer\" (" +
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"user_paper_id\" INTEGER NOT NULL ," + // 1: user_paper_id
                "\"title_id\" INTEGER NOT NULL ," + // 2: title_id
                "\"title_type\" INTEGER NOT NULL ," + // 3: title_type
                "\"answer\" TEXT," + // 4: answer
                "\"is_right\" INTEGER NOT NULL ," + // 5: is_right
                "\"begin_time\" TEXT," + // 6: begin_time
                "\"end_time\" TEXT," + // 7: end_time
                "\"use_time\" INTEGER NOT NULL ," + // 8: use_time
                "\"get_score\" REAL NOT NULL ," + // 9: get_score
                "\"sync\" INTEGER NOT NULL ," + // 10: sync
                "\"update_time\" TEXT," + // 11: update_time
                "\"sync_time\" TEXT," + // 12: sync_time
                "\"diffculty_level\" INTEGER NOT NULL ," + // 13: diffculty_level
                "\"exampoint_id\" INTEGER NOT NULL ," + // 14: exampoint_id
                "\"answer_source\" TEXT," + // 15: answer_source
                "\"first_exampoint_id\" INTEGER NOT NULL ," + // 16: first_exampoint_id
                "\"second_is_right\" INTEGER NOT NULL ," + // 17: second_is_right
                "\"subject_code\" INTEGER NOT NULL );"; // 18: subject_code
        // SQLiteDatabase is a final class that does not implement greenDAO's Database, so Java
        // rejects a direct instanceof or cast between them. Widening to Object first is what lets
        // this line compile.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPaperAnswer entity) {
        // Prepared statements can be reused across entities, and a skipped bind is NULL only if
        // nothing is left over, so clearing first keeps a previous entity's string from being
        // written in place of this one's null.
        stmt.clearBindings();

        // Bind index = column position + 1, so id goes to 1 and subject_code to 19. The key is
        // always bound from the entity, so the inserted row gets whatever getId() returns.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUser_paper_id());
        stmt.bindLong(3, entity.getTitle_id());
        stmt.bindLong(4, entity.getTitle_type());

        // A null answer is simply not bound, which after clearBindings stores NULL in the TEXT
        // column.
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }
        stmt.bindLong(6, entity.getIs_right());

        String begin_time = entity.getBegin_time();
        if (begin_time != null) {
            stmt.bindString(7, begin_time);
        }

        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(8, end_time);
        }
        stmt.bindLong(9, entity.getUse_time());
        stmt.bindDouble(10, entity.getGet_score());
        stmt.bindLong(11, entity.getSync());

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(12, update_time);
        }

        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(13, sync_time);
        }
        stmt.bindLong(14, entity.getDiffculty_level());
        stmt.bindLong(15, entity.getExampoint_id());

        String answer_source = entity.getAnswer_source();
        if (answer_source != null) {
            stmt.bindString(16, answer_source);
        }
        stmt.bindLong(17, entity.getFirst_exampoint_id());
        stmt.bindLong(18, entity.getSecond_is_right());
        stmt.bindLong(19, entity.getSubject_code());
    }

    /**
     * Same mapping as the DatabaseStatement overload but for Android's SQLiteStatement; a change
     * to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPaperAnswer entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUser_paper_id());
        stmt.bindLong(3, entity.getTitle_id());
        stmt.bindLong(4, entity.getTitle_type());

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(5, answer);
        }
        stmt.bindLong(6, entity.getIs_right());

        String begin_time = entity.getBegin_time();
        if (begin_time != null) {
            stmt.bindString(7, begin_time);
        }

        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(8, end_time);
        }
        stmt.bindLong(9, entity.getUse_time());
        stmt.bindDouble(10, entity.getGet_score());
        stmt.bindLong(11, entity.getSync());

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(12, update_time);
        }

        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(13, sync_time);
        }
        stmt.bindLong(14, entity.getDiffculty_level());
        stmt.bindLong(15, entity.getExampoint_id());

        String answer_source = entity.getAnswer_source();
        if (answer_source != null) {
            stmt.bindString(16, answer_source);
        }
        stmt.bindLong(17, entity.getFirst_exampoint_id());
        stmt.bindLong(18, entity.getSecond_is_right());
        stmt.bindLong(19, entity.getSubject_code());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets those columns start partway
        // through a wider row.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public UserPaperAnswer readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in column order 0 to 18. Nullable TEXT columns are
        // checked with isNull so that a NULL comes back as null, while the NOT NULL numeric
        // columns are read directly.
        UserPaperAnswer entity = new UserPaperAnswer( //
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // user_paper_id
                cursor.getInt(offset + 2), // title_id
                cursor.getInt(offset + 3), // title_type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // answer
                cursor.getInt(offset + 5), // is_right
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // begin_time
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // end_time
                cursor.getInt(offset + 8), // use_time
                cursor.getDouble(offset + 9), // get_score
                cursor.getInt(offset + 10), // sync
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // update_time
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sync_time
                cursor.getInt(offset + 13), // diffculty_level
                cursor.getInt(offset + 14), // exampoint_id
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // answer_source
                cursor.getInt(offset + 16), // first_exampoint_id
                cursor.getInt(offset + 17), // second_is_right
                cursor.getInt(offset + 18) // subject_code
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UserPaperAnswer entity, int offset) {
        // Refills an existing object in place with the same offsets as the constructor-based
        // readEntity, so the two must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUser_paper_id(cursor.getInt(offset + 1));
        entity.setTitle_id(cursor.getInt(offset + 2));
        entity.setTitle_type(cursor.getInt(offset + 3));
        entity.setAnswer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_right(cursor.getInt(offset + 5));
        entity.setBegin_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnd_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUse_time(cursor.getInt(offset + 8));
        entity.setGet_score(cursor.getDouble(offset + 9));
        entity.setSync(cursor.getInt(offset + 10));
        entity.setUpdate_time(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSync_time(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDiffculty_level(cursor.getInt(offset + 13));
        entity.setExampoint_id(cursor.getInt(offset + 14));
        entity.setAnswer_source(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFirst_exampoint_id(cursor.getInt(offset + 16));
        entity.setSecond_is_right(cursor.getInt(offset + 17));
        entity.setSubject_code(cursor.getInt(offset + 18));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(UserPaperAnswer entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's row id is the id value, so it is written
        // back to the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(UserPaperAnswer entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(UserPaperAnswer entity) {
        // Every call throws, so callers must not use hasKey with this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows and refresh entities by key.
        return true;
    }

}
