/*
 * Holds at most one implementation of VideoTransferInterFace and passes each public call to it
 * unchanged. The private constructor looks that implementation up once, by reflection, when
 * getInstance first runs, and setTransfer can replace it later. Each forwarding method reads the
 * field at call time. With no implementation loaded, void calls do nothing and value calls return
 * a fixed default: false, 0, 0L or null.
 */
package com.evdanix.videotransfer;

import android.util.Log;

import com.evdanix.videotransfer.entity.Lecture;
import com.evdanix.videotransfer.entity.UploadBean;
import com.evdanix.videotransfer.entity.VideoWatchHistory;

import java.util.List;
import java.util.Map;

import callback.DownloadCallback;
import callback.TongjiCallback;

/**
 * The app's door to the video module: passes each call on to the module's VideoTransferInterFace
 * (its VideoHelper, found by name so that the app does not depend on the module's classes).
 * Without the module, calls do nothing and answer empty values.
 */
public class VideoTransferHelper {

    private static final String TAG = "VideoTransferHelper";
    /**
     * The class named here is loaded with Class.forName. It must have a public static no-argument
     * getInstance whose result implements VideoTransferInterFace; otherwise the helper holds no
     * implementation.
     */
    private static final String IMPL_CLASS = "com.evdanix.video.utils.VideoHelper";
    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built
     * helper.
     */
    private static volatile VideoTransferHelper instance;

    /**
     * Stays null when no implementation was found or when null was passed to setTransfer. Every
     * forwarding method tests it first.
     */
    private VideoTransferInterFace transfer;

    private VideoTransferHelper() {
        try {
            // invoke(null) is used because getInstance is static. If that method throws, the
            // exception arrives wrapped in an InvocationTargetException and is handled by the
            // catch below.
            Object impl = Class.forName(IMPL_CLASS).getMethod("getInstance").invoke(null);
            // A null or differently typed result is dropped without a log entry, which leaves
            // transfer null.
            if (impl instanceof VideoTransferInterFace) {
                transfer = (VideoTransferInterFace) impl;
            }
        } catch (Throwable e) {
            Log.e(TAG, "video module not available: " + e);
        }
    }

    public static VideoTransferHelper getInstance() {
        // The unlocked check keeps later calls cheap, and the second check under the lock stops
        // two threads that both saw null from building two helpers. The lookup runs once per
        // process, so a failed lookup is never retried; only setTransfer can supply an
        // implementation afterwards.
        if (instance == null) {
            synchronized (VideoTransferHelper.class) {
                if (instance == null) {
                    instance = new VideoTransferHelper();
                }
            }
        }
        return instance;
    }

    /** Uses another implementation of the video module's interface. */
    public void setTransfer(VideoTransferInterFace transfer) {
        // Takes effect on the next forwarded call. Passing null turns every call into a no-op.
        this.transfer = transfer;
    }

    /**
     * The helper enforces no call order: login, URLs and callbacks are forwarded whenever they are
     * called, whether or not init ran before.
     */
    public void init(int productId, boolean autoCache, String shareIcon, String broadCastActin, boolean loginOfDownload) {
        if (transfer != null) {
            transfer.init(productId, autoCache, shareIcon, broadCastActin, loginOfDownload);
        }
    }

    public void login(boolean isLogin) {
        if (transfer != null) {
            transfer.login(isLogin);
        }
    }

    public void initApiUrl(String apiUrl, String eventUrl, String webViewUrl, String tongJiUrl) {
        if (transfer != null) {
            transfer.initApiUrl(apiUrl, eventUrl, webViewUrl, tongJiUrl);
        }
    }

    public void setClassVideoTongjiCallback(int productId, TongjiCallback callback) {
        if (transfer != null) {
            transfer.setClassVideoTongjiCallback(productId, callback);
        }
    }

    public void quitLogin() {
        if (transfer != null) {
            transfer.quitLogin();
        }
    }

    public void setAllowCacheAuto(boolean allowCacheAuto) {
        if (transfer != null) {
            transfer.setAllowCacheAuto(allowCacheAuto);
        }
    }

    /**
     * With no implementation nothing opens, and the caller gets no signal, since the method
     * returns nothing.
     */
    public void gotoVideoCache(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType) {
        if (transfer != null) {
            transfer.gotoVideoCache(isShowChapterName, isAllowDownload, isVipCourse, courseId, videoId, skuId, fromType);
        }
    }

    /**
     * The four gotoVideoPlay overloads differ only in the optional bcbanner text and the
     * isAdVipState and isAdVideoBook flags. Each forwards to the interface overload of the same
     * shape.
     */
    public void gotoVideoPlay(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType) {
        if (transfer != null) {
            transfer.gotoVideoPlay(isShowChapterName, isAllowDownload, isVipCourse, courseId, videoId, skuId, fromType);
        }
    }

    public void gotoVideoPlay(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType, String bcbanner) {
        if (transfer != null) {
            transfer.gotoVideoPlay(isShowChapterName, isAllowDownload, isVipCourse, courseId, videoId, skuId, fromType, bcbanner);
        }
    }

    public void gotoVideoPlay(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType, String bcbanner, boolean isAdVipState, boolean isAdVideoBook) {
        if (transfer != null) {
            transfer.gotoVideoPlay(isShowChapterName, isAllowDownload, isVipCourse, courseId, videoId, skuId, fromType, bcbanner, isAdVipState, isAdVideoBook);
        }
    }

