/*
 * Owns the single SQLite file named videodata for the video module through an ORMLite open helper
 * at schema version 14. On a fresh install, onCreate builds every table from the ORMLite entity
 * classes, except UploadBean, which is written as raw SQL with a composite key and an index. On an
 * older install, onUpgrade walks each version step from oldVersion+1 up to newVersion inside one
 * transaction, mostly adding columns with ALTER TABLE and rebuilding UploadBean once. Callers get
 * the shared helper from getInstance and fetch DAOs through getDao, which caches one DAO per
 * entity simple name. openDatabase instead opens the same file directly, without the helper.
 */
package com.evdanix.video.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.evdanix.video.bean.ChaptersLecture;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.bean.PlayRecords;
import com.evdanix.video.bean.PlayState;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.mars.xlog.Log;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据管理中心
 */
@NBSInstrumented
public class SQLiteHelperOrm extends OrmLiteSqliteOpenHelper {

    /**
     * Process-wide helper created lazily by getInstance; it keeps the application context of
     * whichever caller arrived first.
     */
    private static SQLiteHelperOrm instance;
    /**
     * DAO cache keyed by Class.getSimpleName(), filled by getDao and read by close and releaseDao;
     * nested entities such as Video.Course are stored under the bare name Course.
     */
    private Map<String, Dao> daoMap = new HashMap<>();
    /**
     * Used only by onCreate to show a Toast on failure; when the helper is built through
     * getInstance this is the application context.
     */
    private Context context;

    /**
     * Fixes the file name videodata and schema version 14. Raising the version makes the library
     * call onUpgrade with the old number, so each new number needs its own case there. onCreate
     * must also build the same final schema that the upgrade steps arrive at.
     */
    public SQLiteHelperOrm(Context context) {
        super(context, "videodata", null, 14);
        this.context = context;
    }

