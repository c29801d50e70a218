/*
 * Copies the rows of an older SQLite file named videodata into the entity tables reached through
 * the DAO session from DatabaseManager, then removes some copied download records using a second
 * older file. migrateLegacyDatabases drives everything: it checks the updateVideoDB flag through
 * SpUtils, and for each of eleven table names it first asks tableExists, then reads the whole
 * table through a cursor, builds one entity per row and writes the batch with insertOrReplaceInTx.
 * Only after all eleven copies does it close the first file and set the flag, so the flag marks a
 * finished copy. The cleanup step then reads shejujun_download_xutils.db and deletes matching
 * DownLoadVideo entities, which relies on the DownLoadVideo copy having run earlier in the same
 * call.
 */
package app.util2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.ChaptersLecture;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.DaoSession;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownLoadVideoDao;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.bean.PlayStateChapterByUser;
import com.evdanix.video.bean.PlayStateLectureByUser;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

import app.data.dao.DatabaseHelper;
import app.data.dao.DatabaseManager;

/**
 * Carries no fields, and both methods are static, so calls share no in-memory state and meet only
 * through the database files, the DAO session and the updateVideoDB flag.
 */
@NBSInstrumented
public class LegacyDbMigrator {
    /**
     * Reports whether db holds a table named tbname by counting the matching entries of type
     * 'table' in the schema table sqlite_master. It never throws: a null name, a failing query or
     * a cursor with no row all yield false, so callers treat any of these as a missing table and
     * skip it.
     */
    public static boolean tableExists(SQLiteDatabase db, String tbname) {
        try {
            // Checked before the trim below, which would otherwise throw on null; the catch would
            // still give false, but this returns without touching the database.
            if (tbname == null)
                return false;
            // The name is bound as a parameter rather than concatenated, so quotes or spaces in it
            // cannot alter the SQL; count(*) always returns one row holding the number of matches.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
            // Surrounding whitespace is dropped, so " Course " is looked up as "Course"; inner
            // spaces and letter case are passed through unchanged.
            String[] args = new String[] { tbname.trim() };
            // For a non-null db the instanceof test is true and the query goes through
            // NBSSQLiteInstrumentation.rawQuery; a null db fails the test, db.rawQuery then throws
            // NullPointerException, and the catch turns that into false.
            Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, args) : NBSSQLiteInstrumentation.rawQuery(db, sql, args);
            // Reads the single count row: a count of 0 falls through to the final return false,
            // and any positive count, such as 1 for an existing Chapters table, returns true.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0)
                    return true;
            } 
        } catch (Exception e) { }
        // Reached for a missing table, a cursor without a row, or any exception the query or the
        // cursor raised above.
        return false;
    }
    
    /**
     * Runs the one-time move of legacy data and returns true when it did so in this call, false
     * when the updateVideoDB flag shows it already ran. Exceptions thrown while copying are not
     * caught here and reach the caller; because the flag is written only after the copy blocks,
     * such a failure leaves it false and the next call repeats the copy from the first table.
     */
    public static boolean migrateLegacyDatabases(Context context) {
        // The default false makes a first call with no stored flag run the migration; once the
        // flag is stored as true further down, every later call goes straight to return false.
        if (!SpUtils.getBoolean(context, "updateVideoDB", false)) {
            // Opens the legacy file writable through DatabaseHelper; this one handle serves every
            // existence check and table read below and is closed right before the flag is set.
            SQLiteDatabase db = new DatabaseHelper(context, "videodata", null, 15).getWritableDatabase();
            // Target of every write: each block below uses the matching DAO from this session, and
            // the DownLoadVideo DAO is used again by the cleanup step at the end.
            DaoSession session = DatabaseManager.getInstance(context).getDaoSession();
            // Shared by all eleven table blocks and the cleanup step; each block assigns it before
            // reading from it.
            Cursor cursor;
            // Every table block has the same shape: skip the table when tableExists reports it
            // absent, select all its rows, map each row to a new entity by column name, and write
            // the batch. Blocks are independent, so a missing or empty table in the legacy file
            // leaves the others unaffected.
            if (tableExists(db, "Chapters")) {
                // With the column list and every selection, grouping and ordering argument null,
                // this selects every column of every row, in whatever order SQLite returns them.
                cursor = !(db instanceof SQLiteDatabase) ? db.query("Chapters", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(db, "Chapters", null, null, null, null, null, null);
                // A null cursor or one with zero rows skips the block entirely, so no empty batch
                // reaches the DAO.
                if (cursor != null && cursor.getCount() > 0) {
                    List<Chapters> dataList = new ArrayList<>();
                    // Each getColumnIndex returns -1 when the legacy table lacks that column, and
                    // reading index -1 throws; so apart from the few columns guarded by a > -1
                    // test further down, every name used in these loops must exist in the legacy
                    // schema or the whole migration stops with an exception.
                    while (cursor.moveToNext()) {
                        Chapters data = new Chapters();
                        // The legacy id is carried over instead of letting the target assign one,
                        // so each Chapters row keeps the same key after the move.
                        data.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        data.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
                        data.setDicCodeId(cursor.getInt(cursor.getColumnIndex("dicCodeId")));
                        data.setChapterDesc(cursor.getString(cursor.getColumnIndex("chapterDesc")));
                        data.setChapterName(cursor.getString(cursor.getColumnIndex("chapterName")));
                        data.setChapterOrder(cursor.getInt(cursor.getColumnIndex("chapterOrder")));
                        // lectureNum is copied as text through getString, while chapterOrder
                        // beside it is read as an int; each getter follows the setter it feeds.
                        data.setLectureNum(cursor.getString(cursor.getColumnIndex("lectureNum")));
                        data.setQuestions(cursor.getString(cursor.getColumnIndex("questions")));
                        dataList.add(data);
                    } 
                    // insertOrReplaceInTx writes the whole list inside one transaction and
                    // replaces any row already stored under the same key, so a repeated run after
                    // a failure overwrites earlier copies instead of failing on duplicate keys.
                    if (dataList.size() > 0)
                        session.getChaptersDao().insertOrReplaceInTx(dataList); 
                } 
            } 
            // ChaptersLecture uses the same read, map and write pattern, with one boolean column
            // and a pptUrl string beside the chapter fields.
            if (tableExists(db, "ChaptersLecture")) {
                cursor = !(db instanceof SQLiteDatabase) ? db.query("ChaptersLecture", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(db, "ChaptersLecture", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    List<ChaptersLecture> dataList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        ChaptersLecture data = new ChaptersLecture();
                        data.setChapterDesc(cursor.getString(cursor.getColumnIndex("chapterDesc")));
                        data.setChapterName(cursor.getString(cursor.getColumnIndex("chapterName")));
                        data.setChapterOrder(cursor.getInt(cursor.getColumnIndex("chapterOrder")));
                        data.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
                        data.setDicCodeId(cursor.getInt(cursor.getColumnIndex("dicCodeId")));
                        data.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        // Integer columns stored as flags become booleans by the > 0 test: 1 gives
                        // true, 0 gives false, and a negative value would also give false.
                        data.setIsDownloadFinish((cursor.getInt(cursor.getColumnIndex("isDownloadFinish")) > 0));
                        data.setPptUrl(cursor.getString(cursor.getColumnIndex("pptUrl")));
                        dataList.add(data);
                    } 
                    if (dataList.size() > 0)
                        session.getChaptersLectureDao().insertOrReplaceInTx(dataList); 
                } 
            } 
            // Course carries the widest mapping; its getters mix getString, getInt and getFloat,
            // each chosen to match the parameter type of the setter it feeds.
            if (tableExists(db, "Course")) {
                cursor = !(db instanceof SQLiteDatabase) ? db.query("Course", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(db, "Course", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    List<Course> dataList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        Course data = new Course();
                        data.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        data.setCoverUrl(cursor.getString(cursor.getColumnIndex("coverUrl")));
                        data.setImage(cursor.getString(cursor.getColumnIndex("image")));
                        data.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        data.setAuthorHeadline(cursor.getString(cursor.getColumnIndex("authorHeadline")));
                        data.setAuthorName(cursor.getString(cursor.getColumnIndex("authorName")));
                        data.setCategory(cursor.getInt(cursor.getColumnIndex("category")));
                        data.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryName")));
                        // Column names are matched exactly as written, including coverUrlDownlaod;
                        // a name here that the legacy table does not have makes getColumnIndex
                        // return -1 and the read throw.
                        data.setCoverUrlDownlaod(cursor.getString(cursor.getColumnIndex("coverUrlDownlaod")));
                        data.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
                        data.setDicName(cursor.getString(cursor.getColumnIndex("dicName")));
                        data.setDicShort(cursor.getString(cursor.getColumnIndex("dicShort")));
                        // isSelect is read as a string while flag-like columns such as
                        // isAllowDownLoad are turned into booleans; the conversion follows each
                        // setter's type, not the column's name.
                        data.setIsSelect(cursor.getString(cursor.getColumnIndex("isSelect")));
                        data.setIsAllowDownLoad((cursor.getInt(cursor.getColumnIndex("isAllowDownLoad")) > 0));
                        data.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));
                        data.setLectureid(cursor.getString(cursor.getColumnIndex("lectureid")));
                        data.setLectureNum(cursor.getString(cursor.getColumnIndex("lectureNum")));
                        data.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                        // loginOfDownload uses the same > 0 rule, so a stored 1 becomes true in
                        // the new Course entity.
                        data.setLoginOfDownload((cursor.getInt(cursor.getColumnIndex("loginOfDownload")) > 0));
                        data.setOrderIndex(cursor.getString(cursor.getColumnIndex("orderIndex")));
                        data.setPrice(cursor.getString(cursor.getColumnIndex("price")));
                        data.setPublishCancelTime(cursor.getString(cursor.getColumnIndex("publishCancelTime")));
                        data.setPublishState(cursor.getInt(cursor.getColumnIndex("publishState")));
                        data.setPublishTime(cursor.getString(cursor.getColumnIndex("publishTime")));
                        data.setQqDescribe(cursor.getString(cursor.getColumnIndex("qqDescribe")));
                        data.setQqImgUrl(cursor.getString(cursor.getColumnIndex("qqImgUrl")));
                        data.setQqKey(cursor.getString(cursor.getColumnIndex("qqKey")));
                        data.setQqTitle(cursor.getString(cursor.getColumnIndex("qqTitle")));
                        data.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                        data.setScoreNum(cursor.getInt(cursor.getColumnIndex("scoreNum")));
                        data.setSeries(cursor.getInt(cursor.getColumnIndex("series")));
                        data.setWeixinImgUrl(cursor.getString(cursor.getColumnIndex("weixinImgUrl")));
                        data.setVideoUrl(cursor.getString(cursor.getColumnIndex("videoUrl")));
                        data.setVideoId(cursor.getString(cursor.getColumnIndex("videoId")));
                        data.setUserid(cursor.getInt(cursor.getColumnIndex("userid")));
                        data.setUpdateDate(cursor.getString(cursor.getColumnIndex("updateDate")));
                        data.setType(cursor.getInt(cursor.getColumnIndex("type")));
                        // tempPrice is the only column in this method read with getFloat, whereas
                        // price above is copied as text.
                        data.setTempPrice(cursor.getFloat(cursor.getColumnIndex("tempPrice")));
                        data.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
                        data.setSubtitle(cursor.getString(cursor.getColumnIndex("subtitle")));
                        data.setStudentsNum(cursor.getInt(cursor.getColumnIndex("studentsNum")));
                        data.setSortSummary(cursor.getString(cursor.getColumnIndex("sortSummary")));
                        data.setDicCode(cursor.getInt(cursor.getColumnIndex("dicCode")));
                        data.setAdHref(cursor.getString(cursor.getColumnIndex("adHref")));
                        data.setAdPicture(cursor.getString(cursor.getColumnIndex("adPicture")));
                        dataList.add(data);
                    } 
                    if (dataList.size() > 0)
                        session.getCourseDao().insertOrReplaceInTx(dataList); 
                } 
            } 
            // DownLoadCourse rows are copied with their id, picture path, codes and hasrestore
            // flag, the last turned into a boolean by the > 0 rule.
            if (tableExists(db, "DownLoadCourse")) {
                cursor = !(db instanceof SQLiteDatabase) ? db.query("DownLoadCourse", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(db, "DownLoadCourse", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    List<DownLoadCourse> dataList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        DownLoadCourse data = new DownLoadCourse();
                        data.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        data.setPicpath(cursor.getString(cursor.getColumnIndex("picpath")));
                        data.setSkuId(cursor.getInt(cursor.getColumnIndex("skuId")));
                        data.setDiccodeName(cursor.getString(cursor.getColumnIndex("diccodeName")));
                        data.setDiccodeId(cursor.getInt(cursor.getColumnIndex("diccodeId")));
                        data.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
                        data.setHasrestore((cursor.getInt(cursor.getColumnIndex("hasrestore")) > 0));
                        dataList.add(data);
                    } 
                    if (dataList.size() > 0)
                        session.getDownLoadCourseDao().insertOrReplaceInTx(dataList); 
                } 
            } 
            // The DownLoadVideo entities written by this block are the ones the cleanup on the
            // second file may delete again before this method returns.
            if (tableExists(db, "DownLoadVideo")) {
                cursor = !(db instanceof SQLiteDatabase) ? db.query("DownLoadVideo", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(db, "DownLoadVideo", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    List<DownLoadVideo> dataList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        DownLoadVideo data = new DownLoadVideo();
                        data.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        // isSavedSD follows the > 0 rule, so 0 stored in the legacy row gives
                        // false here.
                        data.setIsSavedSD((cursor.getInt(cursor.getColumnIndex("isSavedSD")) > 0));
                        data.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
                        // videoType is optional: when the legacy table has no such column,
                        // getColumnIndex gives -1, the setter is skipped and the entity keeps
                        // whatever value it was constructed with.
                        if (cursor.getColumnIndex("videoType") > -1)
                            data.setVideoType(cursor.getInt(cursor.getColumnIndex("videoType"))); 
                        data.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
                        data.setVideoPath(cursor.getString(cursor.getColumnIndex("videoPath")));
                        data.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        data.setSkuId(cursor.getInt(cursor.getColumnIndex("skuId")));
                        data.setLecturePath(cursor.getString(cursor.getColumnIndex("lecturePath")));
                        data.setLectureOrder(cursor.getInt(cursor.getColumnIndex("lectureOrder")));
                        // duiaId, read as a long, is the value the cleanup step later compares
                        // with a Long parsed from the second file's videoId: a stored 42 here
                        // matches a videoId of "42" there.
                        data.setDuiaId(cursor.getLong(cursor.getColumnIndex("duiaId")));
                        data.setDiccodeName(cursor.getString(cursor.getColumnIndex("diccodeName")));
                        data.setDiccodeId(cursor.getInt(cursor.getColumnIndex("diccodeId")));
                        data.setChapterId(cursor.getLong(cursor.getColumnIndex("chapterId")));
                        data.setCoursePicPath(cursor.getString(cursor.getColumnIndex("coursePicPath")));
                        // downloadState is copied as text unchanged; no state value is translated
                        // during the move.
                        data.setDownloadState(cursor.getString(cursor.getColumnIndex("downloadState")));
                        data.setMyChapterId(cursor.getInt(cursor.getColumnIndex("myChapterId")));
                        data.setChapterName(cursor.getString(cursor.getColumnIndex("chapterName")));
                        data.setStudyNum(cursor.getInt(cursor.getColumnIndex("studyNum")));
                        data.setVideoLength(cursor.getString(cursor.getColumnIndex("videoLength")));
                        data.setVideoSize(cursor.getString(cursor.getColumnIndex("videoSize")));
                        data.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
                        dataList.add(data);
                    } 
                    if (dataList.size() > 0)
                        session.getDownLoadVideoDao().insertOrReplaceInTx(dataList); 
                } 
            } 
            // Lecture has no guarded columns, so a legacy Lecture table lacking any one of the
            // names below makes the migration throw at that read.
            if (tableExists(db, "Lecture")) {
                cursor = !(db instanceof SQLiteDatabase) ? db.query("Lecture", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(db, "Lecture", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    List<Lecture> dataList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        Lecture data = new Lecture();
                        data.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        data.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
                        data.setVideoUrl(cursor.getString(cursor.getColumnIndex("videoUrl")));
                        data.setVideoSize(cursor.getString(cursor.getColumnIndex("videoSize")));
                        data.setVideoOtherUrl(cursor.getString(cursor.getColumnIndex("videoOtherUrl")));
                        data.setVideoLength(cursor.getString(cursor.getColumnIndex("videoLength")));
                        data.setVideoId(cursor.getString(cursor.getColumnIndex("videoId")));
                        data.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
                        data.setType(cursor.getInt(cursor.getColumnIndex("type")));
                        data.setStudyState(cursor.getInt(cursor.getColumnIndex("studyState")));
                        data.setStudyNum(cursor.getInt(cursor.getColumnIndex("studyNum")));
                        data.setQuizNum(cursor.getString(cursor.getColumnIndex("quizNum")));
                        data.setPublishState(cursor.getInt(cursor.getColumnIndex("publishState")));
                        data.setPublishDate(cursor.getString(cursor.getColumnIndex("publishDate")));
                        data.setPptUrl(cursor.getString(cursor.getColumnIndex("pptUrl")));
                        data.setLsVideoId(cursor.getString(cursor.getColumnIndex("lsVideoId")));
                        data.setLsUuId(cursor.getString(cursor.getColumnIndex("lsUuId")));
                        data.setLectureVideoUrl(cursor.getString(cursor.getColumnIndex("lectureVideoUrl")));
                        data.setLectureType(cursor.getInt(cursor.getColumnIndex("lectureType")));
                        data.setLecturePptUrl(cursor.getString(cursor.getColumnIndex("lecturePptUrl")));
                        data.setLecturePptPagenum(cursor.getString(cursor.getColumnIndex("lecturePptPagenum")));
                        data.setLectureOrder(cursor.getInt(cursor.getColumnIndex("lectureOrder")));
                        data.setLectureName(cursor.getString(cursor.getColumnIndex("lectureName")));
                        data.setLectureMaterialUrl(cursor.getString(cursor.getColumnIndex("lectureMaterialUrl")));
                        data.setLectureHandoutsUrl(cursor.getString(cursor.getColumnIndex("lectureHandoutsUrl")));
                        data.setLectureDesc(cursor.getString(cursor.getColumnIndex("lectureDesc")));
                        data.setLectureConverswfUrl(cursor.getString(cursor.getColumnIndex("lectureConverswfUrl")));
                        data.setLectureContentType(cursor.getInt(cursor.getColumnIndex("lectureContentType")));
                        data.setFileTitle(cursor.getString(cursor.getColumnIndex("fileTitle")));
                        data.setDicCodeId(cursor.getInt(cursor.getColumnIndex("dicCodeId")));
                        data.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
                        data.setCostType(cursor.getInt(cursor.getColumnIndex("costType")));
                        data.setConverTime(cursor.getString(cursor.getColumnIndex("converTime")));
                        data.setConverFailNum(cursor.getString(cursor.getColumnIndex("converFailNum")));
                        // chapterId is read with getInt here but with getLong in the DownLoadVideo
                        // block; each read follows its own entity's setter, so one column name can
                        // map to different Java types.
                        data.setChapterId(cursor.getInt(cursor.getColumnIndex("chapterId")));
                        data.setCcVideoId(cursor.getString(cursor.getColumnIndex("ccVideoId")));
                        // videoPosition and id are the only values in this block read with
                        // getLong.
                        data.setVideoPosition(cursor.getLong(cursor.getColumnIndex("videoPosition")));
                        dataList.add(data);
                    } 
                    if (dataList.size() > 0)
                        session.getLectureDao().insertOrReplaceInTx(dataList); 
                } 
            } 
            // LectureNotes turns its two flags, isSave and isCache, into booleans with the > 0
            // rule and keeps url, savePath and cachPath as text.
            if (tableExists(db, "LectureNotes")) {
                cursor = !(db instanceof SQLiteDatabase) ? db.query("LectureNotes", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(db, "LectureNotes", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    List<LectureNotes> dataList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        LectureNotes data = new LectureNotes();
                        data.setIsSave((cursor.getInt(cursor.getColumnIndex("isSave")) > 0));
                        data.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                        data.setSavePath(cursor.getString(cursor.getColumnIndex("savePath")));
                        data.setLectureName(cursor.getString(cursor.getColumnIndex("lectureName")));
                        data.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        data.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
                        data.setChapterid(cursor.getInt(cursor.getColumnIndex("chapterid")));
                        data.setCachPath(cursor.getString(cursor.getColumnIndex("cachPath")));
                        data.setIsCache((cursor.getInt(cursor.getColumnIndex("isCache")) > 0));
                        dataList.add(data);
                    } 
                    if (dataList.size() > 0)
                        session.getLectureNotesDao().insertOrReplaceInTx(dataList); 
                } 
            } 
            // PlayStateChapterByUser hands isSeeFinish to setIsSeeFinish as an int, so values
            // other than 0 and 1 pass through unchanged, unlike the boolean columns elsewhere.
            if (tableExists(db, "PlayStateChapterByUser")) {
                cursor = !(db instanceof SQLiteDatabase) ? db.query("PlayStateChapterByUser", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(db, "PlayStateChapterByUser", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    List<PlayStateChapterByUser> dataList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        PlayStateChapterByUser data = new PlayStateChapterByUser();
                        data.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
                        data.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
                        data.setIsSeeFinish(cursor.getInt(cursor.getColumnIndex("isSeeFinish")));
                        data.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        data.setDicCodeId(cursor.getInt(cursor.getColumnIndex("dicCodeId")));
                        dataList.add(data);
                    } 
                    if (dataList.size() > 0)
                        session.getPlayStateChapterByUserDao().insertOrReplaceInTx(dataList); 
                } 
            } 
            // PlayStateLectureByUser reads chapterId as an int besides the course, user and code
            // fields; isSeeFinish again stays an int.
            if (tableExists(db, "PlayStateLectureByUser")) {
                cursor = !(db instanceof SQLiteDatabase) ? db.query("PlayStateLectureByUser", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(db, "PlayStateLectureByUser", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    List<PlayStateLectureByUser> dataList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        PlayStateLectureByUser data = new PlayStateLectureByUser();
                        data.setChapterId(cursor.getInt(cursor.getColumnIndex("chapterId")));
                        data.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
                        data.setIsSeeFinish(cursor.getInt(cursor.getColumnIndex("isSeeFinish")));
                        data.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        data.setDicCodeId(cursor.getInt(cursor.getColumnIndex("dicCodeId")));
                        data.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
                        dataList.add(data);
                    } 
                    if (dataList.size() > 0)
                        session.getPlayStateLectureByUserDao().insertOrReplaceInTx(dataList); 
                } 
            } 
            // UploadBean is the only block that reads no id column and calls no setId, so these
            // entities reach insertOrReplaceInTx without a copied id.
            if (tableExists(db, "UploadBean")) {
                cursor = !(db instanceof SQLiteDatabase) ? db.query("UploadBean", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(db, "UploadBean", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    List<UploadBean> dataList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        UploadBean data = new UploadBean();
                        data.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
                        data.setWatchDate(cursor.getString(cursor.getColumnIndex("watchDate")));
                        data.setVideoLength(cursor.getString(cursor.getColumnIndex("videoLength")));
                        // updateTime and lectureId are the two values in this block read as long;
                        // progress and timeProgress stay text.
                        data.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
                        data.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        data.setTimeProgress(cursor.getString(cursor.getColumnIndex("timeProgress")));
                        data.setSkuId(cursor.getInt(cursor.getColumnIndex("skuId")));
                        data.setProgress(cursor.getString(cursor.getColumnIndex("progress")));
                        data.setLectureOrder(cursor.getInt(cursor.getColumnIndex("lectureOrder")));
                        data.setLectureName(cursor.getString(cursor.getColumnIndex("lectureName")));
                        data.setLectureId(cursor.getLong(cursor.getColumnIndex("lectureId")));
                        // isFinish and isUpdate are copied as ints, not booleans, so any stored
                        // number passes through as it is.
                        data.setIsFinish(cursor.getInt(cursor.getColumnIndex("isFinish")));
                        data.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
                        data.setChapterOrder(cursor.getInt(cursor.getColumnIndex("chapterOrder")));
                        data.setChapterName(cursor.getString(cursor.getColumnIndex("chapterName")));
                        data.setAppType(cursor.getInt(cursor.getColumnIndex("appType")));
                        data.setIsUpdate(cursor.getInt(cursor.getColumnIndex("isUpdate")));
                        dataList.add(data);
                    } 
                    if (dataList.size() > 0)
                        session.getUploadBeanDao().insertOrReplaceInTx(dataList); 
                } 
            } 
            // UserVideoInfo has the most optional columns, webViewType and password, both read
            // only when present; every other name in this block must exist.
            if (tableExists(db, "UserVideoInfo")) {
                cursor = !(db instanceof SQLiteDatabase) ? db.query("UserVideoInfo", null, null, null, null, null, null) : NBSSQLiteInstrumentation.query(db, "UserVideoInfo", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    List<UserVideoInfo> dataList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        UserVideoInfo data = new UserVideoInfo();
                        // allow234GCache and the other flag columns here all use the > 0 rule, so
                        // only positive stored values become true.
                        data.setAllow234GCache((cursor.getInt(cursor.getColumnIndex("allow234GCache")) > 0));
                        if (cursor.getColumnIndex("webViewType") > -1)
                            data.setWebViewType(cursor.getInt(cursor.getColumnIndex("webViewType"))); 
                        data.setVipUser((cursor.getInt(cursor.getColumnIndex("vipUser")) > 0));
                        data.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
                        data.setSkuId(cursor.getInt(cursor.getColumnIndex("skuId")));
                        data.setShowChapterName((cursor.getInt(cursor.getColumnIndex("showChapterName")) > 0));
                        data.setRskuId(cursor.getInt(cursor.getColumnIndex("rskuId")));
                        // Without a password column the setter is skipped; when the column exists
                        // but holds NULL, getString returns null and that null is what gets
                        // stored.
                        if (cursor.getColumnIndex("password") > -1)
                            data.setPassword(cursor.getString(cursor.getColumnIndex("password"))); 
                        data.setLoginOfDownload((cursor.getInt(cursor.getColumnIndex("loginOfDownload")) > 0));
                        data.setIsVipCourse(cursor.getInt(cursor.getColumnIndex("isVipCourse")));
                        data.setIsToListActivity(cursor.getInt(cursor.getColumnIndex("isToListActivity")));
                        data.setId(cursor.getLong(cursor.getColumnIndex("id")));
                        data.setDicCodeId(cursor.getInt(cursor.getColumnIndex("dicCodeId")));
                        data.setIsAllowDownload((cursor.getInt(cursor.getColumnIndex("isAllowDownload")) > 0));
                        data.setDeleteXiaoNeng((cursor.getInt(cursor.getColumnIndex("deleteXiaoNeng")) > 0));
                        data.setDeleteBaoban((cursor.getInt(cursor.getColumnIndex("deleteBaoban")) > 0));
                        data.setDeleteShare((cursor.getInt(cursor.getColumnIndex("deleteShare")) > 0));
                        data.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
                        data.setCheckvip((cursor.getInt(cursor.getColumnIndex("checkvip")) > 0));
                        // cachePosition is copied as a plain int, not converted to a boolean like
                        // the flags around it.
                        data.setCachePosition(cursor.getInt(cursor.getColumnIndex("cachePosition")));
                        data.setBroadCastAction(cursor.getString(cursor.getColumnIndex("broadCastAction")));
                        data.setAllowAutoCache((cursor.getInt(cursor.getColumnIndex("allowAutoCache")) > 0));
                        dataList.add(data);
                    } 
                    if (dataList.size() > 0)
                        session.getUserVideoInfoDao().insertOrReplaceInTx(dataList); 
                } 
            } 
            // The legacy handle is closed before the flag is written and is not used again; the
            // cleanup step opens a separate file.
            db.close();
            // From here on the migration counts as done: even if the cleanup below fails, later
            // calls return false without copying again.
            SpUtils.putBoolean(context, "updateVideoDB", true);
            // A second legacy file is opened with the same helper class; only its download table
            // is read, and its effect on the target is limited to deletions.
            SQLiteDatabase db2 = new DatabaseHelper(context, "shejujun_download_xutils.db", null, 5).getWritableDatabase();
            // The table name must match exactly; when the table is absent the method still closes
            // this handle and returns true.
            if (tableExists(db2, "com_evdanix_video_download_DownloadInfo")) {
                // Rows whose state is 5 are kept; for every other row the matching DownLoadVideo,
                // looked up by duiaId, is deleted from the new database. Rows with a null videoId
                // are skipped. Long.valueOf throws NumberFormatException on a non-numeric videoId,
                // and that would end the method after the flag is already set.
                cursor = !(db2 instanceof SQLiteDatabase) ? db2.rawQuery("select * from com_evdanix_video_download_DownloadInfo where state!= 5", null, null) : NBSSQLiteInstrumentation.rawQuery(db2, "select * from com_evdanix_video_download_DownloadInfo where state!= 5", null, null);
                // A null cursor skips the loop; an empty one ends it at the first moveToNext.
                if (cursor != null)
                    while (cursor.moveToNext()) {
                        // videoId is read as text and parsed below, because the match is made
                        // against the long DuiaId property.
                        String videoId = cursor.getString(cursor.getColumnIndex("videoId"));
                        if (videoId == null)
                            continue;
                        // Looks up the target DownLoadVideo whose DuiaId equals the parsed id: for
                        // videoId "42" this queries DuiaId = 42 and yields that entity, or null
                        // when the target holds none.
                        DownLoadVideo sqLiteVideo = (DownLoadVideo) session.getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(Long.valueOf(videoId))).unique();
                        // Only a found entity is deleted; a videoId with no matching download
                        // leaves the target unchanged.
                        if (sqLiteVideo != null)
                            session.getDownLoadVideoDao().delete(sqLiteVideo);
                    }  
            } 
            // Closed once the loop has gone through every selected row, and also when the table
            // was absent.
            db2.close();
            // True tells the caller that the copy and cleanup ran in this call.
            return true;
        } 
        // Reached only when the flag was already true; neither legacy file is opened.
        return false;
    }
}
