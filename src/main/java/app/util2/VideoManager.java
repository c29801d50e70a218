/*
 * Acts as the host app's single entry point into the video module. It persists settings in SpUtils
 * preferences and in the one stored UserVideoInfo record, sends local broadcasts back to the host
 * using the action kept in that record, and launches the player, cache and download screens. The
 * playback methods first merge the caller's UserVideoInfo into the stored record. They then pick a
 * lecture and a resume position from upload records and the local VideoRepository. Small-video
 * loading reads its line and type from online config and retries once on the other line, with the
 * retried field shared between loadSmallVideos and requestSmallVideos. Nearly everything runs
 * against ApplicationHolder's application context, so activities are started with the new-task
 * flag.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.account.SessionUtils;
import app.account.UserInfoUtils;
import config.ApiConfig;
import app.callback.SmallVideoCallback;
import app.config.OnlineConfigManager;
import app.data.dao.UploadRecordManager;
import app.data.dao.UserVideoInfoManager;
import app.data.dao.VideoRepository;
import app.download4.DownloadManager;

import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.NormalShareInfo;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.cache.NewCacheActivity;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.video.download.NewDownloadActivity;
import com.evdanix.video.ijk.LandIjkVideoView;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoHelper;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.videotransfer.entity.DuiaSmallVideoBean;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import video.VideoHttp;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Apart from the retry flag it holds no state of its own; everything else lives in preferences, in
 * the stored UserVideoInfo record or in other singletons.
 */
