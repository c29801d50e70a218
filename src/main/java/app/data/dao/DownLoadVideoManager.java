/*
 * Stores and queries per-video download records in the DownLoadVideo table, where DuiaId
 * identifies a video and each row also carries CourseId, DiccodeId, VideoType, a size string and a
 * download state string. A row counts as finished only when DownloadState equals the string
 * "true", and most list, count and size queries filter on that. Write methods load the row by
 * DuiaId, change fields and call update, and they skip silently when no row exists. Deleting a
 * video through deleteVideo or deleteVideoAndCheckCourse also removes the course record via
 * DownLoadCourseManager once that course has no finished videos left. Query failures are caught
 * and printed, and list queries then fall back to empty lists.
 */
package app.data.dao;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;

import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownLoadVideoDao;
import com.evdanix.video.bean.Lecture;

import java.util.ArrayList;
import java.util.List;

import app.util2.ApplicationHolder;

/**
 * 下载视频数据层管理
 */
public class DownLoadVideoManager {
    private static DownLoadVideoManager instance;
    /**
     * Shared by every method; obtained once in the constructor, and it stays null if obtaining it
     * throws SQLException.
     */
    private DownLoadVideoDao dao;
    /**
     * Kept so a DownLoadCourseManager can be built when deleting a video leaves its course empty.
     */
    private Context context;

