/*
 * Stores Course objects in the COURSE table. createTable declares 46 columns, bindValues copies
 * every Course field into statement slots 1 to 46, the readEntity methods read them back from a
 * cursor starting at an offset, and getKey and updateKeyAfterInsert tie the primitive long id to
 * the _id column. For each column the bind slot is the Property ordinal plus one and the cursor
 * offset equals the ordinal. Any column change therefore has to be made in Properties,
 * createTable, both bindValues methods, both readEntity methods and Course's all-field constructor
 * together.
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
 * Maps Course (video courses) to the COURSE table, keyed by the course id.
 */
public class CourseDao extends AbstractDao<Course, Long> {

    /**
     * createTable and dropTable repeat this name in their own SQL strings, so the constant and
     * those literals must stay equal.
     */
    public static final String TABLENAME = "COURSE";

    /**
     * Properties of entity Course.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id is a primitive long rather than a nullable Long, so every course row carries an
         * id and _id is never read as NULL.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(2, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property SortSummary = new Property(4, String.class, "sortSummary", false, "SORT_SUMMARY");
        public final static Property Keywords = new Property(5, String.class, "keywords", false, "KEYWORDS");
        public final static Property CoverUrl = new Property(6, String.class, "coverUrl", false, "COVER_URL");
        public final static Property CoverUrlDownlaod = new Property(7, String.class, "coverUrlDownlaod", false, "COVER_URL_DOWNLAOD");
        public final static Property Image = new Property(8, String.class, "image", false, "IMAGE");
        public final static Property AuthorName = new Property(9, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property AuthorHeadline = new Property(10, String.class, "authorHeadline", false, "AUTHOR_HEADLINE");
        public final static Property Category = new Property(11, int.class, "category", false, "CATEGORY");
        public final static Property CategoryName = new Property(12, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property DicCode = new Property(13, int.class, "dicCode", false, "DIC_CODE");
        public final static Property DicCodeId = new Property(14, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property DicName = new Property(15, String.class, "dicName", false, "DIC_NAME");
        public final static Property DicShort = new Property(16, String.class, "dicShort", false, "DIC_SHORT");
        public final static Property IsSelect = new Property(17, String.class, "isSelect", false, "IS_SELECT");
        /**
         * Booleans are described as boolean properties but are stored in INTEGER columns, with 1
         * for true and 0 for false.
         */
        public final static Property IsAllowDownLoad = new Property(18, boolean.class, "isAllowDownLoad", false, "IS_ALLOW_DOWN_LOAD");
        public final static Property LoginOfDownload = new Property(19, boolean.class, "loginOfDownload", false, "LOGIN_OF_DOWNLOAD");
        public final static Property Lectureid = new Property(20, String.class, "lectureid", false, "LECTUREID");
        public final static Property LectureNum = new Property(21, String.class, "lectureNum", false, "LECTURE_NUM");
        public final static Property Level = new Property(22, int.class, "level", false, "LEVEL");
        public final static Property OrderIndex = new Property(23, String.class, "orderIndex", false, "ORDER_INDEX");
        public final static Property Price = new Property(24, String.class, "price", false, "PRICE");
        /**
         * The one float property; its column is REAL, the only non-integer numeric column in the
         * table.
         */
        public final static Property TempPrice = new Property(25, float.class, "tempPrice", false, "TEMP_PRICE");
        public final static Property PublishState = new Property(26, int.class, "publishState", false, "PUBLISH_STATE");
        public final static Property PublishTime = new Property(27, String.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property PublishCancelTime = new Property(28, String.class, "publishCancelTime", false, "PUBLISH_CANCEL_TIME");
        public final static Property CreateDate = new Property(29, String.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(30, String.class, "updateDate", false, "UPDATE_DATE");
        public final static Property QqDescribe = new Property(31, String.class, "qqDescribe", false, "QQ_DESCRIBE");
        public final static Property QqImgUrl = new Property(32, String.class, "qqImgUrl", false, "QQ_IMG_URL");
        public final static Property QqKey = new Property(33, String.class, "qqKey", false, "QQ_KEY");
        public final static Property QqTitle = new Property(34, String.class, "qqTitle", false, "QQ_TITLE");
        public final static Property WeixinImgUrl = new Property(35, String.class, "weixinImgUrl", false, "WEIXIN_IMG_URL");
        public final static Property Score = new Property(36, int.class, "score", false, "SCORE");
        public final static Property ScoreNum = new Property(37, int.class, "scoreNum", false, "SCORE_NUM");
        public final static Property Series = new Property(38, int.class, "series", false, "SERIES");
        public final static Property StudentsNum = new Property(39, int.class, "studentsNum", false, "STUDENTS_NUM");
        public final static Property VideoUrl = new Property(40, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoId = new Property(41, String.class, "videoId", false, "VIDEO_ID");
        public final static Property Userid = new Property(42, int.class, "userid", false, "USERID");
        public final static Property Type = new Property(43, int.class, "type", false, "TYPE");
        public final static Property AdHref = new Property(44, String.class, "adHref", false, "AD_HREF");
        /**
         * The last ordinal is 45, so a cursor that holds course columns from a given offset needs
         * at least offset + 46 columns.
         */
        public final static Property AdPicture = new Property(45, String.class, "adPicture", false, "AD_PICTURE");
    }

    public CourseDao(DaoConfig config) {
        super(config);
    }

    public CourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true this yields "IF NOT EXISTS ", so running creation again on an existing
        // database does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so the course supplies its own id, and
        // a second insert with the same id breaks the primary key constraint; columns for Java
        // primitives are NOT NULL, while String columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"SUBTITLE\" TEXT," + // 2: subtitle
                "\"SUMMARY\" TEXT," + // 3: summary
                "\"SORT_SUMMARY\" TEXT," + // 4: sortSummary
                "\"KEYWORDS\" TEXT," + // 5: keywords
                "\"COVER_URL\" TEXT," + // 6: coverUrl
                "\"COVER_URL_DOWNLAOD\" TEXT," + // 7: coverUrlDownlaod
                "\"IMAGE\" TEXT," + // 8: image
                "\"AUTHOR_NAME\" TEXT," + // 9: authorName
                "\"AUTHOR_HEADLINE\" TEXT," + // 10: authorHeadline
                "\"CATEGORY\" INTEGER NOT NULL," + // 11: category
                "\"CATEGORY_NAME\" TEXT," + // 12: categoryName
                "\"DIC_CODE\" INTEGER NOT NULL," + // 13: dicCode
                "\"DIC_CODE_ID\" INTEGER NOT NULL," + // 14: dicCodeId
                "\"DIC_NAME\" TEXT," + // 15: dicName
                "\"DIC_SHORT\" TEXT," + // 16: dicShort
                "\"IS_SELECT\" TEXT," + // 17: isSelect
                "\"IS_ALLOW_DOWN_LOAD\" INTEGER NOT NULL," + // 18: isAllowDownLoad
                "\"LOGIN_OF_DOWNLOAD\" INTEGER NOT NULL," + // 19: loginOfDownload
                "\"LECTUREID\" TEXT," + // 20: lectureid
                "\"LECTURE_NUM\" TEXT," + // 21: lectureNum
                "\"LEVEL\" INTEGER NOT NULL," + // 22: level
                "\"ORDER_INDEX\" TEXT," + // 23: orderIndex
                "\"PRICE\" TEXT," + // 24: price
                "\"TEMP_PRICE\" REAL NOT NULL," + // 25: tempPrice
                "\"PUBLISH_STATE\" INTEGER NOT NULL," + // 26: publishState
                "\"PUBLISH_TIME\" TEXT," + // 27: publishTime
                "\"PUBLISH_CANCEL_TIME\" TEXT," + // 28: publishCancelTime
                "\"CREATE_DATE\" TEXT," + // 29: createDate
                "\"UPDATE_DATE\" TEXT," + // 30: updateDate
                "\"QQ_DESCRIBE\" TEXT," + // 31: qqDescribe
                "\"QQ_IMG_URL\" TEXT," + // 32: qqImgUrl
                "\"QQ_KEY\" TEXT," + // 33: qqKey
                "\"QQ_TITLE\" TEXT," + // 34: qqTitle
                "\"WEIXIN_IMG_URL\" TEXT," + // 35: weixinImgUrl
                "\"SCORE\" INTEGER NOT NULL," + // 36: score
                "\"SCORE_NUM\" INTEGER NOT NULL," + // 37: scoreNum
                "\"SERIES\" INTEGER NOT NULL," + // 38: series
                "\"STUDENTS_NUM\" INTEGER NOT NULL," + // 39: studentsNum
                "\"VIDEO_URL\" TEXT," + // 40: videoUrl
                "\"VIDEO_ID\" TEXT," + // 41: videoId
                "\"USERID\" INTEGER NOT NULL," + // 42: userid
                "\"TYPE\" INTEGER NOT NULL," + // 43: type
                "\"AD_HREF\" TEXT," + // 44: adHref
                "\"AD_PICTURE\" TEXT );"); // 45: adPicture
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Course entity) {
        // The statement is reused and null Strings below are skipped rather than bound, so without
        // clearing, a null title would keep the previous course's title instead of becoming NULL.
        stmt.clearBindings();
        // Bound on every call with no null check, so a course whose id was never set is saved with
        // _id 0.
        stmt.bindLong(1, entity.getId());

        // Each nullable String follows the same pattern: it is bound when non-null, and otherwise
        // its slot stays cleared, so the column gets NULL.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }

        String sortSummary = entity.getSortSummary();
        if (sortSummary != null) {
            stmt.bindString(5, sortSummary);
        }

        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(6, keywords);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(7, coverUrl);
        }

