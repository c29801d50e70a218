/*
 * Maps VipClassEntity objects to rows of the VIP_CLASS_ENTITY SQLite table for greenDAO. It
 * creates and drops the table, binds an entity's fields into insert or update statements, and
 * rebuilds entities from query cursors. The Properties ordinals, the CREATE TABLE column order,
 * the bind indices and the cursor offsets all follow one shared sequence from 0 to 38, so a column
 * that is added or moved must change in all of them together. Primitive fields become NOT NULL
 * columns and are bound and read without null checks, while Long and String fields become nullable
 * columns that are guarded on both paths. An entity inserted with a null id gets the row id SQLite
 * assigns written back into it.
 */
package duia.duiaapp.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import duia.duiaapp.core.model.VipClassEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIP_CLASS_ENTITY".
*/
@NBSInstrumented
public class VipClassEntityDao extends AbstractDao<VipClassEntity, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell it out literally inside their SQL
     * strings, so a rename must change all three places.
     */
    public static final String TABLENAME = "VIP_CLASS_ENTITY";

    /**
     * Properties of entity VipClassEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag (fourth argument) is true. Its
         * column is _id rather than an upper-cased field name, and its Long type lets it stay null
         * before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CoverUrl = new Property(1, String.class, "coverUrl", false, "COVER_URL");
        public final static Property ClassNo = new Property(2, String.class, "classNo", false, "CLASS_NO");
        /**
         * Properties with a primitive class such as long.class pair with NOT NULL columns in
         * createTable, while boxed or String ones pair with nullable columns.
         */
        public final static Property StartDate = new Property(3, long.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(4, long.class, "endDate", false, "END_DATE");
        public final static Property PayTime = new Property(5, long.class, "payTime", false, "PAY_TIME");
        public final static Property StopTime = new Property(6, long.class, "stopTime", false, "STOP_TIME");
        /**
         * int.class properties like this one are read back with cursor.getInt and long.class ones
         * with getLong, though SQLite stores both as INTEGER.
         */
        public final static Property PayTermsStatus = new Property(7, int.class, "payTermsStatus", false, "PAY_TERMS_STATUS");
        public final static Property PayTermsDate = new Property(8, long.class, "payTermsDate", false, "PAY_TERMS_DATE");
        public final static Property ClassScheduleId = new Property(9, int.class, "classScheduleId", false, "CLASS_SCHEDULE_ID");
        public final static Property ClassTypeId = new Property(10, int.class, "classTypeId", false, "CLASS_TYPE_ID");
        public final static Property Title = new Property(11, String.class, "title", false, "TITLE");
        public final static Property ClassForum = new Property(12, int.class, "classForum", false, "CLASS_FORUM");
        /**
         * Field, getter and column all share this exact spelling, GUARANTEE_AGGREMENT, and tables
         * already on disk carry that column name, so it has to stay as it is.
         */
        public final static Property GuaranteeAggrement = new Property(13, int.class, "guaranteeAggrement", false, "GUARANTEE_AGGREMENT");
        public final static Property CertExam = new Property(14, int.class, "certExam", false, "CERT_EXAM");
        public final static Property Insurance = new Property(15, int.class, "insurance", false, "INSURANCE");
        public final static Property ApplyStatus = new Property(16, int.class, "applyStatus", false, "APPLY_STATUS");
        public final static Property MyGuarantee = new Property(17, int.class, "myGuarantee", false, "MY_GUARANTEE");
        public final static Property MyInsurance = new Property(18, int.class, "myInsurance", false, "MY_INSURANCE");
        public final static Property Scholarship = new Property(19, int.class, "scholarship", false, "SCHOLARSHIP");
        public final static Property TempClass = new Property(20, int.class, "tempClass", false, "TEMP_CLASS");
        public final static Property SkuId = new Property(21, int.class, "skuId", false, "SKU_ID");
        public final static Property QqNum = new Property(22, String.class, "qqNum", false, "QQ_NUM");
        public final static Property CurrTime = new Property(23, long.class, "currTime", false, "CURR_TIME");
        public final static Property Timedif = new Property(24, long.class, "timedif", false, "TIMEDIF");
        /**
         * From here to ordinal 38 each column name is the field name upper-cased, with an
         * underscore before each capital: schedule_chapterId becomes SCHEDULE_CHAPTER_ID.
         */
        public final static Property Schedule_id = new Property(25, int.class, "schedule_id", false, "SCHEDULE_ID");
        public final static Property Schedule_chapterId = new Property(26, int.class, "schedule_chapterId", false, "SCHEDULE_CHAPTER_ID");
        public final static Property Schedule_chapterName = new Property(27, String.class, "schedule_chapterName", false, "SCHEDULE_CHAPTER_NAME");
        public final static Property Schedule_courseName = new Property(28, String.class, "schedule_courseName", false, "SCHEDULE_COURSE_NAME");
        public final static Property Schedule_classDate = new Property(29, long.class, "schedule_classDate", false, "SCHEDULE_CLASS_DATE");
        public final static Property Schedule_startTime = new Property(30, String.class, "schedule_startTime", false, "SCHEDULE_START_TIME");
        public final static Property Schedule_endTime = new Property(31, String.class, "schedule_endTime", false, "SCHEDULE_END_TIME");
        public final static Property Schedule_liveRoomId = new Property(32, String.class, "schedule_liveRoomId", false, "SCHEDULE_LIVE_ROOM_ID");
        public final static Property Schedule_videoId = new Property(33, int.class, "schedule_videoId", false, "SCHEDULE_VIDEO_ID");
        public final static Property Schedule_pptUrl = new Property(34, String.class, "schedule_pptUrl", false, "SCHEDULE_PPT_URL");
        public final static Property Schedule_state = new Property(35, int.class, "schedule_state", false, "SCHEDULE_STATE");
        public final static Property Schedule_authorityUserId = new Property(36, int.class, "schedule_authorityUserId", false, "SCHEDULE_AUTHORITY_USER_ID");
        public final static Property Schedule_operatorCompany = new Property(37, int.class, "schedule_operatorCompany", false, "SCHEDULE_OPERATOR_COMPANY");
        /**
         * Highest ordinal, 38, so one entity spans 39 columns: readEntity reads offset + 38 for it
         * and bindValues binds it at index 39.
         */
        public final static Property Schedule_ccRoomId = new Property(38, String.class, "schedule_ccRoomId", false, "SCHEDULE_CC_ROOM_ID");
    }


    /**
     * Builds the DAO from its configuration alone, with no session.
     */
    public VipClassEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO bound to a DaoSession, handing both the configuration and the session to the
     * superclass.
     */
    public VipClassEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the readEntity offsets.
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, so an insert that leaves
        // it NULL gets a fresh id assigned.
        String sql = "CREATE TABLE " + constraint + "\"VIP_CLASS_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COVER_URL\" TEXT," + // 1: coverUrl
                "\"CLASS_NO\" TEXT," + // 2: classNo
                "\"START_DATE\" INTEGER NOT NULL ," + // 3: startDate
                "\"END_DATE\" INTEGER NOT NULL ," + // 4: endDate
                "\"PAY_TIME\" INTEGER NOT NULL ," + // 5: payTime
                "\"STOP_TIME\" INTEGER NOT NULL ," + // 6: stopTime
                "\"PAY_TERMS_STATUS\" INTEGER NOT NULL ," + // 7: payTermsStatus
                "\"PAY_TERMS_DATE\" INTEGER NOT NULL ," + // 8: payTermsDate
                "\"CLASS_SCHEDULE_ID\" INTEGER NOT NULL ," + // 9: classScheduleId
                "\"CLASS_TYPE_ID\" INTEGER NOT NULL ," + // 10: classTypeId
                "\"TITLE\" TEXT," + // 11: title
                "\"CLASS_FORUM\" INTEGER NOT NULL ," + // 12: classForum
                "\"GUARANTEE_AGGREMENT\" INTEGER NOT NULL ," + // 13: guaranteeAggrement
                "\"CERT_EXAM\" INTEGER NOT NULL ," + // 14: certExam
                "\"INSURANCE\" INTEGER NOT NULL ," + // 15: insurance
                "\"APPLY_STATUS\" INTEGER NOT NULL ," + // 16: applyStatus
                "\"MY_GUARANTEE\" INTEGER NOT NULL ," + // 17: myGuarantee
                "\"MY_INSURANCE\" INTEGER NOT NULL ," + // 18: myInsurance
                "\"SCHOLARSHIP\" INTEGER NOT NULL ," + // 19: scholarship
                "\"TEMP_CLASS\" INTEGER NOT NULL ," + // 20: tempClass
                "\"SKU_ID\" INTEGER NOT NULL ," + // 21: skuId
                "\"QQ_NUM\" TEXT," + // 22: qqNum
                "\"CURR_TIME\" INTEGER NOT NULL ," + // 23: currTime
                "\"TIMEDIF\" INTEGER NOT NULL ," + // 24: timedif
                "\"SCHEDULE_ID\" INTEGER NOT NULL ," + // 25: schedule_id
                "\"SCHEDULE_CHAPTER_ID\" INTEGER NOT NULL ," + // 26: schedule_chapterId
                "\"SCHEDULE_CHAPTER_NAME\" TEXT," + // 27: schedule_chapterName
                "\"SCHEDULE_COURSE_NAME\" TEXT," + // 28: schedule_courseName
                "\"SCHEDULE_CLASS_DATE\" INTEGER NOT NULL ," + // 29: schedule_classDate
                "\"SCHEDULE_START_TIME\" TEXT," + // 30: schedule_startTime
                "\"SCHEDULE_END_TIME\" TEXT," + // 31: schedule_endTime
                "\"SCHEDULE_LIVE_ROOM_ID\" TEXT," + // 32: schedule_liveRoomId
                "\"SCHEDULE_VIDEO_ID\" INTEGER NOT NULL ," + // 33: schedule_videoId
                "\"SCHEDULE_PPT_URL\" TEXT," + // 34: schedule_pptUrl
                "\"SCHEDULE_STATE\" INTEGER NOT NULL ," + // 35: schedule_state
                "\"SCHEDULE_AUTHORITY_USER_ID\" INTEGER NOT NULL ," + // 36: schedule_authorityUserId
                "\"SCHEDULE_OPERATOR_COMPANY\" INTEGER NOT NULL ," + // 37: schedule_operatorCompany
                "\"SCHEDULE_CC_ROOM_ID\" TEXT);"; // 38: schedule_ccRoomId
        // When db is an SQLiteDatabase the statement goes through
        // NBSSQLiteInstrumentation.execSQL; any other Database executes it itself. The cast to
        // Object lets the instanceof test against SQLiteDatabase compile from a Database
        // reference.
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "VIP_CLASS_ENTITY", so dropping a
        // missing table is not an error; with false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIP_CLASS_ENTITY\"";
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Fills an insert or update statement from entity through greenDAO's database-neutral
     * statement type. Bind positions are 1-based, so each one sits one above its property ordinal:
     * id (ordinal 0) binds at 1, payTime (ordinal 5) at 6, schedule_ccRoomId (ordinal 38) at 39.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VipClassEntity entity) {
        // Statements are reused across entities, and null fields are skipped rather than bound.
        // Clearing first resets every parameter to NULL; without it, a null title would silently
        // keep the previous entity's title.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound and so stays NULL, which makes SQLite choose the row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(2, coverUrl);
        }
 
        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(3, classNo);
        }
        // Primitive getters need no null check, so these columns never receive NULL; int values
        // such as payTermsStatus at index 8 widen losslessly to long for bindLong.
        stmt.bindLong(4, entity.getStartDate());
        stmt.bindLong(5, entity.getEndDate());
        stmt.bindLong(6, entity.getPayTime());
        stmt.bindLong(7, entity.getStopTime());
        stmt.bindLong(8, entity.getPayTermsStatus());
        stmt.bindLong(9, entity.getPayTermsDate());
        stmt.bindLong(10, entity.getClassScheduleId());
        stmt.bindLong(11, entity.getClassTypeId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }
        stmt.bindLong(13, entity.getClassForum());
        stmt.bindLong(14, entity.getGuaranteeAggrement());
        stmt.bindLong(15, entity.getCertExam());
        stmt.bindLong(16, entity.getInsurance());
        stmt.bindLong(17, entity.getApplyStatus());
        stmt.bindLong(18, entity.getMyGuarantee());
        stmt.bindLong(19, entity.getMyInsurance());
        stmt.bindLong(20, entity.getScholarship());
        stmt.bindLong(21, entity.getTempClass());
        stmt.bindLong(22, entity.getSkuId());
 
        String qqNum = entity.getQqNum();
        if (qqNum != null) {
            stmt.bindString(23, qqNum);
        }
        stmt.bindLong(24, entity.getCurrTime());
        stmt.bindLong(25, entity.getTimedif());
        // The schedule_ fields keep the same offset by one: schedule_id is ordinal 25 and binds at
        // 26.
        stmt.bindLong(26, entity.getSchedule_id());
        stmt.bindLong(27, entity.getSchedule_chapterId());
 
        String schedule_chapterName = entity.getSchedule_chapterName();
        if (schedule_chapterName != null) {
            stmt.bindString(28, schedule_chapterName);
        }
 
        String schedule_courseName = entity.getSchedule_courseName();
        if (schedule_courseName != null) {
            stmt.bindString(29, schedule_courseName);
        }
        stmt.bindLong(30, entity.getSchedule_classDate());
 
        String schedule_startTime = entity.getSchedule_startTime();
        if (schedule_startTime != null) {
            stmt.bindString(31, schedule_startTime);
        }
 
        String schedule_endTime = entity.getSchedule_endTime();
        if (schedule_endTime != null) {
            stmt.bindString(32, schedule_endTime);
        }
 
        String schedule_liveRoomId = entity.getSchedule_liveRoomId();
        if (schedule_liveRoomId != null) {
            stmt.bindString(33, schedule_liveRoomId);
        }
        stmt.bindLong(34, entity.getSchedule_videoId());
 
        String schedule_pptUrl = entity.getSchedule_pptUrl();
        if (schedule_pptUrl != null) {
            stmt.bindString(35, schedule_pptUrl);
        }
        stmt.bindLong(36, entity.getSchedule_state());
        stmt.bindLong(37, entity.getSchedule_authorityUserId());
        stmt.bindLong(38, entity.getSchedule_operatorCompany());
 
        String schedule_ccRoomId = entity.getSchedule_ccRoomId();
        if (schedule_ccRoomId != null) {
            // Index 39 is the last parameter this layout binds.
            stmt.bindString(39, schedule_ccRoomId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement directly; a
     * change to one must be mirrored in the other, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VipClassEntity entity) {
        // Cleared for the same reason as in the other overload: null strings are skipped and must
        // end up NULL, not the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(2, coverUrl);
        }
 
        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(3, classNo);
        }
        stmt.bindLong(4, entity.getStartDate());
        stmt.bindLong(5, entity.getEndDate());
        stmt.bindLong(6, entity.getPayTime());
        stmt.bindLong(7, entity.getStopTime());
        stmt.bindLong(8, entity.getPayTermsStatus());
        stmt.bindLong(9, entity.getPayTermsDate());
        stmt.bindLong(10, entity.getClassScheduleId());
        stmt.bindLong(11, entity.getClassTypeId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }
        stmt.bindLong(13, entity.getClassForum());
        stmt.bindLong(14, entity.getGuaranteeAggrement());
        stmt.bindLong(15, entity.getCertExam());
        stmt.bindLong(16, entity.getInsurance());
        stmt.bindLong(17, entity.getApplyStatus());
        stmt.bindLong(18, entity.getMyGuarantee());
        stmt.bindLong(19, entity.getMyInsurance());
        stmt.bindLong(20, entity.getScholarship());
        stmt.bindLong(21, entity.getTempClass());
        stmt.bindLong(22, entity.getSkuId());
 
        String qqNum = entity.getQqNum();
        if (qqNum != null) {
            stmt.bindString(23, qqNum);
        }
        stmt.bindLong(24, entity.getCurrTime());
        stmt.bindLong(25, entity.getTimedif());
        stmt.bindLong(26, entity.getSchedule_id());
        stmt.bindLong(27, entity.getSchedule_chapterId());
 
        String schedule_chapterName = entity.getSchedule_chapterName();
        if (schedule_chapterName != null) {
            stmt.bindString(28, schedule_chapterName);
        }
 
        String schedule_courseName = entity.getSchedule_courseName();
        if (schedule_courseName != null) {
            stmt.bindString(29, schedule_courseName);
        }
        stmt.bindLong(30, entity.getSchedule_classDate());
 
        String schedule_startTime = entity.getSchedule_startTime();
        if (schedule_startTime != null) {
            stmt.bindString(31, schedule_startTime);
        }
 
        String schedule_endTime = entity.getSchedule_endTime();
        if (schedule_endTime != null) {
            stmt.bindString(32, schedule_endTime);
        }
 
        String schedule_liveRoomId = entity.getSchedule_liveRoomId();
        if (schedule_liveRoomId != null) {
            stmt.bindString(33, schedule_liveRoomId);
        }
        stmt.bindLong(34, entity.getSchedule_videoId());
 
        String schedule_pptUrl = entity.getSchedule_pptUrl();
        if (schedule_pptUrl != null) {
            stmt.bindString(35, schedule_pptUrl);
        }
        stmt.bindLong(36, entity.getSchedule_state());
        stmt.bindLong(37, entity.getSchedule_authorityUserId());
        stmt.bindLong(38, entity.getSchedule_operatorCompany());
 
        String schedule_ccRoomId = entity.getSchedule_ccRoomId();
        if (schedule_ccRoomId != null) {
            stmt.bindString(39, schedule_ccRoomId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key from column offset + 0 and returns null when _id is NULL.
        // offset is where this entity's columns begin in the row, so it is above 0 when they
        // follow other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new entity from the current cursor row; the cursor must already be positioned on
     * that row.
     */
    @Override
    public VipClassEntity readEntity(Cursor cursor, int offset) {
        // Calls the constructor with 39 arguments, taking property ordinal n from column offset +
        // n. Nullable columns are checked with isNull so they become Java null, and NOT NULL ones
        // go straight into primitives. With offset 0, payTime comes from column 5 and title from
        // column 11.
        VipClassEntity entity = new VipClassEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // coverUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classNo
            cursor.getLong(offset + 3), // startDate
            cursor.getLong(offset + 4), // endDate
            cursor.getLong(offset + 5), // payTime
            cursor.getLong(offset + 6), // stopTime
            cursor.getInt(offset + 7), // payTermsStatus
            cursor.getLong(offset + 8), // payTermsDate
            cursor.getInt(offset + 9), // classScheduleId
            cursor.getInt(offset + 10), // classTypeId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // title
            cursor.getInt(offset + 12), // classForum
            cursor.getInt(offset + 13), // guaranteeAggrement
            cursor.getInt(offset + 14), // certExam
            cursor.getInt(offset + 15), // insurance
            cursor.getInt(offset + 16), // applyStatus
            cursor.getInt(offset + 17), // myGuarantee
            cursor.getInt(offset + 18), // myInsurance
            cursor.getInt(offset + 19), // scholarship
            cursor.getInt(offset + 20), // tempClass
            cursor.getInt(offset + 21), // skuId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // qqNum
            cursor.getLong(offset + 23), // currTime
            cursor.getLong(offset + 24), // timedif
            cursor.getInt(offset + 25), // schedule_id
            cursor.getInt(offset + 26), // schedule_chapterId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // schedule_chapterName
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // schedule_courseName
            cursor.getLong(offset + 29), // schedule_classDate
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // schedule_startTime
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // schedule_endTime
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // schedule_liveRoomId
            cursor.getInt(offset + 33), // schedule_videoId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // schedule_pptUrl
            cursor.getInt(offset + 35), // schedule_state
            cursor.getInt(offset + 36), // schedule_authorityUserId
            cursor.getInt(offset + 37), // schedule_operatorCompany
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38) // schedule_ccRoomId
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place, using the same column layout as the constructor path
     * and overwriting every field, id included.
     */
    @Override
    public void readEntity(Cursor cursor, VipClassEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCoverUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // NOT NULL columns are read without isNull checks, relying on the schema's guarantee that
        // they always hold a value.
        entity.setStartDate(cursor.getLong(offset + 3));
        entity.setEndDate(cursor.getLong(offset + 4));
        entity.setPayTime(cursor.getLong(offset + 5));
        entity.setStopTime(cursor.getLong(offset + 6));
        entity.setPayTermsStatus(cursor.getInt(offset + 7));
        entity.setPayTermsDate(cursor.getLong(offset + 8));
        entity.setClassScheduleId(cursor.getInt(offset + 9));
        entity.setClassTypeId(cursor.getInt(offset + 10));
        entity.setTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClassForum(cursor.getInt(offset + 12));
        entity.setGuaranteeAggrement(cursor.getInt(offset + 13));
        entity.setCertExam(cursor.getInt(offset + 14));
        entity.setInsurance(cursor.getInt(offset + 15));
        entity.setApplyStatus(cursor.getInt(offset + 16));
        entity.setMyGuarantee(cursor.getInt(offset + 17));
        entity.setMyInsurance(cursor.getInt(offset + 18));
        entity.setScholarship(cursor.getInt(offset + 19));
        entity.setTempClass(cursor.getInt(offset + 20));
        entity.setSkuId(cursor.getInt(offset + 21));
        entity.setQqNum(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCurrTime(cursor.getLong(offset + 23));
        entity.setTimedif(cursor.getLong(offset + 24));
        entity.setSchedule_id(cursor.getInt(offset + 25));
        entity.setSchedule_chapterId(cursor.getInt(offset + 26));
        entity.setSchedule_chapterName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSchedule_courseName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSchedule_classDate(cursor.getLong(offset + 29));
        entity.setSchedule_startTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSchedule_endTime(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setSchedule_liveRoomId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setSchedule_videoId(cursor.getInt(offset + 33));
        entity.setSchedule_pptUrl(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSchedule_state(cursor.getInt(offset + 35));
        entity.setSchedule_authorityUserId(cursor.getInt(offset + 36));
        entity.setSchedule_operatorCompany(cursor.getInt(offset + 37));
        entity.setSchedule_ccRoomId(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
     }
    
    /**
     * The superclass calls this after an insert with the row id SQLite assigned. Storing it in the
     * entity lets later updates or deletes of the same object target that row, and the returned
     * Long becomes the key for it.
     */
    @Override
    protected final Long updateKeyAfterInsert(VipClassEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VipClassEntity entity) {
        // Unlike hasKey, this accepts a null entity and returns null for it; a non-null entity
        // yields its id, which stays null until it is set, for example by updateKeyAfterInsert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VipClassEntity entity) {
        // Precondition: entity is non-null, since getId is called on it directly; the result is
        // true only once an id is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update operations run for this entity type, matching rows
        // by _id.
        return true;
    }
    
}
