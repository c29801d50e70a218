/*
 * Exposes the video module through VideoTransferInterFace as a lazily created singleton. Most
 * calls forward to VideoManager or UploadServiceManager. The gotoVideo methods first build a
 * UserVideoInfo for the current user, and the query methods copy internal com.evdanix.video.bean
 * records into the matching com.evdanix.videotransfer.entity types. Callbacks passed to
 * setClassVideoTongjiCallback, uploadVideoHistory and downloadVideoHistory are kept in static
 * fields, and the on methods pass results to whichever callback was stored last. init runs the
 * SdkInitializer steps in a fixed order, ending with saving the user video record.
 */
package com.evdanix.video.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.util2.ApplicationHolder;
import util.EnvironmentSetter;
import app.util2.SpUtils;
import app.util2.VideoManager;
import app.account.AppInfoUtils;
import app.account.UserInfoUtils;
import app.data.dao.UserVideoInfoManager;
import config.ApiConfig;

import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.videotransfer.VideoTransferInterFace;
import com.evdanix.videotransfer.entity.Lecture;
import com.evdanix.videotransfer.entity.UploadBean;

import callback.DownloadCallback;
import callback.TongjiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 视频点播SDK初始化入口类
 *
 */
public class VideoHelper implements VideoTransferInterFace {
    /**
     * Created on the first getInstance call; because the null check is repeated inside the
     * synchronized block, two threads racing past the outer check do not both construct it.
     */
    private static VideoHelper mInstance;
    /**
     * These three callbacks are static, and each is replaced by the next call that sets it; while
     * one is null, the matching relay method does nothing.
     */
    private static DownloadCallback videoUploadCallback;
    private static DownloadCallback videoDownloadCallback;
    private static TongjiCallback videoTjcallback;

