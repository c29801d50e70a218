/*
 * For VideoTransferHelper to load an implementation by name, the class needs a public static
 * getInstance; any other implementation has to be handed over with setTransfer. The contract fixes
 * no call order, and no method declares a checked exception, so every failure has to show in a
 * return value or a callback.
 */
package com.evdanix.videotransfer;

import com.evdanix.videotransfer.entity.Lecture;
import com.evdanix.videotransfer.entity.UploadBean;
import com.evdanix.videotransfer.entity.VideoWatchHistory;

import java.util.List;
import java.util.Map;

import callback.DownloadCallback;
import callback.TongjiCallback;

/**
 * What the video module offers the rest of the app (playing and caching course videos, the watch
 * history and its statistics); the video module's VideoHelper implements it and VideoTransferHelper
 * passes the app's calls on to it.
 */
public interface VideoTransferInterFace {

    void init(int productId, boolean autoCache, String shareIcon, String broadCastActin, boolean loginOfDownload);

    void login(boolean isLogin);

    void initApiUrl(String apiUrl, String eventUrl, String webViewUrl, String tongJiUrl);

    void setClassVideoTongjiCallback(int productId, TongjiCallback callback);

    void quitLogin();

    void setAllowCacheAuto(boolean allowCacheAuto);

    void gotoVideoCache(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType);

    void gotoVideoPlay(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType);

    void gotoVideoPlay(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType, String bcbanner);

    void gotoVideoPlay(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType, String bcbanner, boolean isAdVipState, boolean isAdVideoBook);

    void gotoVideoPlay(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType, boolean isAdVipState, boolean isAdVideoBook);

    void videoCacheStartOrPause();

    void setFocusOnLearningPlanner(boolean focusOnLearningPlanner);

    void setAllow234GCache(boolean allow234GCache);

    /**
     * When no implementation is loaded, VideoTransferHelper returns false for this, so an
     * implementation's false cannot be told apart from that case.
     */
    boolean updateVideoSqlData();

    void uploadVideoHistory(int skuId, DownloadCallback callback);

    /**
     * The map's key type is left open as a wildcard; the contract fixes only its Integer values.
     */
    void downloadVideoHistory(int courseId, Map<?, Integer> headers, DownloadCallback callback);

    /**
     * The chapter list is untyped as well, so an implementation has to check the element type
     * itself.
     */
    Lecture getLastNewLecture(List<?> chapterList1, int scieceType);

    void onErrorDownload(Throwable error);

    void onCompletedDownload(boolean isSuccess);

    void onErrorUpload(Throwable error);

    void onCompletedUpload(boolean isSuccess);

    /**
     * Ids arrive as strings here, unlike the int ids of the other methods.
     */
    int getVideposition(String courseId, String ccId);

    int getTodayWatchVideo(long userId);

    int getTodayWatchVideo(long userId, int skuId);

    void onTongjiV1Listener(int courseId, int devcode, long watchDate, long watchTime, int scieceType, boolean isSuccess);

    long getDayPlayVideotime();

    void downloadVideoHistory(int userId, Map<?, Integer> headers);

    void uploadVideoHistory(int courseId);

    /**
     * The four getVideoWatchInfo overloads return two element types: UploadBean for the user and
     * sku queries, and VideoWatchHistory for a user alone or a chapter list.
     */
    List<UploadBean> getVideoWatchInfo(int userId, int skuId);

    List<UploadBean> getVideoWatchInfo(int userId, int skuId, int chapterId);

    List<VideoWatchHistory> getVideoWatchInfo(int userId);

    List<VideoWatchHistory> getVideoWatchInfo(List<Integer> chapterList1, int skuid);

    /**
     * Declared separately from getLastVideoInfobyCourseId below even though the parameters match,
     * so an implementation has to provide both.
     */
    String getLastVideoInfobyCoureseId(int courseId, int skuId);

    String getLastVideoInfobyCourseId(int courseId, int skuId);

    UploadBean getLastVideobyCoureseId(int courseId);

    String getLastVideoInfobyCoureseId(int courseId);
}