    public void gotoVideoPlay(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType, boolean isAdVipState, boolean isAdVideoBook) {
        if (transfer != null) {
            transfer.gotoVideoPlay(isShowChapterName, isAllowDownload, isVipCourse, courseId, videoId, skuId, fromType, isAdVipState, isAdVideoBook);
        }
    }

    public void videoCacheStartOrPause() {
        if (transfer != null) {
            transfer.videoCacheStartOrPause();
        }
    }

    public void setFocusOnLearningPlanner(boolean focusOnLearningPlanner) {
        if (transfer != null) {
            transfer.setFocusOnLearningPlanner(focusOnLearningPlanner);
        }
    }

    public void setAllow234GCache(boolean allow234GCache) {
        if (transfer != null) {
            transfer.setAllow234GCache(allow234GCache);
        }
    }

    public boolean updateVideoSqlData() {
        // Returns false both when no implementation is loaded and when the implementation reports
        // false, so the result alone cannot tell the two apart.
        return transfer != null ? transfer.updateVideoSqlData() : false;
    }

    public void uploadVideoHistory(int skuId, DownloadCallback callback) {
        if (transfer != null) {
            transfer.uploadVideoHistory(skuId, callback);
        }
    }

    public void downloadVideoHistory(int courseId, Map<?, Integer> headers, DownloadCallback callback) {
        if (transfer != null) {
            transfer.downloadVideoHistory(courseId, headers, callback);
        }
    }

    public Lecture getLastNewLecture(List<?> chapterList1, int scieceType) {
        // Returns null when no implementation is loaded, so callers must check before using the
        // lecture.
        return transfer != null ? transfer.getLastNewLecture(chapterList1, scieceType) : null;
    }

    /**
     * Passes the error on as given. With no implementation the report is dropped.
     */
    public void onErrorDownload(Throwable error) {
        if (transfer != null) {
            transfer.onErrorDownload(error);
        }
    }

    public void onCompletedDownload(boolean isSuccess) {
        if (transfer != null) {
            transfer.onCompletedDownload(isSuccess);
        }
    }

    public void onErrorUpload(Throwable error) {
        if (transfer != null) {
            transfer.onErrorUpload(error);
        }
    }

    public void onCompletedUpload(boolean isSuccess) {
        if (transfer != null) {
            transfer.onCompletedUpload(isSuccess);
        }
    }

    public int getVideposition(String courseId, String ccId) {
        // Returns 0 when no implementation is loaded. The ids here are strings, unlike the int ids
        // of the other calls.
        return transfer != null ? transfer.getVideposition(courseId, ccId) : 0;
    }

    public int getTodayWatchVideo(long userId) {
        return transfer != null ? transfer.getTodayWatchVideo(userId) : 0;
    }

    public int getTodayWatchVideo(long userId, int skuId) {
        return transfer != null ? transfer.getTodayWatchVideo(userId, skuId) : 0;
    }

    public void onTongjiV1Listener(int courseId, int devcode, long watchDate, long watchTime, int scieceType, boolean isSuccess) {
        if (transfer != null) {
            transfer.onTongjiV1Listener(courseId, devcode, watchDate, watchTime, scieceType, isSuccess);
        }
    }

    public long getDayPlayVideotime() {
        return transfer != null ? transfer.getDayPlayVideotime() : 0L;
    }

    /**
     * Unlike the overload above, this one takes a user id and no callback, so its outcome does not
     * come back to the caller through this helper.
     */
    public void downloadVideoHistory(int userId, Map<?, Integer> headers) {
        if (transfer != null) {
            transfer.downloadVideoHistory(userId, headers);
        }
    }

    public void uploadVideoHistory(int courseId) {
        if (transfer != null) {
            transfer.uploadVideoHistory(courseId);
        }
    }

    public List<UploadBean> getVideoWatchInfo(int userId, int skuId) {
        // Each getVideoWatchInfo overload returns null, not an empty list, when no implementation
        // is loaded, so callers must check before iterating.
        return transfer != null ? transfer.getVideoWatchInfo(userId, skuId) : null;
    }

    public List<UploadBean> getVideoWatchInfo(int userId, int skuId, int chapterId) {
        return transfer != null ? transfer.getVideoWatchInfo(userId, skuId, chapterId) : null;
    }

    public List<VideoWatchHistory> getVideoWatchInfo(int userId) {
        return transfer != null ? transfer.getVideoWatchInfo(userId) : null;
    }

    public List<VideoWatchHistory> getVideoWatchInfo(List<Integer> chapterList1, int skuid) {
        return transfer != null ? transfer.getVideoWatchInfo(chapterList1, skuid) : null;
    }

    /**
     * getLastVideoInfobyCoureseId and getLastVideoInfobyCourseId are separate interface methods
     * with the same parameters. Each is forwarded to its own counterpart, and this helper does
     * nothing to make their answers agree.
     */
    public String getLastVideoInfobyCoureseId(int courseId, int skuId) {
        return transfer != null ? transfer.getLastVideoInfobyCoureseId(courseId, skuId) : null;
    }

    public String getLastVideoInfobyCourseId(int courseId, int skuId) {
        return transfer != null ? transfer.getLastVideoInfobyCourseId(courseId, skuId) : null;
    }

    /**
     * Returns null when no implementation is loaded, like the other lookups of the last video.
     */
    public UploadBean getLastVideobyCoureseId(int courseId) {
        return transfer != null ? transfer.getLastVideobyCoureseId(courseId) : null;
    }

    public String getLastVideoInfobyCoureseId(int courseId) {
        return transfer != null ? transfer.getLastVideoInfobyCoureseId(courseId) : null;
    }

}