    public static VideoHelper getInstance() {
        if (mInstance == null) {
            synchronized (VideoHelper.class) {
                if (mInstance == null) {
                    mInstance = new VideoHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init(int productId, boolean autoCache, String shareIcon, String broadCastActin,boolean loginOfDownload) {
        // A new SdkInitializer is built for each call, so calling init again reruns every step.
        new SdkInitializer().init2(productId,autoCache,shareIcon,broadCastActin,loginOfDownload);
    }

    @Override
    public void login(boolean isLogin) {
        VideoManager.getInstance().resetUploadState(isLogin);
    }

    @Override
    public void initApiUrl(String apiUrl, String eventUrl, String webViewUrl, String tongJiUrl) {
        VideoManager.getInstance().saveApiUrls(apiUrl, eventUrl, webViewUrl, tongJiUrl);
    }

    @Override
    public void setClassVideoTongjiCallback(int productId, TongjiCallback callback) {
        // Besides keeping the statistics callback for onTongjiV1Listener, this overwrites
        // ApiConfig.productId, so whichever of this method and init runs last decides the product
        // id.
        videoTjcallback = callback;
        ApiConfig.productId = productId;
    }

    @Override
    public void quitLogin() {
        VideoManager.getInstance().resetUserInfo();
    }

    @Override
    public void setAllowCacheAuto(boolean allowCacheAuto) {
        VideoManager.getInstance().setAllowAutoCache(allowCacheAuto);
    }

    @Override
    public void gotoVideoCache(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType) {
        // Builds the record the cache screen is opened with; the user id is read from
        // UserInfoUtils on every call and cast to int, while the other fields come straight from
        // the arguments.
        UserVideoInfo userVideoInfo = new UserVideoInfo();
        userVideoInfo.setShowChapterName(isShowChapterName);
        userVideoInfo.setIsAllowDownload(isAllowDownload);
        userVideoInfo.setIsVipCourse(isVipCourse);
        userVideoInfo.setCourseId(courseId);
        userVideoInfo.setSkuId(skuId);
        userVideoInfo.setUserId((int) UserInfoUtils.getUserId2());
        userVideoInfo.setWebViewType(fromType);
        VideoManager.getInstance().openCacheActivity(userVideoInfo);
    }

    @Override
    public void gotoVideoPlay(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType) {
        // The four gotoVideoPlay overloads differ only in what they add: those taking bcbanner
        // pass it to playLectureWithFallback, the others call playLectureById, and those taking
        // the ad flags also set isAdVipState and isAdVideoBook.
        UserVideoInfo userVideoInfo = new UserVideoInfo();
        userVideoInfo.setShowChapterName(isShowChapterName);
        userVideoInfo.setIsAllowDownload(isAllowDownload);
        userVideoInfo.setIsVipCourse(isVipCourse);
        userVideoInfo.setCourseId(courseId);
        userVideoInfo.setSkuId(skuId);
        userVideoInfo.setWebViewType(fromType);
        userVideoInfo.setUserId((int) UserInfoUtils.getUserId2());
        VideoManager.getInstance().playLectureById(userVideoInfo, videoId);
    }

    @Override
    public void gotoVideoPlay(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType, String bcbanner) {
        UserVideoInfo userVideoInfo = new UserVideoInfo();
        userVideoInfo.setShowChapterName(isShowChapterName);
        userVideoInfo.setIsAllowDownload(isAllowDownload);
        userVideoInfo.setIsVipCourse(isVipCourse);
        userVideoInfo.setCourseId(courseId);
        userVideoInfo.setSkuId(skuId);
        userVideoInfo.setUserId((int) UserInfoUtils.getUserId2());
        userVideoInfo.setWebViewType(fromType);
        VideoManager.getInstance().playLectureWithFallback(userVideoInfo, videoId, bcbanner);
    }

    @Override
    public void gotoVideoPlay(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType, String bcbanner, boolean isAdVipState, boolean isAdVideoBook) {
        UserVideoInfo userVideoInfo = new UserVideoInfo();
        userVideoInfo.setShowChapterName(isShowChapterName);
        userVideoInfo.setIsAllowDownload(isAllowDownload);
        userVideoInfo.setIsVipCourse(isVipCourse);
        userVideoInfo.setCourseId(courseId);
        userVideoInfo.setSkuId(skuId);
        userVideoInfo.setUserId((int) UserInfoUtils.getUserId2());
        userVideoInfo.setWebViewType(fromType);
        userVideoInfo.setIsAdVipState(isAdVipState);
        userVideoInfo.setIsAdVideoBook(isAdVideoBook);
        VideoManager.getInstance().playLectureWithFallback(userVideoInfo, videoId, bcbanner);
    }

    @Override
    public void gotoVideoPlay(boolean isShowChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int videoId, int skuId, int fromType, boolean isAdVipState, boolean isAdVideoBook) {
        UserVideoInfo userVideoInfo = new UserVideoInfo();
        userVideoInfo.setShowChapterName(isShowChapterName);
        userVideoInfo.setIsAllowDownload(isAllowDownload);
        userVideoInfo.setIsVipCourse(isVipCourse);
        userVideoInfo.setCourseId(courseId);
        userVideoInfo.setUserId((int) UserInfoUtils.getUserId2());
        userVideoInfo.setSkuId(skuId);
        userVideoInfo.setWebViewType(fromType);
        userVideoInfo.setIsAdVipState(isAdVipState);
        userVideoInfo.setIsAdVideoBook(isAdVideoBook);
        VideoManager.getInstance().playLectureById(userVideoInfo, videoId);
    }

    @Override
    public void videoCacheStartOrPause() {
        VideoManager.getInstance().resumeCache();
    }

    @Override
    public void setFocusOnLearningPlanner(boolean focusOnLearningPlanner) {
        VideoManager.getInstance().setAlreadyFocusOnLp(focusOnLearningPlanner);
    }

    public boolean isAlreadyFocusOn() {
        return VideoManager.getInstance().isAlreadyFocusOnLp();
    }

    @Override
    public void setAllow234GCache(boolean allow234GCache) {
        VideoManager.getInstance().setCache234Started(allow234GCache);
    }

    @Override
    public boolean updateVideoSqlData() {
        return VideoManager.getInstance().updateVideoSqlData();
    }

    @Override
    public void uploadVideoHistory(int skuId, DownloadCallback callback) {
        // The callback is stored before the upload starts, so a result reported during the call
        // already finds it; a later call replaces it, so onCompletedUpload and onErrorUpload reach
        // only the latest callback.
        DownloadCallback uploadCallback = callback;
        videoUploadCallback = uploadCallback;
        UploadServiceManager.getInstance(ApplicationHolder.getApplication()).uploadVideoHistory(skuId);
    }

    @Override
    public void downloadVideoHistory(int courseId, Map<?, Integer> headers, DownloadCallback callback) {
        DownloadCallback downloadCallback = callback;
        // Downloads follow the same pattern: onCompletedDownload and onErrorDownload reach only
        // the most recently passed callback.
        videoDownloadCallback = downloadCallback;
        UploadServiceManager.getInstance(ApplicationHolder.getApplication()).downloadVideoHistory(courseId, headers);
    }

    @Override
    public Lecture getLastNewLecture(List<?> chapterList1, int scieceType) {
        // Returns null both when the service finds no lecture and when any step of the copy below
        // throws; the caller cannot tell these two cases apart.
        com.evdanix.video.bean.Lecture lecture = UploadServiceManager.getInstance(ApplicationHolder.getApplication()).getLastNewLecture(chapterList1, scieceType);
        if (lecture == null) {
            return null;
        }
        Lecture lecture1 = null;
        try {
            lecture1 = new Lecture();
            lecture1.setChapterId(lecture.chapterId);
            lecture1.setCourseId(lecture.courseId);
            // videoId arrives as text; toInt turns "12" or "12.0" into 12, and null, empty or
            // non-numeric text into 0.
            lecture1.setVideoId(toInt(lecture.videoId));
            lecture1.setId((int) lecture.getId());
            lecture1.setLectureName(lecture.getLectureName());
            lecture1.setLectureOrder(lecture.getLectureOrder());
            lecture1.setProgress(lecture.getProgress());
            lecture1.setCcVideoId(lecture.getCcVideoId());
            lecture1.setUserId(lecture.getUserId());
            lecture1.setVideoSize(lecture.getVideoSize());
            // The video position is stored as its String form.
            lecture1.setVideoPosition(String.valueOf(lecture.getVideoPosition()));
            lecture1.setVideoLength(lecture.getVideoLength());
            lecture1.setType(lecture.getType());
            lecture1.setStudyNum(lecture.getStudyNum());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return lecture1;
    }

    @Override
    public void onErrorDownload(Throwable error) {
        // Download errors and completions are passed on only if downloadVideoHistory was called
        // with a callback; otherwise they are dropped silently.
        if (videoDownloadCallback != null) {
            videoDownloadCallback.onError(error);
        }
    }

    @Override
    public void onCompletedDownload(boolean isSuccess) {
        if (videoDownloadCallback != null) {
            videoDownloadCallback.onCompleted(isSuccess);
        }
    }

    @Override
    public void onErrorUpload(Throwable error) {
        // Upload results go to the callback stored by the callback-taking uploadVideoHistory; the
        // one-argument overload stores none, so results that follow it reach the earlier callback
        // or nobody.
        if (null != videoUploadCallback) {
            videoUploadCallback.onError(error);
        }
    }

    @Override
    public void onCompletedUpload(boolean isSuccess) {
        if (null != videoUploadCallback) {
            videoUploadCallback.onCompleted(isSuccess);
        }
    }

    public static class SdkInitializer {
        /**
         * ApiConfig.productId is written first and the environment is set before the servers,
         * channel, auto-cache and share-icon settings. The user video record is read, changed and
         * written back last, so the broadcast action and login flag replace what it held while its
         * other fields stay as loaded.
         */
        public void init2(int productId, boolean autoCache, String shareIcon, String broadCastActin, boolean loginOfDownload) {
            setProductId(productId);
            setAppEnv();
            setupServers();
            setChannel();
            setAutoCache(autoCache);
            setShareIcon(shareIcon);
            UserVideoInfo userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication());
            // With no stored record, a new one is created and given id 1 before the two settings
            // are applied and it is saved.
            if (userVideoInfo == null) {
                userVideoInfo = new UserVideoInfo();
                userVideoInfo.setId((long) 1);
            }
            userVideoInfo.setBroadCastAction(broadCastActin);
            userVideoInfo.setLoginOfDownload(loginOfDownload);
            UserVideoInfoManager.getInstance().saveUserVideoInfo(ApplicationHolder.getApplication(), userVideoInfo);
        }

        public void setAppEnv() {
            // Two specific environment codes select appEnv 1 and 2, and every other code selects
            // 3; getEnvironment2 may be called twice, once for each comparison.
            if (AppInfoUtils.getEnvironment2() == 258546) {
                ApiConfig.appEnv = 1;
            } else if (AppInfoUtils.getEnvironment2() == 193010) {
                ApiConfig.appEnv = 2;
            } else {
                ApiConfig.appEnv = 3;
            }
            Log.e("VideoHelper", "setAppEnv:" + ApiConfig.appEnv);
            // The chosen value goes to ApiConfig, then VideoManager, then EnvironmentSetter; the
            // log line above uses error level whatever the outcome.
            VideoManager.getInstance().setAppEnv(ApiConfig.appEnv);
            new EnvironmentSetter().apply(ApiConfig.appEnv);
        }

        public void setupServers() {
            // The video-book app type and the video app type both get the same value from
            // AppInfoUtils.
            VideoManager.getInstance().setVideoBookAppType(AppInfoUtils.getAppType2());
            VideoManager.getInstance().setVideoAppType(AppInfoUtils.getAppType2());
        }

        public void setProductId(int productId) {
            ApiConfig.productId = productId;
        }

        public void setChannel() {
            // Falls back to "debug" when getChannel2 returns null or empty, so videoChannel is
            // always written with a non-empty value.
            String channel = "debug";
            if (!TextUtils.isEmpty(AppInfoUtils.getChannel2())) {
                channel = AppInfoUtils.getChannel2();
            }
            SpUtils.putString(ApplicationHolder.getApplication(), "videoChannel", channel);
        }

        public void setAutoCache(boolean autoCache) {
            VideoManager.getInstance().setAllowAutoCache(autoCache);
        }

        public void setShareIcon(String shareIcon) {
            // The icon string is stored under share_icon as given, without any check.
            SpUtils.putString(ApplicationHolder.getApplication(), "share_icon", shareIcon);
        }
    }

    @Override
    public int getVideposition(String courseId, String ccId) {
        return VideoManager.getInstance().computeSeekMs(courseId, ccId);
    }

    @Override
    public int getTodayWatchVideo(long userId) {

        return UploadServiceManager.getInstance(ApplicationHolder.getApplication()).getTodayWatchVideo(userId);

    }

    @Override
    public int getTodayWatchVideo(long userId, int skuId) {

        // The sku-specific count comes from getTodayWatchVideoBySku, while the one-argument
        // overload uses getTodayWatchVideo.
        return UploadServiceManager.getInstance(ApplicationHolder.getApplication()).getTodayWatchVideoBySku(userId, skuId);

    }

    @Override
    public void onTongjiV1Listener(int courseId, int devcode, long watchDate, long watchTime, int scieceType, boolean isSuccess) {
        // Statistics events are passed on unchanged to the callback from
        // setClassVideoTongjiCallback, and dropped if none was set.
        if (videoTjcallback != null) {
            videoTjcallback.onTongjiV1Listener(courseId, devcode, watchDate, watchTime, scieceType, isSuccess);
        }
    }

    @Override
    public long getDayPlayVideotime() {
        return UploadServiceManager.getInstance(ApplicationHolder.getApplication()).getDayPlayVideoTime(ApplicationHolder.getApplication());

    }

    @Override
    public void downloadVideoHistory(int userId, Map<?, Integer> headers) {

    }

    @Override
    public void uploadVideoHistory(int courseId) {
        UploadServiceManager.getInstance(ApplicationHolder.getApplication()).uploadVideoHistory(courseId);

    }

    @Override
    public List<UploadBean> getVideoWatchInfo(int userId, int skuId) {
        // Returns null when the service gives null or an empty list, or when copying throws;
        // otherwise it returns a new list, which may still be empty after filtering.
        List<com.evdanix.video.bean.UploadBean> uploadBeanList = UploadServiceManager.getInstance(ApplicationHolder.getApplication()).getVideoWatchInfo(userId, skuId);

        if (uploadBeanList != null && uploadBeanList.size() > 0) {
            try {
                List<UploadBean> uploadBeans1 = new ArrayList<>();
                for (com.evdanix.video.bean.UploadBean uploadBean : uploadBeanList) {
                    UploadBean uploadBean1 = new UploadBean();
                    uploadBean1.setChapterOrder(uploadBean.getChapterOrder());
                    uploadBean1.setLectureOrder(uploadBean.getLectureOrder());
                    uploadBean1.setSkuId(uploadBean.getSkuId());
                    uploadBean1.setAppType(uploadBean.getAppType());
                    // TextUtils.isEmpty treats null and "" alike, so chapter name, watch date,
                    // video length and time progress are never null in the copy.
                    uploadBean1.setChapterName(TextUtils.isEmpty(uploadBean.getChapterName()) ? "" : uploadBean.getChapterName());
                    uploadBean1.setCourseId(uploadBean.getCourseId());
                    uploadBean1.setIsFinish(uploadBean.getIsFinish());
                    uploadBean1.setLectureName(uploadBean.getLectureName());
                    uploadBean1.setWatchDate(TextUtils.isEmpty(uploadBean.getWatchDate()) ? "" : uploadBean.getWatchDate());
                    uploadBean1.setVideoLength(TextUtils.isEmpty(uploadBean.getVideoLength()) ? "" : uploadBean.getVideoLength());
                    uploadBean1.setUpdateTime(uploadBean.getUpdateTime());
                    uploadBean1.setTitle(uploadBean.getTitle());
                    uploadBean1.setTimeProgress(!TextUtils.isEmpty(uploadBean.getTimeProgress()) ? uploadBean.getTimeProgress() : "");
                    // progress arrives as text and goes through toInt, so "87.5" becomes 87.
                    uploadBean1.setProgress(toInt(uploadBean.getProgress()));
                    uploadBean1.setLectureId((int) uploadBean.getLectureId());
                    // 章节名或标题为空的记录不计入
                    if (!TextUtils.isEmpty(uploadBean.getChapterName()) && !TextUtils.isEmpty(uploadBean.getTitle())) {
                        // The test reads the source record, not the copy whose empty fields were
                        // already turned into ""; e.g. three records, one with a null title, give
                        // a list of two.
                        uploadBeans1.add(uploadBean1);

                    }
                }
                return uploadBeans1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    public List<UploadBean> getVideoWatchInfo(int userId, int skuId, int chapterId) {
        // Copies the same way as the two-argument overload but without the chapter-name and title
        // filter, so every record is kept.
        List<com.evdanix.video.bean.UploadBean> uploadBeans = UploadServiceManager.getInstance(ApplicationHolder.getApplication()).getVideoWatchInfoByChapter(userId, skuId, chapterId);

        if (uploadBeans != null && uploadBeans.size() > 0) {
            try {
                List<UploadBean> uploadBeans1 = new ArrayList<>();
                for (com.evdanix.video.bean.UploadBean uploadBean : uploadBeans) {
                    UploadBean uploadBean1 = new UploadBean();
                    uploadBean1.setChapterOrder(uploadBean.getChapterOrder());
                    uploadBean1.setLectureOrder(uploadBean.getLectureOrder());
                    uploadBean1.setSkuId(uploadBean.getSkuId());
                    uploadBean1.setAppType(uploadBean.getAppType());
                    uploadBean1.setChapterName(TextUtils.isEmpty(uploadBean.getChapterName()) ? "" : uploadBean.getChapterName());
                    uploadBean1.setCourseId(uploadBean.getCourseId());
                    uploadBean1.setIsFinish(uploadBean.getIsFinish());
                    uploadBean1.setLectureName(uploadBean.getLectureName());
                    uploadBean1.setWatchDate(TextUtils.isEmpty(uploadBean.getWatchDate()) ? "" : uploadBean.getWatchDate());
                    uploadBean1.setVideoLength(TextUtils.isEmpty(uploadBean.getVideoLength()) ? "" : uploadBean.getVideoLength());
                    uploadBean1.setUpdateTime(uploadBean.getUpdateTime());
                    uploadBean1.setTitle(uploadBean.getTitle());
                    uploadBean1.setTimeProgress(!TextUtils.isEmpty(uploadBean.getTimeProgress()) ? uploadBean.getTimeProgress() : "");
                    uploadBean1.setProgress(toInt(uploadBean.getProgress()));
                    uploadBean1.setLectureId((int) uploadBean.getLectureId());
                    uploadBeans1.add(uploadBean1);
                }
                return uploadBeans1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    @Override
    public List<com.evdanix.videotransfer.entity.VideoWatchHistory> getVideoWatchInfo(int userId) {
        // Conversion is done by getVideoWatchList. A null or empty service result gives null, and
        // a failed conversion also gives null without any logging, whereas the chapter-list
        // overload below prints the stack trace.
        List<com.evdanix.video.bean.VideoWatchHistory> uploadBeans = UploadServiceManager.getInstance(ApplicationHolder.getApplication()).getWatchHistory(userId);

        if (uploadBeans != null && uploadBeans.size() > 0) {
            try {
                List<com.evdanix.videotransfer.entity.VideoWatchHistory> VideoWatchHistories = getVideoWatchList(uploadBeans);
                return VideoWatchHistories;
            } catch (Exception e) {
                // 转换失败时返回 null
            }
        }
        return null;
    }

    @Override
    public List<com.evdanix.videotransfer.entity.VideoWatchHistory> getVideoWatchInfo(List<Integer> chapterList1, int skuid) {
        List<com.evdanix.video.bean.VideoWatchHistory> uploadBeans = UploadServiceManager.getInstance(ApplicationHolder.getApplication()).getWatchHistoryByIds(chapterList1, skuid);
        if (uploadBeans != null && uploadBeans.size() > 0) {
            try {
                List<com.evdanix.videotransfer.entity.VideoWatchHistory> VideoWatchHistories = getVideoWatchList(uploadBeans);
                return VideoWatchHistories;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getLastVideoInfobyCoureseId(int courseId, int skuId) {
        // Returns exactly what getLastVideoInfobyCourseId returns for the same arguments, since
        // both call getLastVideoInfoBySku.
        return UploadServiceManager.getInstance(ApplicationHolder.getApplication()).getLastVideoInfoBySku(ApplicationHolder.getApplication(), courseId, skuId);
    }

    @Override
    public String getLastVideoInfobyCourseId(int courseId, int skuId) {
        return UploadServiceManager.getInstance(ApplicationHolder.getApplication()).getLastVideoInfoBySku(ApplicationHolder.getApplication(), courseId, skuId);
    }

    @Override
    public UploadBean getLastVideobyCoureseId(int courseId) {
        // Copies a single record the same way as the list methods; returns null when there is none
        // or when a copy step throws.
        com.evdanix.video.bean.UploadBean uploadBean = UploadServiceManager.getInstance(ApplicationHolder.getApplication()).getLastVideo(ApplicationHolder.getApplication(), courseId);
        if (uploadBean != null) {
            UploadBean uploadBean1 = new UploadBean();

            try {
                uploadBean1.setChapterOrder(uploadBean.getChapterOrder());
                uploadBean1.setLectureOrder(uploadBean.getLectureOrder());
                uploadBean1.setSkuId(uploadBean.getSkuId());
                uploadBean1.setAppType(uploadBean.getAppType());
                uploadBean1.setChapterName(TextUtils.isEmpty(uploadBean.getChapterName()) ? "" : uploadBean.getChapterName());
                uploadBean1.setCourseId(uploadBean.getCourseId());
                uploadBean1.setIsFinish(uploadBean.getIsFinish());
                uploadBean1.setLectureName(uploadBean.getLectureName());
                uploadBean1.setWatchDate(TextUtils.isEmpty(uploadBean.getWatchDate()) ? "" : uploadBean.getWatchDate());
                uploadBean1.setVideoLength(TextUtils.isEmpty(uploadBean.getVideoLength()) ? "" : uploadBean.getVideoLength());
                uploadBean1.setUpdateTime(uploadBean.getUpdateTime());
                uploadBean1.setTitle(uploadBean.getTitle());
                uploadBean1.setTimeProgress(!TextUtils.isEmpty(uploadBean.getTimeProgress()) ? uploadBean.getTimeProgress() : "");
                uploadBean1.setProgress(toInt(uploadBean.getProgress()));
                uploadBean1.setLectureId((int) uploadBean.getLectureId());
                return uploadBean1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getLastVideoInfobyCoureseId(int courseId) {
        return UploadServiceManager.getInstance(ApplicationHolder.getApplication()).getLastVideoInfo(ApplicationHolder.getApplication(), courseId);
    }

    @NonNull
    private static List<com.evdanix.videotransfer.entity.VideoWatchHistory> getVideoWatchList(List<com.evdanix.video.bean.VideoWatchHistory> uploadBeans) throws JSONException {
        // Never returns null: an empty input gives an empty list. Each history's watchTime becomes
        // timeProgress, lectureId and courseId are cast to int, and coverUrl and title are read as
        // fields rather than through getters.
        List<com.evdanix.videotransfer.entity.VideoWatchHistory> VideoWatchHistories = new ArrayList<>();
        for (com.evdanix.video.bean.VideoWatchHistory uploadBean : uploadBeans) {
            com.evdanix.videotransfer.entity.VideoWatchHistory VideoWatchHistory = new com.evdanix.videotransfer.entity.VideoWatchHistory();
            VideoWatchHistory.setCoverUrl(uploadBean.coverUrl);
            VideoWatchHistory.setTitle(uploadBean.title);
            VideoWatchHistory.setChapterId(uploadBean.getChapterId());
            VideoWatchHistory.setChapterName(uploadBean.getChapterName());
            VideoWatchHistory.setChapterOrder(uploadBean.getChapterOrder());
            VideoWatchHistory.setTimeProgress(uploadBean.getWatchTime());
            VideoWatchHistory.setLectureOrder(uploadBean.getLectureOrder());
            VideoWatchHistory.setLectureName(uploadBean.getLectureName());
            VideoWatchHistory.setLectureId((int) uploadBean.getLectureId());
            VideoWatchHistory.setDuration(uploadBean.getDuration());
            VideoWatchHistory.setCourseId((int) uploadBean.getCourseId());
            VideoWatchHistory.setChartTitle(uploadBean.getChartTitle());

            VideoWatchHistories.add(VideoWatchHistory);
        }
        return VideoWatchHistories;
    }

    /** a number kept as text ("45", "45.5"); 0 when there is none */
    private static int toInt(String value) {
        // Parses the text as a float and then casts it, so the fraction is dropped toward zero: "
        // 45.9 " gives 45 after trimming and "-3.7" gives -3. Text that is not a number gives 0
        // through the catch, and values beyond the int range are clamped by the cast to
        // Integer.MAX_VALUE or MIN_VALUE.
        try {
            return TextUtils.isEmpty(value) ? 0 : (int) Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