        // Slot 8 takes coverUrlDownlaod, ordinal 7, under the column name spelled
        // COVER_URL_DOWNLAOD.
        String coverUrlDownlaod = entity.getCoverUrlDownlaod();
        if (coverUrlDownlaod != null) {
            stmt.bindString(8, coverUrlDownlaod);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(9, image);
        }

        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(10, authorName);
        }

        String authorHeadline = entity.getAuthorHeadline();
        if (authorHeadline != null) {
            stmt.bindString(11, authorHeadline);
        }
        // Primitive ints are bound unconditionally; slot 12 is category, ordinal 11.
        stmt.bindLong(12, entity.getCategory());

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(13, categoryName);
        }
        // Slots 14 and 15 take dicCode and dicCodeId, ordinals 13 and 14.
        stmt.bindLong(14, entity.getDicCode());
        stmt.bindLong(15, entity.getDicCodeId());

        String dicName = entity.getDicName();
        if (dicName != null) {
            stmt.bindString(16, dicName);
        }

        String dicShort = entity.getDicShort();
        if (dicShort != null) {
            stmt.bindString(17, dicShort);
        }

        // isSelect is text, so it uses the null-checked String pattern, unlike the two boolean
        // columns that follow it.
        String isSelect = entity.getIsSelect();
        if (isSelect != null) {
            stmt.bindString(18, isSelect);
        }
        // Booleans become 1L or 0L to fit their INTEGER columns; for example isAllowDownLoad()
        // returning true stores 1 in IS_ALLOW_DOWN_LOAD.
        stmt.bindLong(19, entity.isAllowDownLoad() ? 1L: 0L);
        stmt.bindLong(20, entity.isLoginOfDownload() ? 1L: 0L);

        String lectureid = entity.getLectureid();
        if (lectureid != null) {
            stmt.bindString(21, lectureid);
        }

        String lectureNum = entity.getLectureNum();
        if (lectureNum != null) {
            stmt.bindString(22, lectureNum);
        }
        // level takes slot 23, ordinal 22.
        stmt.bindLong(23, entity.getLevel());

        String orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindString(24, orderIndex);
        }

        // The text price and the float tempPrice are bound independently, at slots 25 and 26.
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(25, price);
        }
        // The float is widened to double for the REAL column; reading it back with getFloat
        // narrows it again, so a value such as 9.9f returns as the same float.
        stmt.bindDouble(26, entity.getTempPrice());
        // publishState takes slot 27, ordinal 26.
        stmt.bindLong(27, entity.getPublishState());

        String publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindString(28, publishTime);
        }

        String publishCancelTime = entity.getPublishCancelTime();
        if (publishCancelTime != null) {
            stmt.bindString(29, publishCancelTime);
        }

        // createDate and updateDate are bound as text at slots 30 and 31, unparsed.
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(30, createDate);
        }

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(31, updateDate);
        }

        // Slots 32 to 36 take the five qq and weixin Strings, each left NULL when absent.
        String qqDescribe = entity.getQqDescribe();
        if (qqDescribe != null) {
            stmt.bindString(32, qqDescribe);
        }

        String qqImgUrl = entity.getQqImgUrl();
        if (qqImgUrl != null) {
            stmt.bindString(33, qqImgUrl);
        }

        String qqKey = entity.getQqKey();
        if (qqKey != null) {
            stmt.bindString(34, qqKey);
        }

        String qqTitle = entity.getQqTitle();
        if (qqTitle != null) {
            stmt.bindString(35, qqTitle);
        }

        String weixinImgUrl = entity.getWeixinImgUrl();
        if (weixinImgUrl != null) {
            stmt.bindString(36, weixinImgUrl);
        }
        // Four ints in a row: score, scoreNum, series and studentsNum at slots 37 to 40.
        stmt.bindLong(37, entity.getScore());
        stmt.bindLong(38, entity.getScoreNum());
        stmt.bindLong(39, entity.getSeries());
        stmt.bindLong(40, entity.getStudentsNum());

        // videoUrl and videoId take slots 41 and 42.
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(41, videoUrl);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(42, videoId);
        }
        // userid and type take slots 43 and 44 and are always bound.
        stmt.bindLong(43, entity.getUserid());
        stmt.bindLong(44, entity.getType());

        String adHref = entity.getAdHref();
        if (adHref != null) {
            stmt.bindString(45, adHref);
        }

        // adPicture takes slot 46, the last column; a new column would take slot 47 in both
        // bindValues methods.
        String adPicture = entity.getAdPicture();
        if (adPicture != null) {
            stmt.bindString(46, adPicture);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Course entity) {
        // Mirrors the DatabaseStatement overload line for line, for Android's own SQLiteStatement;
        // the two must stay identical, or the same course would be saved differently depending on
        // which statement type is used.
        stmt.clearBindings();
        // Here too the id is bound first at slot 1, with no null check.
        stmt.bindLong(1, entity.getId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }

        String sortSummary = entity.getSortSummary();
        if (sortSummary != null) {
            stmt.bindString(5, sortSummary);
        }

        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(6, keywords);
        }

        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(7, coverUrl);
        }

        String coverUrlDownlaod = entity.getCoverUrlDownlaod();
        if (coverUrlDownlaod != null) {
            stmt.bindString(8, coverUrlDownlaod);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(9, image);
        }

        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(10, authorName);
        }

        String authorHeadline = entity.getAuthorHeadline();
        if (authorHeadline != null) {
            stmt.bindString(11, authorHeadline);
        }
        // Slot 12 is category, the same as in the other overload.
        stmt.bindLong(12, entity.getCategory());

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(13, categoryName);
        }
        stmt.bindLong(14, entity.getDicCode());
        stmt.bindLong(15, entity.getDicCodeId());

        String dicName = entity.getDicName();
        if (dicName != null) {
            stmt.bindString(16, dicName);
        }

        String dicShort = entity.getDicShort();
        if (dicShort != null) {
            stmt.bindString(17, dicShort);
        }

        String isSelect = entity.getIsSelect();
        if (isSelect != null) {
            stmt.bindString(18, isSelect);
        }
        // The same 1L or 0L conversion as the other overload, for slots 19 and 20.
        stmt.bindLong(19, entity.isAllowDownLoad() ? 1L: 0L);
        stmt.bindLong(20, entity.isLoginOfDownload() ? 1L: 0L);

        String lectureid = entity.getLectureid();
        if (lectureid != null) {
            stmt.bindString(21, lectureid);
        }

        String lectureNum = entity.getLectureNum();
        if (lectureNum != null) {
            stmt.bindString(22, lectureNum);
        }
        stmt.bindLong(23, entity.getLevel());

        String orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindString(24, orderIndex);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(25, price);
        }
        // The same float-to-double widening at slot 26 as the other overload.
        stmt.bindDouble(26, entity.getTempPrice());
        stmt.bindLong(27, entity.getPublishState());

        String publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindString(28, publishTime);
        }

        String publishCancelTime = entity.getPublishCancelTime();
        if (publishCancelTime != null) {
            stmt.bindString(29, publishCancelTime);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(30, createDate);
        }

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(31, updateDate);
        }

        String qqDescribe = entity.getQqDescribe();
        if (qqDescribe != null) {
            stmt.bindString(32, qqDescribe);
        }

        String qqImgUrl = entity.getQqImgUrl();
        if (qqImgUrl != null) {
            stmt.bindString(33, qqImgUrl);
        }

        String qqKey = entity.getQqKey();
        if (qqKey != null) {
            stmt.bindString(34, qqKey);
        }

        String qqTitle = entity.getQqTitle();
        if (qqTitle != null) {
            stmt.bindString(35, qqTitle);
        }

        String weixinImgUrl = entity.getWeixinImgUrl();
        if (weixinImgUrl != null) {
            stmt.bindString(36, weixinImgUrl);
        }
        // Slots 37 to 40 must match the DatabaseStatement overload's four ints.
        stmt.bindLong(37, entity.getScore());
        stmt.bindLong(38, entity.getScoreNum());
        stmt.bindLong(39, entity.getSeries());
        stmt.bindLong(40, entity.getStudentsNum());

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(41, videoUrl);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(42, videoId);
        }
        stmt.bindLong(43, entity.getUserid());
        stmt.bindLong(44, entity.getType());

        String adHref = entity.getAdHref();
        if (adHref != null) {
            stmt.bindString(45, adHref);
        }

        // The last slot, 46, matches the last ordinal, 45, plus one.
        String adPicture = entity.getAdPicture();
        if (adPicture != null) {
            stmt.bindString(46, adPicture);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No NULL check is needed because _id is NOT NULL; the long is boxed into a Long.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Course readEntity(Cursor cursor, int offset) {
        // The arguments follow Course's all-field constructor order, which matches the column
        // order, so being off by one would put, say, the subtitle into title. String columns are
        // checked with isNull so that NULL stays null; numeric columns are read directly because
        // they are NOT NULL. Booleans are read as getShort(...) != 0, so any non-zero value counts
        // as true.
        Course entity = new Course( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subtitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sortSummary
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // keywords
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // coverUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coverUrlDownlaod
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // authorName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // authorHeadline
            cursor.getInt(offset + 11), // category
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // categoryName
            cursor.getInt(offset + 13), // dicCode
            cursor.getInt(offset + 14), // dicCodeId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // dicName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // dicShort
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // isSelect
            cursor.getShort(offset + 18) != 0, // isAllowDownLoad
            cursor.getShort(offset + 19) != 0, // loginOfDownload
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // lectureid
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // lectureNum
            cursor.getInt(offset + 22), // level
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // orderIndex
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // price
            cursor.getFloat(offset + 25), // tempPrice
            cursor.getInt(offset + 26), // publishState
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // publishTime
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // publishCancelTime
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // createDate
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // updateDate
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // qqDescribe
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // qqImgUrl
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // qqKey
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // qqTitle
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // weixinImgUrl
            cursor.getInt(offset + 36), // score
            cursor.getInt(offset + 37), // scoreNum
            cursor.getInt(offset + 38), // series
            cursor.getInt(offset + 39), // studentsNum
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // videoUrl
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // videoId
            cursor.getInt(offset + 42), // userid
            cursor.getInt(offset + 43), // type
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // adHref
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45) // adPicture
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Course entity, int offset) {
        // Refreshes an existing instance in place, the id included, using the same offsets as the
        // constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortSummary(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKeywords(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCoverUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoverUrlDownlaod(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthorName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAuthorHeadline(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // category is read with getInt from offset + 11, the same as in the constructor path.
        entity.setCategory(cursor.getInt(offset + 11));
        entity.setCategoryName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDicCode(cursor.getInt(offset + 13));
        entity.setDicCodeId(cursor.getInt(offset + 14));
        entity.setDicName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDicShort(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // isSelect is text, so it is null-checked, unlike the two boolean columns read next.
        entity.setIsSelect(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The same non-zero test as the constructor path, so a stored 1 gives true and 0 gives
        // false.
        entity.setIsAllowDownLoad(cursor.getShort(offset + 18) != 0);
        entity.setLoginOfDownload(cursor.getShort(offset + 19) != 0);
        entity.setLectureid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLectureNum(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLevel(cursor.getInt(offset + 22));
        entity.setOrderIndex(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPrice(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // tempPrice comes back with getFloat from the REAL column at offset + 25.
        entity.setTempPrice(cursor.getFloat(offset + 25));
        entity.setPublishState(cursor.getInt(offset + 26));
        entity.setPublishTime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setPublishCancelTime(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCreateDate(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setUpdateDate(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setQqDescribe(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setQqImgUrl(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setQqKey(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setQqTitle(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setWeixinImgUrl(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // score, scoreNum, series and studentsNum are read from offsets 36 to 39.
        entity.setScore(cursor.getInt(offset + 36));
        entity.setScoreNum(cursor.getInt(offset + 37));
        entity.setSeries(cursor.getInt(offset + 38));
        entity.setStudentsNum(cursor.getInt(offset + 39));
        entity.setVideoUrl(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setVideoId(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        // userid and type are read from offsets 42 and 43 without null checks, since their columns
        // are NOT NULL.
        entity.setUserid(cursor.getInt(offset + 42));
        entity.setType(cursor.getInt(offset + 43));
        entity.setAdHref(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        // The last column, at offset + 45; a NULL value stays null.
        entity.setAdPicture(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
     }

    @Override
    protected final Long updateKeyAfterInsert(Course entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the row id is the _id value, so after an insert the id
        // reported back equals the id that was bound, and writing it back keeps the two aligned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Course entity) {
        // A null entity gives null; otherwise the primitive id is boxed, so an id that was never
        // set comes back as 0 rather than null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Course entity) {
        // Throws on every call, whatever the entity, because a primitive id has no absent state to
        // test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Course objects can have their fields set after construction, as the setters and the
        // in-place readEntity do.
        return true;
    }

}
