package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoWatchHistory;

import java.util.List;

import app.data.dao.UploadRecordManager;

/**
 * The one watch-record manager of the process ({@link VideoUploadManager}), under the names its older
 * callers use: saves and uploads the user's watch records, reports play progress and answers what
 * was watched last and today.
 */
public class UploadServiceManager extends VideoUploadManager {
    private static volatile UploadServiceManager instance;
    private final Context appContext;

    private UploadServiceManager(Context context) {
        super(context);
        this.appContext = context;
    }

    public static UploadServiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadServiceManager.class) {
                if (instance == null) {
                    instance = new UploadServiceManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The user whose records are kept and sent from now on (the saved user info of the video module). */
    public void updateUserId(int userId) {
        UserVideoInfo info = app.data.dao.UserVideoInfoManager.getInstance().getUserVideoInfo(appContext);
        if (info != null && info.getUserId() != userId) {
            info.setUserId(userId);
            app.data.dao.UserVideoInfoManager.getInstance().saveUserVideoInfo(appContext, info);
        }
    }

    /**
     * Keeps the user's tags (the videos a screen offers the user, by id) beside the user's watch
     * records, in the video module's preferences ("video_tags", one JSON object a user).
     */
    public void uploadTags(int userId, java.util.Map<String, Object> tags) {
        appContext.getSharedPreferences("video_tags", Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(userId), new com.google.gson.Gson().toJson(tags)).apply();
    }

    /** Gives the records kept without a user (watched while logged out) to this user. */
    public void updateRecordUserId(int userId) {
        UploadRecordManager.getInstance().assignUserId(userId, appContext);
    }

    /** Uploads the user's records that are not on the server yet. */
    public void uploadRecords(int userId, Object callback) {
        uploadVideoHistory(userId);
    }

    public void syncUserUploads(int userId) {
        uploadVideoHistory(userId);
    }

    public void updateProgress(Course course, Lecture lecture, long playTime, int userId, int skuId) {
        saveUploadData(course, lecture, playTime, userId, skuId);
    }

    public void reportWatchProgress(UserVideoInfo userVideoInfo, long chapterId, long lectureId, int playTime,
                                    int isFinish, int progress, long currentTime, String serialNumber,
                                    int videoType, long videoTime, int beginSign) {
        reportVideoHistory(userVideoInfo, chapterId, lectureId, playTime, isFinish, progress, currentTime,
                serialNumber, videoType, videoTime, beginSign);
    }

    public Lecture getLastNewLecture(List<?> courseIds, int userId) {
        return findLecture(courseIds, userId);
    }

    public int getTodayWatchVideo(long userId) {
        return getCountByDate(System.currentTimeMillis());
    }

    public int getTodayWatchVideoBySku(long userId, int skuId) {
        return getCountByDateAndType(System.currentTimeMillis(), skuId);
    }

    public long getDayPlayVideoTime(Context context) {
        return getPlayVideoTime(context);
    }

    public List<UploadBean> getVideoWatchInfo(int userId, int skuId) {
        return getUploadBeansByType(userId, 0, skuId);
    }

    /** The user's records in the sku whose lecture belongs to the chapter. */
    public List<UploadBean> getVideoWatchInfoByChapter(int userId, int skuId, int chapterId) {
        List<UploadBean> result = new java.util.ArrayList<>();
        List<UploadBean> all = UploadRecordManager.getInstance().findTitledByUserAndSku(appContext, userId, skuId);
        if (all != null) {
            for (UploadBean bean : all) {
                Lecture lecture = app.data.dao.VideoRepository.getInstance(appContext).getLecture(appContext, bean.getLectureId());
                if (lecture != null && lecture.getChapterId() == chapterId) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    public List<VideoWatchHistory> getWatchHistory(int userId) {
        return getWatchHistoriesByUser(userId);
    }

    public List<VideoWatchHistory> getWatchHistoryByIds(List<Integer> lectureIds, int userId) {
        return getWatchHistoriesByLectures(lectureIds, userId);
    }

    public String getLastVideoInfoBySku(Context context, int courseId, int userId) {
        return getLastVideoInfoByCourseId(context, courseId, userId);
    }

    public String getLastVideoInfo(Context context, int courseId) {
        return getVideoInfo(context, courseId);
    }

    public UploadBean getLastVideo(Context context, int courseId) {
        return getUploadBean(context, courseId);
    }
}