    public DownLoadVideoManager(Context c) {
        context = c;
        try {
            // Unlike DownLoadCourseManager, this uses the Context passed in to reach
            // DatabaseManager.
            dao = DatabaseManager.getInstance(c).getDaoSession().getDownLoadVideoDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static DownLoadVideoManager getInstance() {
        // The shared instance is built with the Application from ApplicationHolder, so context
        // then holds that Application.
        if (instance == null) instance = new DownLoadVideoManager(ApplicationHolder.getApplication());
        return instance;
    }

    /**
     * 更新视频学习人数和播放时长
     */
    public void updateLecture(long duiaId, Lecture lecture) {
        // Catches every Exception, not only SQLException, so a null lecture or a failing query
        // both end in a printed trace and no update.
        try {
            DownLoadVideo down = dao.queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(duiaId)).unique();
            if (down != null) {
                down.setStudyNum(lecture.getStudyNum());
                down.setVideoLength(lecture.videoLength);
                dao.update(down);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新视频文件路径及是否保存在SD卡
     */
    public void updateFilePath(long duiaId, String filePath, boolean isSavedSD) {
        try {
            // Sets both the path and the SD-card flag on the row for this DuiaId and saves them in
            // one update.
            DownLoadVideo down = dao.queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(duiaId)).unique();
            if (down != null) {
                down.setFilePath(filePath);
                down.setIsSavedSD(isSavedSD);
                dao.update(down);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入视频
     */
    public boolean insertVideo(DownLoadVideo down) {
        // insert returns the new row id; it stays 0 when insert throws SQLException, so the method
        // returns false in that case.
        long insertId = 0;
        try {
            insertId = dao.insert(down);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return insertId > 0;
    }

    public void updateDownloadState(long duiaId, String downloadState) {
        try {
            // Stores the state string exactly as given; the queries in this class treat only the
            // value "true" as finished.
            DownLoadVideo down = dao.queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(duiaId)).unique();
            if (down != null) {
                down.setDownloadState(downloadState);
                dao.update(down);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定视频
     */
    public void deleteByDuiaId(long duiaId) {
        DownLoadVideo down;
        try {
            // Removes only the video row; unlike deleteVideo, it leaves the course record in place
            // even when this was the course's last finished video.
            down = dao.queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(duiaId)).unique();
            if (down != null) dao.delete(down);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定视频
     */
    public void deleteVideo(long duiaId, int courseId) {
        DownLoadVideo down;
        try {
            down = dao.queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(duiaId)).unique();
            if (down != null) dao.delete(down);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Runs after the delete, so it sees only the finished videos that remain; a course whose
        // one finished video was just removed gives an empty list, and its course record is
        // deleted.
        List<DownLoadVideo> downLoadVideo = getDownloadedByCourse(courseId);
        if (downLoadVideo.size() == 0) {
            //说明此课程的视频已经下载完并且删除完毕了
            DownLoadCourseManager downLoadCourseManager = new DownLoadCourseManager(context);
            downLoadCourseManager.deleteByCourseId(courseId);
        }
    }

    /**
     * 删除指定视频，课程下已无下载完成的视频时一并删除课程
     */
    public boolean deleteVideoAndCheckCourse(long duiaId, int courseId) {
        DownLoadVideo down;
        try {
            down = dao.queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(duiaId)).unique();
            // Same deletion by DuiaId as deleteVideo.
            if (down != null) dao.delete(down);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Same course cleanup as deleteVideo: the course record goes once no finished videos
        // remain for courseId.
        List<DownLoadVideo> downLoadVideo = getDownloadedByCourse(courseId);
        if (downLoadVideo.size() == 0) {
            //说明此课程的视频已经下载完并且删除完毕了
            DownLoadCourseManager downLoadCourseManager = new DownLoadCourseManager(context);
            downLoadCourseManager.deleteByCourseId(courseId);
        }
        return false;
    }

    /**
     * 获取指定视频的下载状态
     */
    public String getDownloadState2(long duiaId) {
        DownLoadVideo downloadVideo = null;
        try {
            downloadVideo = dao.queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(duiaId)).unique();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns an empty string rather than null when no row exists or the query threw.
        return downloadVideo != null ? downloadVideo.getDownloadState() : "";
    }

    /**
     * 获取所有视频
     */
    public List<DownLoadVideo> getAll() {
        List<DownLoadVideo> list = null;
        try {
            // Returns rows in every download state, not only finished ones.
            list = dao.queryBuilder().list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取所有下载完成的视频
     */
    public List<DownLoadVideo> getDownloaded() {
        List<DownLoadVideo> list = null;
        try {
            // DownloadState is a string column, and only the exact value "true" matches here.
            list = dao.queryBuilder().where(DownLoadVideoDao.Properties.DownloadState.eq("true")).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取指定知点下载完成的视频
     */
    public List<DownLoadVideo> getDownloadedByDicCode(int dicCode) {
        List<DownLoadVideo> list = null;
        try {
            // Conditions passed together to where are joined with AND, so a row must have this
            // DiccodeId and be finished.
            list = dao.queryBuilder().where(DownLoadVideoDao.Properties.DiccodeId.eq(dicCode),
                    DownLoadVideoDao.Properties.DownloadState.eq("true")).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取指定课程下载完成的视频
     */
    public List<DownLoadVideo> getDownloadedByCourse(int courseId) {
        List<DownLoadVideo> list = null;
        try {
            // deleteVideo and deleteVideoAndCheckCourse use this list to decide whether the course
            // record is removed.
            list = dao.queryBuilder().where(DownLoadVideoDao.Properties.CourseId.eq(courseId),
                    DownLoadVideoDao.Properties.DownloadState.eq("true")).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取指定课程下载完成的视频
     */
    public List<DownLoadVideo> getDownloadedByCourseId(int courseId) {
        List<DownLoadVideo> list = null;
        try {
            // Runs the same query as getDownloadedByCourse and returns the same rows.
            list = dao.queryBuilder().where(DownLoadVideoDao.Properties.CourseId.eq(courseId),
                    DownLoadVideoDao.Properties.DownloadState.eq("true")).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取指定类型视频
     */
    public List<DownLoadVideo> getDownloadedByType(int type) {
        List<DownLoadVideo> list = null;
        try {
            // Finished rows of the given VideoType, from any course.
            list = dao.queryBuilder().where(DownLoadVideoDao.Properties.DownloadState.eq("true"),
                    DownLoadVideoDao.Properties.VideoType.eq(type)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取进入缓存列表时进入的课程/知点 并按主键排序
     */
    public List<DownLoadVideo> getDownloadedSorted(int dicCode, int courseId) {
        List<DownLoadVideo> list = null;
        try {
            // The where and whereOr clauses are ANDed, so a row must be finished and match either
            // value; with dicCode 5 and courseId 9, finished rows with DiccodeId 5 or CourseId 9
            // come back sorted by ascending DuiaId.
            list = dao.queryBuilder()
                    .orderAsc(DownLoadVideoDao.Properties.DuiaId)
                    .where(DownLoadVideoDao.Properties.DownloadState.eq("true"))
                    .whereOr(DownLoadVideoDao.Properties.DiccodeId.eq(dicCode), DownLoadVideoDao.Properties.CourseId.eq(courseId))
                    .list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取进入课程时的课程 并按主键排序
     */
    public List<DownLoadVideo> getDownloadedByCourseSorted(int courseId) {
        List<DownLoadVideo> list = null;
        try {
            // Finished rows of one course only, sorted by ascending DuiaId.
            list = dao.queryBuilder()
                    .orderAsc(DownLoadVideoDao.Properties.DuiaId)
                    .where(DownLoadVideoDao.Properties.CourseId.eq(courseId), DownLoadVideoDao.Properties.DownloadState.eq("true"))
                    .list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 判断视频是否下载
     */
    public boolean existsByDuiaId(long duiaId) {
        DownLoadVideo downloadVideo = null;
        try {
            // True when any row exists for the DuiaId, whatever its download state; isDownloaded
            // also requires the state to be "true".
            downloadVideo = dao.queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(duiaId)).unique();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return downloadVideo != null;
    }

    /**
     * 获取指定视频
     */
    public DownLoadVideo getByDuiaId(int duiaId) {
        DownLoadVideo down = null;
        List<DownLoadVideo> list = null;
        try {
            // The int DuiaId is widened to long for the comparison; list() plus the first element
            // gives null when nothing matches instead of throwing on duplicates.
            list = dao.queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(duiaId)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            down = list.get(0);
        }
        return down;
    }

    /**
     * 根据课程id获取此课程中下载完毕的数量
     */
    public int countDownloadedByCourse(int courseId) {
        List<DownLoadVideo> list = null;
        try {
            // Counts by loading the matching rows and taking the list size.
            list = dao.queryBuilder().where(DownLoadVideoDao.Properties.CourseId.eq(courseId),
                    DownLoadVideoDao.Properties.DownloadState.eq("true")).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            // An empty or failed query counts as 0.
            list = new ArrayList<>();
        }
        return list.size();
    }

    /**
     * 根据课程id和视频类型获取此课程中下载完毕的数量
     */
    public int countByCourseAndType(int courseId, int type) {
        List<DownLoadVideo> list = null;
        try {
            // All three conditions must hold: same course, finished, and the given VideoType.
            list = dao.queryBuilder().where(DownLoadVideoDao.Properties.CourseId.eq(courseId),
                    DownLoadVideoDao.Properties.DownloadState.eq("true"),
                    DownLoadVideoDao.Properties.VideoType.eq(type)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list.size();
    }

    /**
     * 根据课程id获取此课程中下载完毕的数量
     */
    public int countByCourseOr(int dicCode, int courseId) {
        List<DownLoadVideo> list = null;
        try {
            // Rows must be finished and match either the dicCode or the courseId.
            list = dao.queryBuilder()
                    .where(dao.queryBuilder().or(DownLoadVideoDao.Properties.CourseId.eq(courseId),
                            DownLoadVideoDao.Properties.DiccodeId.eq(dicCode)), DownLoadVideoDao.Properties.DownloadState.eq("true")).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // Gives 0 when no row matches or the query threw.
        return list.size();
    }


    /**
     * 根据课程id和视频类型获取此课程中下载完毕的数量
     */
    public int countByCourseAndTypeFilter(int dicCode, int courseId, int type) {
        List<DownLoadVideo> list = null;
        try {
            // Rows must match either the dicCode or the courseId; finished state and type must
            // both match.
            list = dao.queryBuilder()
                    .where(dao.queryBuilder().or(DownLoadVideoDao.Properties.CourseId.eq(courseId),
                            DownLoadVideoDao.Properties.DiccodeId.eq(dicCode)), DownLoadVideoDao.Properties.DownloadState.eq("true")
                            , DownLoadVideoDao.Properties.VideoType.eq(type)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // Gives 0 when no row matches or the query threw.
        return list.size();
    }

    /**
     * 根据dicCode查询下载完毕的所有视频容量
     */
    public double totalSizeByDicCode(int dicCode) {
        List<DownLoadVideo> list = null;
        try {
            list = dao.queryBuilder().where(DownLoadVideoDao.Properties.DiccodeId.eq(dicCode),
                    DownLoadVideoDao.Properties.DownloadState.eq("true")).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // Sizes are stored as strings; null or empty ones are skipped and the rest are parsed with
        // Double.valueOf and summed, so "12.5" and "7.5" give 20.0. A non-numeric size throws
        // NumberFormatException, which is not caught here.
        double total = 0;
        for (DownLoadVideo down : list) {
            if (!TextUtils.isEmpty(down.getVideoSize())) {
                total += Double.valueOf(down.getVideoSize());
            }
        }
        return total;
    }

    /**
     * 根据dicCode和视频类型查询下载完毕的所有视频容量
     */
    public double totalSizeByDicCodeAndType(int dicCode, int type) {
        List<DownLoadVideo> list = null;
        try {
            list = dao.queryBuilder().where(DownLoadVideoDao.Properties.DiccodeId.eq(dicCode),
                    DownLoadVideoDao.Properties.DownloadState.eq("true"),
                    DownLoadVideoDao.Properties.VideoType.eq(type)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // Same summing as totalSizeByDicCode, limited to rows of the given VideoType.
        double total = 0;
        for (DownLoadVideo down : list) {
            if (!TextUtils.isEmpty(down.getVideoSize())) {
                total += Double.valueOf(down.getVideoSize());
            }
        }
        return total;
    }

    /**
     * 获取指定视频的文件路径
     */
    public String getFilePath2(long duiaId) {
        List<DownLoadVideo> list = null;
        try {
            list = dao.queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(duiaId)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns the first matching row's path, or an empty string when there is no row.
        if (list != null && list.size() > 0) {
            return list.get(0).getFilePath();
        }
        return "";
    }

    /**
     * 判断指定视频是否已下载
     */
    public boolean isDownloaded(int duiaId) {
        List<DownLoadVideo> list = null;
        try {
            list = dao.queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(duiaId)).list();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            // Only the first matching row's state decides the result.
            return list.get(0).getDownloadState().equals("true");
        }
        return false;
    }


    /**
     * 更新章节信息
     */
    public boolean updateChapter(long duiaId, Chapters chapter, int myChapterId) {
        DownLoadVideo down;
        try {
            // Copies the chapter's id and name plus the caller's myChapterId into the row, then
            // saves it; a missing row is skipped.
            down = dao.queryBuilder().where(DownLoadVideoDao.Properties.DuiaId.eq(duiaId)).unique();
            if (down != null) {
                down.setChapterId(chapter.getId());
                down.setMyChapterId(myChapterId);
                down.setChapterName(chapter.getChapterName());
                dao.update(down);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
}
