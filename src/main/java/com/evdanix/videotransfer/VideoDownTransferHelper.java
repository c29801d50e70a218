package com.evdanix.videotransfer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.DownloadInfoBeanDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.data.dao.DatabaseManager;
import app.data.dao.DownLoadCourseManager;
import app.data.dao.DownLoadVideoManager;
import app.listener.DownloadAddListener;
import app.listener.DownloadControlListener;

/**
 * The app's door to the video module's downloads, over the video database: finished videos and
 * their courses (DownLoadVideo, DownLoadCourse) and the download tasks (DownloadInfoBean). A task's
 * stateInte is 1 waiting, 0 downloading, 2 paused, 3 stopped. The int argument that most calls take
 * is the video type the caller lists (0 course videos, 1 class videos).
 * The engine that fetches the video files is no part of this tree: adding a video answers code 0
 * (not added), and start/stop only record the wanted state of the tasks.
 */
public class VideoDownTransferHelper {

    private static final String TAG = "VideoDownTransfer";
    private static volatile VideoDownTransferHelper instance;

    public static VideoDownTransferHelper getInstance() {
        if (instance == null) {
            synchronized (VideoDownTransferHelper.class) {
                if (instance == null) {
                    instance = new VideoDownTransferHelper();
                }
            }
        }
        return instance;
    }

    private Context context() {
        return AppContextHolder.getContext();
    }

    private DownloadInfoBeanDao taskDao() {
        return DatabaseManager.getInstance(context()).getDaoSession().getDownloadInfoBeanDao();
    }

    /** Finished videos of the given type. */
    public List<DownLoadVideo> getCacheVideo(int videoType) {
        return DownLoadVideoManager.getInstance().getDownloadedByType(videoType);
    }

    /** Finished videos of a course (diccodeId -1: of the whole course), in download order. */
    public List<DownLoadVideo> getCacheVideo(int courseId, int diccodeId) {
        if (diccodeId == -1) {
            return DownLoadVideoManager.getInstance().getDownloadedByCourseId(courseId);
        }
        return DownLoadVideoManager.getInstance().getDownloadedSorted(diccodeId, courseId);
    }

    /** Courses that hold finished videos of the given type. */
    public List<DownLoadCourse> getDownloadedCourseByLG(int videoType) {
        Set<Integer> courseIds = new HashSet<>();
        for (DownLoadVideo video : getCacheVideo(videoType)) {
            courseIds.add(video.getCourseId());
        }
        List<DownLoadCourse> courses = new ArrayList<>();
        for (DownLoadCourse course : DownLoadCourseManager.getInstance().getAll()) {
            if (courseIds.contains(course.getCourseId())) {
                courses.add(course);
            }
        }
        return courses;
    }

    /** Download tasks of the given type not finished yet. */
    public List<DownloadInfoBean> getDownloadingVideoList(int videoType) {
        return taskDao().queryBuilder().where(DownloadInfoBeanDao.Properties.VideoType.eq(videoType)).list();
    }

    public void delDownloadedVideo(List<DownLoadVideo> videos) {
        for (DownLoadVideo video : videos) {
            deleteFile(video.getFilePath());
            DownLoadVideoManager.getInstance().deleteVideoAndCheckCourse(video.getDuiaId(), video.getCourseId());
        }
    }

    public void delDownloadedCourse(List<DownLoadCourse> courses) {
        for (DownLoadCourse course : courses) {
            for (DownLoadVideo video : DownLoadVideoManager.getInstance().getDownloadedByCourseId(course.getCourseId())) {
                deleteFile(video.getFilePath());
                DownLoadVideoManager.getInstance().deleteByDuiaId(video.getDuiaId());
            }
            DownLoadCourseManager.getInstance().deleteByCourseId(course.getCourseId());
        }
    }

    public void delDownloadingVideo(List<DownloadInfoBean> tasks) {
        for (DownloadInfoBean task : tasks) {
            if (!TextUtils.isEmpty(task.getFileSavePath()) && !TextUtils.isEmpty(task.getFileName())) {
                deleteFile(task.getFileSavePath() + File.separator + task.getFileName());
            }
            taskDao().delete(task);
        }
    }

    /** Records the state the caller set on the task (paused or resumed). */
    public void stopOrStartDownloadInfoVideo(DownloadInfoBean task, DownloadControlListener listener, int videoType) {
        taskDao().update(task);
        if (listener != null) {
            listener.onComplete();
        }
    }

    /** Puts every paused or stopped task of the type back to waiting. */
    public void startAllDownloadingVideo(DownloadControlListener listener, int videoType) {
        for (DownloadInfoBean task : getDownloadingVideoList(videoType)) {
            if (task.getStateInte() == 2 || task.getStateInte() == 3) {
                task.setStateInte(1);
                taskDao().update(task);
            }
        }
        if (listener != null) {
            listener.onComplete();
        }
    }

    /** Pauses every waiting or running task of the type. */
    public void stopAllDownloadingVideo(int videoType) {
        for (DownloadInfoBean task : getDownloadingVideoList(videoType)) {
            if (task.getStateInte() == 0 || task.getStateInte() == 1) {
                task.setStateInte(2);
                taskDao().update(task);
            }
        }
    }

    public void addVideoDownloadList(boolean saveOnSdCard, int courseId, int videoId, int videoType, String courseName,
                                     String fileName, DownloadAddListener listener) {
        Log.w(TAG, "no video download engine in this build; not added: " + videoId);
        if (listener != null) {
            listener.onAddResult(0, null);
        }
    }

    public void goToDownloadActivity() {
        open(new Intent().setClassName(context(), "com.evdanix.video.download.NewDownloadActivity"));
    }

    public void goToHasCacheActivity(int diccodeId, int courseId, int skuId) {
        open(new Intent().setClassName(context(), "com.evdanix.video.cache.NewHasCacheActivity")
                .putExtra("diccodeId", diccodeId).putExtra("courseId", courseId).putExtra("skuId", skuId));
    }

    private void open(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open " + intent.getComponent() + ": " + e);
        }
    }

    private static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                Log.w(TAG, "cannot delete " + path);
            }
        }
    }
}