    /**
     * Runs when the file has no schema yet: the ORMLite tables come first, then UploadBean and its
     * index by raw SQL, then LectureNotes. All statements share one try block, so the first
     * exception skips every later table; it is logged, a short Toast is shown and the method
     * returns normally.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

        try {
            TableUtils.createTable(connectionSource, Video.Course.class);
            TableUtils.createTable(connectionSource, Video.Lecture.class);
            TableUtils.createTable(connectionSource, Video.Chapters.class);
            TableUtils.createTable(connectionSource, DownLoadVideo.class);
            TableUtils.createTable(connectionSource, DownLoadCourse.class);
            TableUtils.createTable(connectionSource, UserVideoInfo.class);
            TableUtils.createTable(connectionSource, ChaptersLecture.class);
            TableUtils.createTable(connectionSource, PlayRecords.class);
            TableUtils.createTable(connectionSource, PlayState.PlayStateLectureByUser.class);
            TableUtils.createTable(connectionSource, PlayState.PlayStateChapterByUser.class);
            //播放记录表，联合主键(userId,lectureId)
            if(sqLiteDatabase instanceof SQLiteDatabase)
            {
            // Raw SQL gives UploadBean the composite primary key (userId,lectureId). Its column
            // list equals the columns the upgrade path gives the table in steps 5, 7 and 9, so new
            // and upgraded installs read the same shape. The instanceof check routes the call
            // through the instrumented execSQL, which takes a SQLiteDatabase; the else branch
            // calls execSQL directly.
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"create table UploadBean(userId INT not null, progress text ,appType INT ,timeProgress text ,lectureId int not null, courseId int ,updateTime long , isUpdate int , isFinish int , watchDate text ,lectureName text,videoLength text,title text,chapterName text,chapterOrder int,lectureOrder int,skuId int, PRIMARY KEY(userId,lectureId))");
            }else {
            sqLiteDatabase.execSQL("create table UploadBean(userId INT not null, progress text ,appType INT ,timeProgress text ,lectureId int not null, courseId int ,updateTime long , isUpdate int , isFinish int , watchDate text ,lectureName text,videoLength text,title text,chapterName text,chapterOrder int,lectureOrder int,skuId int, PRIMARY KEY(userId,lectureId))");
             }
            //播放表创建索引
            if(sqLiteDatabase instanceof SQLiteDatabase)
            {
            // index_cu uses the same column list that upgrade step 8 names for UploadBean, and it
            // can only be created after the table above exists.
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"create index index_cu on UploadBean(userId,courseId,lectureId,updateTime,isUpdate,isFinish,watchDate)");
            }else {
            sqLiteDatabase.execSQL("create index index_cu on UploadBean(userId,courseId,lectureId,updateTime,isUpdate,isFinish,watchDate)");
             }

            // Created last, so an exception in any earlier statement also leaves LectureNotes
            // uncreated.
            TableUtils.createTable(connectionSource, LectureNotes.class);
        } catch (Exception e) {

            if (e != null){
                // Errors are reported only through the log tag lolog and the Toast; the database
                // keeps whatever tables were made before the failure.
                Log.e("lolog",e.toString());
                Toast.makeText(context,"exception",Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Applies schema steps in rising order: m starts at oldVersion+1 and the switch runs the case
     * for every number up to newVersion. Example: oldVersion 6 and newVersion 14 run steps 7
     * through 14. Most statements sit in their own try with an empty catch, so a failing one is
     * skipped while the rest go on; steps 2 and 3 have no such guard.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // One transaction spans all steps. Changes are committed only if the loop finishes and
            // setTransactionSuccessful is reached; otherwise endTransaction in finally discards
            // them.
            sqLiteDatabase.beginTransaction();
            int m = oldVersion + 1;
            while (m <= newVersion) {
                switch (m) {
                    // Step 2 adds three text flags with string defaults, so existing rows read
                    // 'false', 'false' and 'true' without a backfill. An exception here is not
                    // caught locally; it goes to the outer catch and abandons the whole
                    // transaction.
                    case 2:
                        if (sqLiteDatabase instanceof SQLiteDatabase)
                        {
                            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE UserVideoInfo ADD COLUMN deleteXiaoNeng TEXT default 'false'");
                        }else {
                            sqLiteDatabase.execSQL("ALTER TABLE UserVideoInfo ADD COLUMN deleteXiaoNeng TEXT default 'false'");
                        }
                        if (sqLiteDatabase instanceof SQLiteDatabase)
                        {
                            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE UserVideoInfo ADD COLUMN deleteBaoban TEXT default 'false'");
                        }else {
                            sqLiteDatabase.execSQL("ALTER TABLE UserVideoInfo ADD COLUMN deleteBaoban TEXT default 'false'");
                        }
                        if (sqLiteDatabase instanceof SQLiteDatabase)
                        {
                            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE UserVideoInfo ADD COLUMN deleteShare TEXT default 'true'");
                        }else {
                            sqLiteDatabase.execSQL("ALTER TABLE UserVideoInfo ADD COLUMN deleteShare TEXT default 'true'");
                        }
                        break;
                    // Step 3 gives existing DownLoadCourse rows courseId -1 and adds a checkvip
                    // flag defaulting to 'false'. It then first creates UploadBean from its entity
                    // class. These calls are unguarded, so if createTable throws, the upgrade ends
                    // at the outer catch.
                    case 3:
                        if (sqLiteDatabase instanceof SQLiteDatabase)
                        {
                            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE DownLoadCourse ADD COLUMN courseId INT default -1");
                        }else {
                            sqLiteDatabase.execSQL("ALTER TABLE DownLoadCourse ADD COLUMN courseId INT default -1");
                        }
                        if (sqLiteDatabase instanceof SQLiteDatabase)
                        {
                            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE UserVideoInfo ADD COLUMN checkvip TEXT default 'false'");
                        }else {
                            sqLiteDatabase.execSQL("ALTER TABLE UserVideoInfo ADD COLUMN checkvip TEXT default 'false'");
                        }
                        TableUtils.createTable(connectionSource, UploadBean.class);
                        break;
                    // Step 5 adds Lecture, DownLoadVideo and Course columns. It then brings
                    // UploadBean up to the columns the rebuild needs and replaces the table with a
                    // copy keyed by (userId,lectureId).
                    case 5:
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                // Lecture.type defaults to 0 for existing rows; the other columns
                                // added in this step have no default and start as NULL.
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE Lecture ADD COLUMN type INT default 0");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE Lecture ADD COLUMN type INT default 0");
                            }

                        } catch (Exception e) {

                        }
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE Lecture ADD COLUMN lectureHandoutsUrl text");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE Lecture ADD COLUMN lectureHandoutsUrl text");
                            }

                        } catch (Exception e) {

                        }
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE DownLoadVideo ADD COLUMN studyNum INT");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE DownLoadVideo ADD COLUMN studyNum INT");
                            }

                        } catch (Exception e) {

                        }
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE DownLoadVideo ADD COLUMN videoLength TEXT");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE DownLoadVideo ADD COLUMN videoLength TEXT");
                            }

                        } catch (Exception e) {

                        }
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE Lecture ADD COLUMN progress INT");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE Lecture ADD COLUMN progress INT");
                            }

                        } catch (Exception e) {

                        }
                        try {
                            //Course表中新增字段 课程封面
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE Course ADD COLUMN image text");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE Course ADD COLUMN image text");
                            }

                        } catch (Exception e) {

                        }
                        // updateTime, isUpdate and isFinish must exist on the old table before the
                        // copy below, because the insert…select reads them. If one is missing, the
                        // select fails and uploadCopied stays false.
                        try {
                            //播放记录新增字段
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE UploadBean ADD COLUMN updateTime long");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE UploadBean ADD COLUMN updateTime long");
                            }

                        } catch (Exception e) {

                        }
                        try {
                            //播放记录新增字段 是否需要提交
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE UploadBean ADD COLUMN isUpdate int");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE UploadBean ADD COLUMN isUpdate int");
                            }

                        } catch (Exception e) {

                        }

                        try {
                            //播放记录新增字段 是否完全播放
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UploadBean ADD COLUMN isFinish int");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  UploadBean ADD COLUMN isFinish int");
                            }

                        } catch (Exception e) {

                        }
                        try {
                            //重建带联合主键的播放记录表，迁移数据后替换原表
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                // The column set matches UploadBean at this step; watchDate and
                                // the step 9 columns reach it later by ALTER TABLE, once it
                                // carries the name UploadBean. If UploadBean2 already exists, this
                                // fails silently and the copy targets the existing table.
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"create table UploadBean2(userId INT not null, progress text ,appType INT ,timeProgress text ,lectureId int not null, courseId int ,updateTime long , isUpdate int , isFinish int  ,PRIMARY KEY(userId,lectureId))");
                            }else {
                                sqLiteDatabase.execSQL("create table UploadBean2(userId INT not null, progress text ,appType INT ," +
                                        "timeProgress text ,lectureId int not null, " +
                                        "courseId int ,updateTime long , isUpdate int , isFinish int  ," +
                                        "PRIMARY KEY(userId,lectureId))");
                            }

                        } catch (Exception e) {

                        }
                        // The columns of UploadBean2 are copied by name. If two rows share a
                        // (userId,lectureId) pair, only the first is kept. If the copy fails, the
                        // renames are skipped and the old table stays in place.
                        boolean uploadCopied = false;
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"insert or ignore into UploadBean2(userId,progress,appType,timeProgress,lectureId,courseId,updateTime,isUpdate,isFinish) select userId,progress,appType,timeProgress,lectureId,courseId,updateTime,isUpdate,isFinish from UploadBean ");
                            }else {
                                sqLiteDatabase.execSQL("insert or ignore into UploadBean2(userId,progress,appType,timeProgress,lectureId,courseId,updateTime,isUpdate,isFinish) select userId,progress,appType,timeProgress,lectureId,courseId,updateTime,isUpdate,isFinish from UploadBean ");
                            }
                            // Set only after execSQL returns, so it records whether the copy
                            // statement ran without throwing.
                            uploadCopied = true;

                        } catch (Exception e) {

                        }
                        // The old table is renamed away first because UploadBean2 can take the
                        // name UploadBean only once it is free. The old rows stay behind under
                        // UploadBean3 and are not dropped here. If the first rename fails, the
                        // second also fails because the name is still taken, and both errors are
                        // swallowed.
                        if (uploadCopied) {
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALter table UploadBean rename to UploadBean3 ");
                            }else {
                                sqLiteDatabase.execSQL("ALter table UploadBean rename to UploadBean3 ");
                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALter table UploadBean2 rename to UploadBean ");
                            }else {
                                sqLiteDatabase.execSQL("ALter table UploadBean2 rename to UploadBean ");
                            }
                        } catch (Exception e) {

                        }
                        }

                        try {
                            // Creates LectureNotes for installs that predate it; a failure, such
                            // as the table already existing, is ignored.
                            TableUtils.createTable(connectionSource, LectureNotes.class);
                        } catch (Exception e) {

                        }
                        break;
                    // Step 7 adds ccVideoId to Lecture and watchDate to UploadBean. On a rebuilt
                    // UploadBean the new column follows the existing ones, matching the order
                    // onCreate uses.
                    case 7:
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  Lecture ADD COLUMN ccVideoId TEXT");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  Lecture ADD COLUMN ccVideoId TEXT");

                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                                {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UploadBean ADD COLUMN watchDate TEXT");
                                }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  UploadBean ADD COLUMN watchDate TEXT");

                                 }
                        } catch (Exception e) {

                        }
                        break;
                    // Step 8 issues one index statement per table, each in its own try, so any
                    // statement the database rejects is skipped without affecting the others or
                    // the later steps.
                    case 8:
                        try {
                            if (sqLiteDatabase instanceof  SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  Lecture ADD INDEX index_lecture (id,chapterId,dicCodeId,courseId,videoId)");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  Lecture ADD INDEX index_lecture (id,chapterId,dicCodeId,courseId,videoId)");

                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (sqLiteDatabase instanceof  SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  Chapters ADD INDEX index_chapters (id,dicCodeId,courseId)");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  Chapters ADD INDEX index_chapters (id,dicCodeId,courseId)");

                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  Course ADD INDEX index_course (id,dicCodeId)");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  Course ADD INDEX index_course (id,dicCodeId)");

                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UploadBean ADD INDEX index_cu (userId,courseId,lectureId,updateTime,isUpdate,isFinish,watchDate)");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  UploadBean ADD INDEX index_cu (userId,courseId,lectureId,updateTime,isUpdate,isFinish,watchDate)");
                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UserVideoInfo ADD INDEX i_userVideoInfo (userId,skuId,dicCodeId,courseId)");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  UserVideoInfo ADD INDEX i_userVideoInfo (userId,skuId,dicCodeId,courseId)");

                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  DownLoadVideo ADD INDEX index_downloadvideo (duiaId,dicCodeId,courseId,downloadState)");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  DownLoadVideo ADD INDEX index_downloadvideo (duiaId,dicCodeId,courseId,downloadState)");

                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  DownLoadCourse ADD INDEX i_downLoadCourse (courseId,diccodeId,hasrestore)");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  DownLoadCourse ADD INDEX i_downLoadCourse (courseId,diccodeId,hasrestore)");
                            }
                        } catch (Exception e) {

                        }
                        break;
                    // Step 9 adds the descriptive and ordering columns to UploadBean one at a
                    // time; no default is given, so existing rows hold NULL in each.
                    case 9:
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UploadBean ADD COLUMN lectureName TEXT");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  UploadBean ADD COLUMN lectureName TEXT");

                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (sqLiteDatabase instanceof  SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UploadBean ADD COLUMN videoLength TEXT");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  UploadBean ADD COLUMN videoLength TEXT");

                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UploadBean ADD COLUMN chapterName TEXT");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  UploadBean ADD COLUMN chapterName TEXT");

                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (sqLiteDatabase instanceof  SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UploadBean ADD COLUMN title TEXT");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  UploadBean ADD COLUMN title TEXT");

                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UploadBean ADD COLUMN chapterOrder int");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  UploadBean ADD COLUMN chapterOrder int");

                            }
                        } catch (Exception e) {

                        }
                        try {
                            if (sqLiteDatabase instanceof  SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UploadBean ADD COLUMN lectureOrder int");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  UploadBean ADD COLUMN lectureOrder int");

                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UploadBean ADD COLUMN skuId int");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  UploadBean ADD COLUMN skuId int");

                            }
                        } catch (Exception e) {

                        }
                        break;
                    // Steps 10 to 13 each add one column. webViewType defaults to 1 and videoType
                    // to 0, so rows written before those steps read those values.
                    case 10:
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                        {
                            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UserVideoInfo ADD COLUMN password TEXT");
                            }else {
                            sqLiteDatabase.execSQL("ALTER TABLE  UserVideoInfo ADD COLUMN password TEXT");

                             }
                        } catch (Exception e) {

                        }
                        break;
                    case 11:
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                        {
                            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UserVideoInfo ADD COLUMN rskuId int");
                            }else {
                            sqLiteDatabase.execSQL("ALTER TABLE  UserVideoInfo ADD COLUMN rskuId int");

                             }
                        } catch (Exception e) {

                        }
                        break;
                    case 12:
                        try {
                            if ((sqLiteDatabase instanceof SQLiteDatabase))
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  DownLoadVideo ADD COLUMN videoType int default 0");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  DownLoadVideo ADD COLUMN videoType int default 0");

                            }
                        } catch (Exception e) {

                        }
                        break;
                    case 13:
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  UserVideoInfo ADD COLUMN webViewType int default 1");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  UserVideoInfo ADD COLUMN webViewType int default 1");
                            }
                        } catch (Exception e) {

                        }
                        break;
                    // Step 14 tries videoType again and then adds lectureOrder with default 0.
                    // When the database already passed through step 12, the first ALTER finds the
                    // column present and throws; the error is caught and logged under the tag
                    // SQLiteHelperOrm. The lectureOrder statement still runs because it has its
                    // own try.
                    case 14:
                        try {
                            //新增视频类型字段
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE  DownLoadVideo ADD COLUMN videoType int default 0");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE  DownLoadVideo ADD COLUMN videoType int default 0");
                            }
                        } catch (Exception e) {
                            Log.e("SQLiteHelperOrm", "ADD_COLUMN_DOWNLOADVIDEO_TYPE exception");
                        }
                        try {
                            if (sqLiteDatabase instanceof SQLiteDatabase)
                            {
                                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase,"ALTER TABLE DownLoadVideo ADD COLUMN lectureOrder INT default 0");
                            }else {
                                sqLiteDatabase.execSQL("ALTER TABLE DownLoadVideo ADD COLUMN lectureOrder INT default 0");
                            }
                        } catch (Exception e) {
                            Log.e("SQLiteHelperOrm", "ADD_COLUMN_DOWNLOADVIDEO_LECTUREORDER exception");
                        }
                        break;
                    // Version numbers with no case, such as 4 and 6, are valid steps that change
                    // nothing.
                    default:
                        break;
                }
                // Advancing m after the switch runs each number up to newVersion once, in rising
                // order.
                m++;
            }
            // Reached only when no exception escaped the loop, so an unguarded failure in step 2
            // or 3 leaves all the steps' changes uncommitted.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {

            // The exception is logged and not rethrown, so the caller sees a normal return even
            // when the transaction was not marked successful.
            Log.e("SQLiteHelperOrm", "e:" + e.toString());
            e.printStackTrace();

        } finally {
            // Commits or rolls back, depending on whether setTransactionSuccessful was called in
            // this transaction.
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Returns the one shared helper, building it on the first call. The caller's context is
     * swapped for its application context, so the long-lived helper holds no Activity or Service;
     * a null context throws NullPointerException here. Contexts passed after the first call are
     * otherwise unused. The method is already synchronized, so the inner check and lock repeat
     * that guarantee.
     */
    public static synchronized SQLiteHelperOrm getInstance(Context context) {
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (SQLiteHelperOrm.class) {
                if (instance == null) {
                    instance = new SQLiteHelperOrm(context);
                }
            }
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase(Context context) {
        // Opens videodata directly by path rather than through the helper, so onCreate and
        // onUpgrade never run on this handle. The caller gets a separate SQLiteDatabase and is
        // responsible for closing it.
        return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("videodata"), null);
    }

    /**
     * Returns one DAO per entity name: a cached entry is reused, otherwise ORMLite builds a DAO
     * and it is stored. Example: the first getDao(Video.Course.class) creates a DAO and caches it
     * under Course, and later calls return that same object. A key present with a null value
     * counts as a miss and is rebuilt. Being synchronized keeps two threads from creating and
     * storing separate DAOs for one class.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        // The simple name is the key, not the full class name, so classes in different packages
        // with the same simple name share one slot.
        String className = clazz.getSimpleName();
        if (daoMap.containsKey(className)) {
            dao = daoMap.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoMap.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        // Closes the helper's connection through the superclass first; the cached DAOs are then
        // visited, but the map is not cleared.
        super.close();
        for (String key : daoMap.keySet()) {
            Dao dao = daoMap.get(key);
        }
    }

    /**
     * Looks up the DAO cached under the class's simple name, the same key getDao uses; the entry
     * stays in daoMap.
     */
    public void releaseDao(Class clazz) {
        String className = clazz.getSimpleName();
        Dao dao = daoMap.get(className);
    }

}