public class VideoManager {
    /**
     * Set lazily by getInstance; because the field is public and non-final, whatever is assigned
     * here is what getInstance returns.
     */
    public static VideoManager instance;
    /**
     * False allows one retry on the other line, and true means the next failure goes to the
     * callback's onError. Only loadSmallVideos resets it, so a direct call to requestSmallVideos
     * inherits whatever value the previous load left.
     */
    private boolean retried = false;
    /**
     * Sends a one-shot book payment result. The stored videoBookComId is cleared before sending,
     * so a repeat call sends nothing until a new id is stored. An empty stored id sends nothing at
     * all. The intent carries result 5 and the id under bookComId.
     */
    private void sendBookPayBroadcast() {
        String comId = SpUtils.getString(ApplicationHolder.getApplication(), "videoBookComId", "");

        if (!TextUtils.isEmpty(comId)) {
            SpUtils.putString(ApplicationHolder.getApplication(), "videoBookComId", "");

            Intent intent = new Intent();
            intent.setAction(ApplicationHolder.getApplication().getPackageName() + ".book.wxpay");
            intent.putExtra("result", 5);
            intent.putExtra("bookComId", comId);
            LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).sendBroadcast(intent);
        }

    }


    /**
     * Ends native ijk profiling only when the isSetDataUrl preference is true. Any Exception from
     * the native call is swallowed, so the caller gets no signal either way.
     */
    public static void endIjkProfile(Context context) {
        try {
            if (SpUtils.getBoolean(context, "isSetDataUrl", false)) {
                IjkMediaPlayer.native_profileEnd();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static VideoManager getInstance() {
        if (instance == null) {
            instance = new VideoManager();
        }
        return instance;
    }

    /**
     * Returns the share_icon preference, or an empty string when it was never written.
     */
    public static String getShareIcon() {
        return SpUtils.getString(ApplicationHolder.getApplication(), "share_icon", "");
    }

    /**
     * Loads the ijk native libraries with a null loader and begins profiling for libijkplayer.so.
     * Any Throwable, link errors included, is swallowed, so the caller cannot tell whether loading
     * succeeded.
     */
    public static void loadIjkLibraries() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Throwable e) {

        }
    }

    /**
     * Does a read-modify-write of the stored UserVideoInfo record. When no record exists, one is
     * created with id 1, the same id every writer in this class uses. Only password, user id, vip
     * flag and deleteBaoban are overwritten; every other field keeps its stored value.
     */
    public void saveUserInfo(int userId, boolean vip, boolean baoban, String password) {
        UserVideoInfo userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication());
        if (userVideoInfo == null) {
            userVideoInfo = new UserVideoInfo();
            userVideoInfo.setId(1L);
        }
        userVideoInfo.setPassword(password);
        userVideoInfo.setUserId(userId);
        userVideoInfo.setVipUser(vip);
        userVideoInfo.setDeleteBaoban(baoban);
        UserVideoInfoManager.getInstance().saveUserVideoInfo(ApplicationHolder.getApplication(), userVideoInfo);
    }

    /**
     * Every send method here reads the stored record for its broadcast action and silently sends
     * nothing when no record has been saved. The intent goes through LocalBroadcastManager, so
     * only receivers registered inside this process get it.
     */
    public void sendMenuBroadcast(int broadcastMeun) {
        UserVideoInfo userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            intent.setAction(userVideoInfo.getBroadCastAction());
            intent.putExtra("broadcastMeun", broadcastMeun);
            LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).sendBroadcast(intent);
        }
    }

    public void sendWatchTimeBroadcast(int broadcastMeun, int videoWatchTime) {
        UserVideoInfo userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            intent.setAction(userVideoInfo.getBroadCastAction());
            intent.putExtra("videoWatchTIme", videoWatchTime);
            intent.putExtra("broadcastMeun", broadcastMeun);
            LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).sendBroadcast(intent);
        }
    }

    /**
     * Adds the ad classification and banner URL next to broadcastMeun; a null adbannerUrl is
     * stored as a null extra.
     */
    public void sendAdBroadcast(int broadcastMeun, int adclassify, String adbannerUrl) {
        UserVideoInfo userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            intent.setAction(userVideoInfo.getBroadCastAction());
            intent.putExtra("adclassify", adclassify);
            intent.putExtra("adbannerUrl", adbannerUrl);
            intent.putExtra("broadcastMeun", broadcastMeun);
            LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).sendBroadcast(intent);
        }
    }

    /**
     * Banner-only variant of sendAdBroadcast, with no adclassify extra.
     */
    public void sendAdBannerBroadcast(int broadcastMeun, String adbannerUrl) {
        UserVideoInfo userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            intent.setAction(userVideoInfo.getBroadCastAction());
            intent.putExtra("adbannerUrl", adbannerUrl);
            intent.putExtra("broadcastMeun", broadcastMeun);
            LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).sendBroadcast(intent);
        }
    }

    /**
     * Unlike the senders above, this one leaves the action unset when the stored action is null.
     * Only a broadcastMeun of 3 carries share data, and normalShareInfo is read only in that
     * branch, so callers passing other values may pass null for it. Every value still gets
     * broadcastMeun.
     */
    public void sendShareBroadcast(int broadcastMeun, String videoName, String videoPicUrl, long lectureId, int courseId, int skuId, int appType, NormalShareInfo normalShareInfo) {

        UserVideoInfo userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            if (userVideoInfo.getBroadCastAction() != null) {
                intent.setAction(userVideoInfo.getBroadCastAction());
            }
            if (broadcastMeun != 1) {
                if (broadcastMeun == 3) {
                    // Null name and picture URL become empty strings, so for value 3 receivers
                    // always find non-null strings.
                    if (videoName == null) {
                        videoName = "";
                    }
                    intent.putExtra("videoName", videoName);
                    if (videoPicUrl == null) {
                        videoPicUrl = "";
                    }
                    intent.putExtra("videoPicUrl", videoPicUrl);
                    // otherUrl is txLink with course, lecture, sku and app type appended as query
                    // parameters. The separator depends on the link: one ending in ? gets
                    // courseId= directly, one with ? elsewhere gets &courseId=, and one without ?
                    // gets ?courseId=. Example: txLink p?a=1 with courseId 5, lectureId 9, skuId
                    // 2, appType 1 gives p?a=1&courseId=5&lectureId=9&skuId=2&appType=1.
                    StringBuilder url = new StringBuilder();
                    url.append(normalShareInfo.getTxLink());

                    if (normalShareInfo.getTxLink() != null && normalShareInfo.getTxLink().contains("?")) {
                        if (normalShareInfo.getTxLink().endsWith("?")) {
                            url.append("courseId=");
                        } else {
                            url.append("&courseId=");
                        }
                    } else {
                        url.append("?courseId=");
                    }
                    url.append(String.valueOf(courseId)).append("&lectureId=").append(String.valueOf(lectureId)).append("&skuId=")
                            .append(String.valueOf(skuId)).append("&appType=").append(String.valueOf(appType));
                    // courseId is also sent as a separate int extra, apart from its copy inside
                    // otherUrl.
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("otherUrl", url.toString());
                    intent.putExtra("shareContent", normalShareInfo.getTxContent());
                    intent.putExtra("shareIcon", normalShareInfo.getTxUrl());
                    intent.putExtra("shareTitle", normalShareInfo.getTxTitle());//分享标题
                    intent.putExtra("weiboContent", normalShareInfo.getWeiboContent());
                    intent.putExtra("weiboUrl", normalShareInfo.getWeiboLink());
                }
            }
            intent.putExtra("broadcastMeun", broadcastMeun);
            LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).sendBroadcast(intent);
        }
    }

    /**
     * Delegates with entranType 0, an empty entranSkuId and course id 0. So a broadcastMeun of 3
     * sent this way reports courseId 0, and values 11 to 13 carry zero or empty extras.
     */
    public void sendCourseBroadcast(int broadcastMeun, String videoName, String videoPicUrl, String shareTitle) {
        sendBroadcastWithExtras(broadcastMeun, videoName, videoPicUrl, shareTitle, 0, "", 0);
    }

    /**
     * Adds extras by broadcastMeun. Value 3 puts courseId from entraCourseId plus name and
     * picture, with nulls turned into empty strings. Values 2 and 5 put shareTitle under position.
     * Values 11 and 12 put entranSkuId as xnId and entranType as xnSku, and 13 puts entranType
     * under skuId. Value 1, 4 and any other value carry only broadcastMeun, which every value
     * gets.
     */
    public void sendBroadcastWithExtras(int broadcastMeun, String videoName, String videoPicUrl, String shareTitle, int entranType, String entranSkuId, int entraCourseId) {
        UserVideoInfo userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            if (userVideoInfo.getBroadCastAction() != null) {
                intent.setAction(userVideoInfo.getBroadCastAction());
            }
            if (broadcastMeun != 1) {
                if (broadcastMeun == 3) {
                    intent.putExtra("courseId", entraCourseId);
                    if (videoName == null) {
                        videoName = "";
                    }
                    intent.putExtra("videoName", videoName);
                    if (videoPicUrl == null) {
                        videoPicUrl = "";
                    }
                    intent.putExtra("videoPicUrl", videoPicUrl);
                } else if (broadcastMeun == 2) {
                    intent.putExtra("position", shareTitle);
                } else if (broadcastMeun == 5) {
                    intent.putExtra("position", shareTitle);
                } else if (broadcastMeun != 4 && broadcastMeun != 5) {
                    if (broadcastMeun != 11 && broadcastMeun != 12) {
                        if (broadcastMeun == 13) {
                            intent.putExtra("skuId", entranType);
                        }
                    } else {
                        intent.putExtra("xnId", entranSkuId);
                        intent.putExtra("xnSku", entranType);
                    }
                }
            }
            intent.putExtra("broadcastMeun", broadcastMeun);
            LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).sendBroadcast(intent);
        }
    }

    /**
     * Always uses broadcastMeun 20, with the scene under focus_on_lp_scene; checkCanDownload sends
     * scene 3.
     */
    public void sendFocusBroadcast(int focusOnLpScene) {
        UserVideoInfo userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication());
        if (userVideoInfo != null) {
            Intent intent = new Intent();
            intent.setAction(userVideoInfo.getBroadCastAction());
            intent.putExtra("broadcastMeun", 20);
            intent.putExtra("focus_on_lp_scene", focusOnLpScene);
            LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).sendBroadcast(intent);
        }
    }

    public void setCache234Started(boolean started) {
        SpUtils.putBoolean(ApplicationHolder.getApplication(), "is_start_234cache", started);
    }

    public void setAlreadyFocusOnLp(boolean alreadyFocused) {
        SpUtils.putBoolean(ApplicationHolder.getApplication(), "is_already_focus_on_lp", alreadyFocused);
    }

    /**
     * Read back by getVideoAppType, which falls back to 2 when this was never called.
     */
    public void setVideoAppType(int appType) {
        SpUtils.putInt(ApplicationHolder.getApplication(), "video_apptype", appType);
    }

    /**
     * Read back by getVideoBookAppType, which also falls back to 2.
     */
    public void setVideoBookAppType(int appType) {
        SpUtils.putInt(ApplicationHolder.getApplication(), "video_bookapptype", appType);
    }

    /**
     * Forwards to a static setter, so the value is held by LandIjkVideoView rather than by this
     * manager.
     */
    public void setTongjiStep(int step) {
        LandIjkVideoView.setTongjiStep(step);
    }

    /**
     * 设置VIP用户
     */
    public void updateVipUser(boolean deleteBaoban) {
        // Rebuilds the user fields from the session. The user id is narrowed to int, vip is looked
        // up for the current session sku, and the password comes from UserInfoUtils. deleteBaoban
        // is the only value the caller supplies.
        saveUserInfo((int) UserInfoUtils.getUserId2(), UserInfoUtils.isSkuVip2(SessionUtils.getSkuId2(ApplicationHolder.getApplication())), deleteBaoban, UserInfoUtils.getPassword());
    }

    /**
     * 打开或关闭缓存
     *
     * @param started
     */
    public void setCacheStarted(boolean started) {
        // resumeCache reads this preference to choose between its two cleanup paths, and
        // setAllowAutoCache writes it together with the record field.
        SpUtils.putBoolean(ApplicationHolder.getApplication(), "is_start_cache", started);
    }

    /**
     * 更新视频内部页面一些配置信息
     *
     * @param userVideoInfo
     * @param context
     */
    public void updateUserVideoInfo(UserVideoInfo userVideoInfo, Context context) {
        // Merges the caller's record into the stored one instead of replacing it. Fields not set
        // below, such as the broadcast action and allowAutoCache, survive unchanged.
        UserVideoInfo userVideoInfoAll = UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication());
        if (userVideoInfoAll == null) {
            userVideoInfoAll = new UserVideoInfo();
            userVideoInfoAll.setId(1L);
        }
        userVideoInfoAll.setUserId(userVideoInfo.getUserId());
        // Password, rskuId and vip state come from the current session, not from the argument, so
        // the caller's values for these are ignored.
        userVideoInfoAll.setPassword(UserInfoUtils.getPassword());
        userVideoInfoAll.setShowChapterName(userVideoInfo.getShowChapterName());
        userVideoInfoAll.setIsAllowDownload(userVideoInfo.getIsAllowDownload());
        userVideoInfoAll.setIsVipCourse(userVideoInfo.getIsVipCourse());
        // A course id of 0 or less keeps the previously stored course. Every other copied field is
        // taken even when it is zero or null.
        if (userVideoInfo.courseId > 0) {
            userVideoInfoAll.setCourseId(userVideoInfo.courseId);
        }
        userVideoInfoAll.setSkuId(userVideoInfo.getSkuId());
        userVideoInfoAll.setRskuId((int) SessionUtils.getSkuId2(context));
        userVideoInfoAll.setVipUser(UserInfoUtils.isSkuVip2(SessionUtils.getSkuId2(context)));
        userVideoInfoAll.setWebViewType(userVideoInfo.getWebViewType());
        userVideoInfoAll.setIsAdVipState(userVideoInfo.getIsAdVipState());
        userVideoInfoAll.setIsAdVideoBook(userVideoInfo.getIsAdVideoBook());
        // Saves with the caller's context, while the read above used the application context.
        UserVideoInfoManager.getInstance().saveUserVideoInfo(context, userVideoInfoAll);
    }

    public void setVideoVersion(int versionCode) {
        // Stores the value under video_version in preferences.
        SpUtils.putInt(ApplicationHolder.getApplication(), "video_version", versionCode);
    }

    public void setVipXn(boolean vipXn) {
        // Read back by isVipXn.
        SpUtils.putBoolean(ApplicationHolder.getApplication(), "vipxn", vipXn);
    }

    /**
     * 根据状态播放视频
     *
     * @param userVideoInfo
     */
    public void playLectureWithFallback(UserVideoInfo userVideoInfo, int lectureId, String adClassfy) {
        // Order matters here: the caller's record is merged and saved first, then read back. The
        // toast and early return happen only when that save left no readable record.
        updateUserVideoInfo(userVideoInfo, ApplicationHolder.getApplication());
        if (UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication()) == null) {
            Toast.makeText(ApplicationHolder.getApplication(), "初始化失败！", Toast.LENGTH_LONG).show();
            return;
        }
        // A positive lectureId opens that lecture and resumes from the latest upload record for
        // this lecture and user. getUploadPositionMs uses the record's own length and does not
        // skip 100 percent, so a finished lecture is asked to seek to its full length.
        if (lectureId > 0) {  //根据lectureId直接播放视频
            UploadBean uploadBean = UploadRecordManager.getInstance().findLatestByLectureAndUser(ApplicationHolder.getApplication(), lectureId, userVideoInfo.getUserId());
            if (uploadBean == null) {
                VideoNavigator.openByLectureId(ApplicationHolder.getApplication(), VideoPlayActivity.class, lectureId, null, 0L);
            } else {
                int seekPosition = getUploadPositionMs(uploadBean);
                VideoNavigator.openByLectureId(ApplicationHolder.getApplication(), VideoPlayActivity.class, lectureId, null, (long) seekPosition);
            }

        } else {  //按最近的学习记录播放，没有记录则播放第一章第一节
            // The dicCodeId and the course id are passed together as the id list for the
            // latest-record lookup.
            List<Integer> dicCodeIds = new ArrayList<>();
            dicCodeIds.add(userVideoInfo.getDicCodeId());
            dicCodeIds.add(userVideoInfo.getCourseId());
            UploadBean uploadBean = UploadRecordManager.getInstance().findLatestByCoursesAndUser(ApplicationHolder.getApplication(), dicCodeIds, userVideoInfo.getUserId());
            // With no record, the first lecture of the first chapter starts at 0, titled with
            // adClassfy, or 视频 when it is null. An empty chapter passes a null lecture. With no
            // first chapter at all, the player opens with every lecture argument null or 0.
            if (uploadBean == null) {
                Chapters firstChapter = VideoRepository.getInstance(ApplicationHolder.getApplication()).getFirstChapter(ApplicationHolder.getApplication(), userVideoInfo);
                if (firstChapter != null) {
                    ArrayList<Lecture> lectures = VideoRepository.getInstance(ApplicationHolder.getApplication()).getLecturesByChapter(ApplicationHolder.getApplication(), firstChapter.getId());
                    VideoNavigator.openLectureWithTitle(ApplicationHolder.getApplication(), VideoPlayActivity.class, 0L, (lectures != null && lectures.size() > 0) ? lectures.get(0) : null, null, 0, adClassfy == null ? "视频" : adClassfy);
                } else {
                    VideoNavigator.openLecture(ApplicationHolder.getApplication(), VideoPlayActivity.class, null, 0L, null, null, 0L);
                }
            } else {
                // When a record exists, its lecture is looked up locally and a per-lecture record
                // is fetched again for the seek. getSeekPositionMs restarts lectures whose
                // progress is exactly 100.
                Lecture notCacheLecture = VideoRepository.getInstance(ApplicationHolder.getApplication()).getLecture(ApplicationHolder.getApplication(), uploadBean.getLectureId());
                if (notCacheLecture != null) {
                    UploadBean latestRecord = UploadRecordManager.getInstance().findByLectureAndUser(notCacheLecture.getId(), userVideoInfo.getUserId(), ApplicationHolder.getApplication());
                    int seekPosition = getSeekPositionMs(notCacheLecture, latestRecord);
                    VideoNavigator.openLectureWithTitle(ApplicationHolder.getApplication(), VideoPlayActivity.class, notCacheLecture.getChapterId(), notCacheLecture, null, (long) seekPosition, adClassfy == null ? "视频" : adClassfy);
                } else {
                    // Reached only when lectureId <= 0, so this opens the recorded lecture id.
                    VideoNavigator.openByLectureId(ApplicationHolder.getApplication(), VideoPlayActivity.class, uploadBean.getLectureId(), null, 0L);
                }
            }
        }
    }

    /**
     * Uses the same selection and resume rules as playLectureWithFallback, but takes a long
     * lectureId. In the no-record and record branches it opens through openLecture, with no title
     * argument and no adClassfy.
     */
    public void playLectureById(UserVideoInfo userVideoInfo, long lectureId) {
        updateUserVideoInfo(userVideoInfo, ApplicationHolder.getApplication());
        if (UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication()) == null) {
            Toast.makeText(ApplicationHolder.getApplication(), "初始化失败！", Toast.LENGTH_LONG).show();
            return;
        }
        if (lectureId > 0) {  //根据lectureId直接播放视频
            UploadBean uploadBean = UploadRecordManager.getInstance().findLatestByLectureAndUser(ApplicationHolder.getApplication(), lectureId, userVideoInfo.getUserId());
            if (uploadBean == null) {
                VideoNavigator.openByLectureId(ApplicationHolder.getApplication(), VideoPlayActivity.class, lectureId, null, 0L);
            } else {
                int seekPosition = getUploadPositionMs(uploadBean);
                VideoNavigator.openByLectureId(ApplicationHolder.getApplication(), VideoPlayActivity.class, lectureId, null, (long) seekPosition);
            }

        } else {  //按最近的学习记录播放，没有记录则播放第一章第一节
            List<Integer> dicCodeIds = new ArrayList<>();
            dicCodeIds.add(userVideoInfo.getDicCodeId());
            dicCodeIds.add(userVideoInfo.getCourseId());
            UploadBean uploadBean = UploadRecordManager.getInstance().findLatestByCoursesAndUser(ApplicationHolder.getApplication(), dicCodeIds, userVideoInfo.getUserId());
            if (uploadBean == null) {
                Chapters firstChapter = VideoRepository.getInstance(ApplicationHolder.getApplication()).getFirstChapter(ApplicationHolder.getApplication(), userVideoInfo);
                if (firstChapter != null) {
                    ArrayList<Lecture> lectures = VideoRepository.getInstance(ApplicationHolder.getApplication()).getLecturesByChapter(ApplicationHolder.getApplication(), firstChapter.getId());
                    VideoNavigator.openLecture(ApplicationHolder.getApplication(), VideoPlayActivity.class, null, 0L, (lectures != null && lectures.size() > 0) ? lectures.get(0) : null, null, 0L);
                } else {
                    VideoNavigator.openLecture(ApplicationHolder.getApplication(), VideoPlayActivity.class, null, 0L, null, null, 0L);
                }
            } else {
                Lecture notCacheLecture = VideoRepository.getInstance(ApplicationHolder.getApplication()).getLecture(ApplicationHolder.getApplication(), uploadBean.getLectureId());
                if (notCacheLecture != null) {
                    UploadBean latestRecord = UploadRecordManager.getInstance().findByLectureAndUser(notCacheLecture.getId(), userVideoInfo.getUserId(), ApplicationHolder.getApplication());
                    int seekPosition = getSeekPositionMs(notCacheLecture, latestRecord);
                    // The int seek position is passed where openLecture takes a long, together
                    // with the stored lecture's chapter id.
                    VideoNavigator.openLecture(ApplicationHolder.getApplication(), VideoPlayActivity.class, null, notCacheLecture.getChapterId(), notCacheLecture, null, seekPosition);
                } else {
                    VideoNavigator.openByLectureId(ApplicationHolder.getApplication(), VideoPlayActivity.class, uploadBean.getLectureId(), null, 0L);
                }
            }
        }
    }

    /**
     * 判断网络是否可用
     */
    public boolean isNetworkReady() {
        // Delegates to VideoUtils with the application context, so callers need no Context.
        return VideoUtils.isNetworkAvailable(ApplicationHolder.getApplication());
    }

    /**
     * Keeps two copies of one setting in step: the record's allowAutoCache field and the
     * is_start_cache preference that resumeCache reads. A missing record is created with id 1.
     */
    public void setAllowAutoCache(boolean allowAutoCache) {
        UserVideoInfo userVideoInfoAll = UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication());
        if (userVideoInfoAll == null) {
            userVideoInfoAll = new UserVideoInfo();
            userVideoInfoAll.setId(1L);
        }
        userVideoInfoAll.setAllowAutoCache(allowAutoCache);
        setCacheStarted(allowAutoCache);
        UserVideoInfoManager.getInstance().saveUserVideoInfo(ApplicationHolder.getApplication(), userVideoInfoAll);
    }

    public int getVideoAppType() {
        // Falls back to 2 when setVideoAppType was never called; getVideoBookAppType uses the same
        // default.
        return SpUtils.getInt(ApplicationHolder.getApplication(), "video_apptype", 2);
    }

    public int getVideoBookAppType() {
        return SpUtils.getInt(ApplicationHolder.getApplication(), "video_bookapptype", 2);
    }

    public void requestSmallVideos(Context context, int line, int type, String keyword, SmallVideoCallback callback) {
        // Subscribes on an io thread and delivers results on the main thread. State 0 hands the
        // list to onSuccess as received. Any other state, or a transport error, retries once with
        // the line flipped: 1 becomes 2 and anything else becomes 1. Once retried is true, the
        // failure goes to onError. A null response calls neither callback.
        VideoHttp.getKetangService(context).getVideoIdUrl(line, type, keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<BaseModle<List<DuiaSmallVideoBean>>>() {
            @Override
            public void onNext(BaseModle<List<DuiaSmallVideoBean>> baseModel) {
                if (baseModel != null) {
                    if (baseModel.getState() == 0) {
                        final List<DuiaSmallVideoBean> talentlist = baseModel.getResInfo();
                        callback.onSuccess(talentlist);
                    } else {
                        if (retried) {
                            // The server's stateInfo text becomes the Throwable message passed to
                            // the callback.
                            callback.onError(new Throwable(baseModel.getStateInfo()));
                        } else {
                            // 失败后切换线路重试一次
                            retried = true;
                            requestSmallVideos(context, line == 1 ? 2 : 1, type, keyword, callback);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (retried) {
                    callback.onError(t);
                } else {
                    retried = true;
                    requestSmallVideos(context, line == 1 ? 2 : 1, type, keyword, callback);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    public void loadSmallVideos(Context context, String keyword, SmallVideoCallback callback) {
        // Maps the duiaVideoLine and duiaVideoType config values to 1 when empty or exactly 1, and
        // to 2 for anything else; for example, 3 gives 2.
        String lineConfig = OnlineConfigManager.getInstance().getConfigValue(context, "duiaVideoLine");
        int line = 1;
        if (lineConfig.isEmpty() || lineConfig.equals("1")) {
            line = 1;
        } else {
            line = 2;
        }
        String typeConfig = OnlineConfigManager.getInstance().getConfigValue(context, "duiaVideoType");
        int type = 1;

        if (typeConfig.isEmpty() || typeConfig.equals("1")) {
            type = 1;
        } else {
            type = 2;
        }
        // Reset here so each load gets its own single retry; requestSmallVideos only ever sets
        // this flag to true.
        retried = false;
        requestSmallVideos(context, line, type, keyword, callback);
    }

    /**
     * 获取在线配置 living_step，未配置时为 120
     */
    public int getLivingStep(Context context) {
        int step = 120;
        String stepConfig = OnlineConfigManager.getInstance().getConfigValue(context, "living_step");
        // A non-empty value is parsed as is, so a non-numeric one throws NumberFormatException to
        // the caller.
        if (!stepConfig.isEmpty()) {
            step = Integer.parseInt(stepConfig);
        }
        return step;
    }

    /**
     * 获取跳转进度
     *
     * @param lecture
     * @param latestRecord
     */
    public int getSeekPositionMs(Lecture lecture, UploadBean latestRecord) {
        // Progress is a percentage string. The length either contains a colon and goes through
        // VideoUtils.timeToSeconds, or is a plain integer. The product is truncated to whole
        // seconds before the multiplication by 1000. Example: progress 25 and length 400 give 25 *
        // 400 / 100 = 100 s, returned as 100000. A missing lecture, record, progress or length
        // returns 0, and so does progress exactly 100, so finished lectures restart.
        int videpostion = 0;
        if (lecture != null && latestRecord != null && !TextUtils.isEmpty(latestRecord.getProgress()) && !latestRecord.getProgress().equals("100")) {
            if (!TextUtils.isEmpty(lecture.getVideoLength())) {
                if (lecture.getVideoLength().contains(":")) {
                    // 以秒计算
                    videpostion = (int) (Float.valueOf(latestRecord.getProgress()) * ((int) VideoUtils.timeToSeconds(lecture.getVideoLength())) / 100f);
                } else {
                    // 以秒计算
                    videpostion = (int) (Float.valueOf(latestRecord.getProgress()) * Integer.parseInt(lecture.getVideoLength()) / 100f);
                }
                // 都以毫秒为跳转单位
                videpostion = videpostion * 1000;
                Log.e("VideoUtils", "videoLength:" + lecture.getVideoLength() + " progress:" + latestRecord.getProgress() +
                        " videposition:" + videpostion + " lectureId:" + lecture.getId());
            }
        }
        return videpostion;
    }

    /**
     * 获取跳转进度
     *
     * @param latestRecord
     */
    public int getUploadPositionMs(UploadBean latestRecord) {
        // Uses the same arithmetic as getSeekPositionMs, but the length comes from the record and
        // progress 100 is not excluded, so 100 with length 400 yields 400000. Truncation example:
        // progress 33.5 with length 100 gives 33.5 s, cut to 33 and returned as 33000.
        int videpostion = 0;
        if (latestRecord != null && !TextUtils.isEmpty(latestRecord.getProgress())) {
            if (!TextUtils.isEmpty(latestRecord.getVideoLength())) {
                if (latestRecord.getVideoLength().contains(":")) {
                    // 以秒计算
                    videpostion = (int) (Float.valueOf(latestRecord.getProgress()) * ((int) VideoUtils.timeToSeconds(latestRecord.getVideoLength())) / 100f);
                } else {
                    // 以秒计算
                    videpostion = (int) (Float.valueOf(latestRecord.getProgress()) * Integer.parseInt(latestRecord.getVideoLength()) / 100f);
                }
                // 都以毫秒为跳转单位
                videpostion = videpostion * 1000;
                Log.e("VideoUtils", "videoLength:" + latestRecord.getVideoLength() + " progress:" + latestRecord.getProgress() +
                        " videposition:" + videpostion + " lectureId:" + latestRecord.getLectureId());
            }
        }
        return videpostion;
    }

    /**
     * 获取跳转进度
     *
     * @param progress
     * @param videoLength
     */
    public int computeSeekMs(String progress, String videoLength) {
        // String-only form of the same calculation, with no 100 check. Empty progress or length
        // returns 0. A non-numeric progress, or a colon-free length that is not an integer, throws
        // NumberFormatException from the parse.
        int videposition = 0;
        if (!TextUtils.isEmpty(progress) && !TextUtils.isEmpty(videoLength)) {
            if (videoLength.contains(":")) {
                //以秒计算
                videposition = (int) (Float.valueOf(progress) * ((int) VideoUtils.timeToSeconds(videoLength)) / 100f);
            } else {
                //以秒计算
                videposition = (int) (Float.valueOf(progress) * Integer.parseInt(videoLength) / 100f);
            }
            //都以毫秒为跳转单位
            videposition = videposition * 1000;
        }
        return videposition;
    }

    public boolean isVipXn() {
        // Returns the flag written by setVipXn, or false when it was never set.
        return SpUtils.getBoolean(ApplicationHolder.getApplication(), "vipxn", false);
    }

    public void openCacheActivity(UserVideoInfo userVideoInfo) {
        // Merges the caller's record before opening the cache screen. FLAG_ACTIVITY_NEW_TASK is
        // required because the start uses the application context, not an Activity.
        updateUserVideoInfo(userVideoInfo, ApplicationHolder.getApplication());
        Intent intent = new Intent(ApplicationHolder.getApplication(), NewCacheActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationHolder.getApplication().startActivity(intent);
    }

    public void openDownloadActivity() {
        // Also started from the application context, hence the new-task flag.
        Intent intent = new Intent(ApplicationHolder.getApplication(), NewDownloadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationHolder.getApplication().startActivity(intent);
    }

    public void openHasCacheActivity(int dicCodeId, int courseId, int skuId) {
        Intent intent = new Intent(ApplicationHolder.getApplication(), NewHasCacheActivity.class);
        // dicCodeId travels under the key diccodeId, spelled differently from the parameter; the
        // receiving screen must use these exact keys.
        intent.putExtra("diccodeId", dicCodeId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("skuId", skuId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationHolder.getApplication().startActivity(intent);
    }


    /**
     * 切换域名
     */
    public void saveApiUrls(String api_duia_url, String api_tu_url, String api_duia_video_url, String api_config_url) {
        // Only the first URL's key depends on ApiConfig.platform: platform 1 stores it as
        // api_duia_url, any other platform as api_ruhang_url. The other three keys are written on
        // every call.
        if (ApiConfig.platform == 1) {
            SpUtils.putString(ApplicationHolder.getApplication(), "api_duia_url", api_duia_url);
        } else {
            SpUtils.putString(ApplicationHolder.getApplication(), "api_ruhang_url", api_duia_url);
        }
        SpUtils.putString(ApplicationHolder.getApplication(), "api_tu_url", api_tu_url);
        SpUtils.putString(ApplicationHolder.getApplication(), "api_duia_video_url", api_duia_video_url);
        SpUtils.putString(ApplicationHolder.getApplication(), "api_config_url", api_config_url);
    }

    public boolean checkCanDownload(Context context, int skuId, int courseid) {
        // Returns true only when a network is active, the course and the stored record exist, and
        // the course allows download. When the course also requires login for download, the user
        // checks below must pass too. A course that allows download without login returns true
        // with no user checks.
        ConnectivityManager connectivityManager = (ConnectivityManager) ApplicationHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            UserVideoInfo userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication());
            Course course = VideoRepository.getInstance(ApplicationHolder.getApplication()).getCourse(ApplicationHolder.getApplication(), skuId, courseid);
            // No network, no course or no stored record all return false without any message.
            if (course == null || userVideoInfo == null) {
                return false;
            }
            if (course.isAllowDownLoad()) {
                boolean canDownload = true;
                if (course.isLoginOfDownload()) {
                    // A user id of 0 or less counts as not logged in. broadcastMeun 14 is sent
                    // through sendBroadcastWithExtras and the download is refused.
                    if (userVideoInfo.getUserId() <= 0) {
                        sendBroadcastWithExtras(14, null, null, "", 0, "", courseid);
                        canDownload = false;
                        return canDownload;
                    }

                    // With Pop_ups_test enabled, the focus check runs first and sends focus scene
                    // 3 when VideoHelper reports no focus yet; the vip check runs only after it
                    // passes. With the config disabled, only the vip check runs. The vip check
                    // refuses when checkvip is on and the user is not vip.
                    if (isPopupTestEnabled(context)) {
                        if (!VideoHelper.getInstance().isAlreadyFocusOn()) {
                            getInstance().sendFocusBroadcast(3);
                            canDownload = false;
                            return canDownload;
                        }
                        if (userVideoInfo.isCheckvip() && !userVideoInfo.isVipUser()) {
                            Toast.makeText(ApplicationHolder.getApplication(), "抱歉，非vip用户暂不提供下载", Toast.LENGTH_LONG).show();
                            canDownload = false;
                            return canDownload;
                        }
                    } else if (userVideoInfo.isCheckvip() && !userVideoInfo.isVipUser()) {
                        Toast.makeText(ApplicationHolder.getApplication(), "抱歉，非vip用户暂不提供下载", Toast.LENGTH_LONG).show();
                        canDownload = false;
                        return canDownload;
                    }
                }
                return canDownload;
            } else {
                // Courses that disallow download show a toast before returning false.
                Toast.makeText(ApplicationHolder.getApplication(), "抱歉，暂不提供下载", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return false;
    }

    public boolean isAlreadyFocusOnLp() {
        return SpUtils.getBoolean(ApplicationHolder.getApplication(), "is_already_focus_on_lp", false);
    }

    public void resumeCache() {
        // With is_start_cache on and wifi connected, it calls DownloadManager.deleteDownload(0)
        // and returns. In every other case it deletes the unfinished download infos of type 0 and
        // prints any exception instead of throwing it.
        if (SpUtils.getBoolean(ApplicationHolder.getApplication(), "is_start_cache", false)) {
            if (VideoUtils.isWifiConnected(ApplicationHolder.getApplication())) {
                DownloadManager.getInstance();
                DownloadManager.deleteDownload(0);
                return;
            }
        }
        try {
            DownloadManager.getInstance().deleteInfoList(DownloadManager.getUnfinishedInfosByType(0));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isPopupTestEnabled(Context context) {
        // A null or empty Pop_ups_test value counts as true. Otherwise only the exact lower-case
        // string true enables it, so TRUE or 1 disable it.
        String popUpConfig = OnlineConfigManager.getInstance().getConfigValue(context, "Pop_ups_test");

        if (TextUtils.isEmpty(popUpConfig)) {
            popUpConfig = "true";
        }
        return popUpConfig.equals("true");
    }

    public void resetUploadState(boolean updateVipState) {
        // Order: the stored record first gets the current user id and vip state. Then the upload
        // service gets the same int user id for its user and its records before uploading them.
        // Last, any pending book payment id is broadcast once.
        updateVipUser(updateVipState);
        UploadServiceManager.getInstance(ApplicationHolder.getApplication()).updateUserId((int) UserInfoUtils.getUserId2());
        UploadServiceManager.getInstance(ApplicationHolder.getApplication()).updateRecordUserId((int) UserInfoUtils.getUserId2());
        UploadServiceManager.getInstance(ApplicationHolder.getApplication()).uploadRecords((int) UserInfoUtils.getUserId2(), null);
        sendBookPayBroadcast();
    }

    public void resetUserInfo() {
        // Resets the user fields of the stored record to user id 0, not vip, deleteBaoban false
        // and an empty password. Other fields, such as the broadcast action, stay as stored.
        saveUserInfo(0, false, false, "");
    }

    /** opens the video database (videodata1.0.db), which brings its tables up to the current version */
    public boolean updateVideoSqlData() {
        // Returns true when a dao session was obtained, and false when getDaoSession returned
        // null.
        return app.data.dao.DatabaseManager.getInstance(ApplicationHolder.getApplication()).getDaoSession() != null;
    }

    /** the server environment of the video module (1 release, 2 rdtest, 3 test) */
    public void setAppEnv(int env) {
        SpUtils.putInt(ApplicationHolder.getApplication(), "video_env", env);
    }
}
