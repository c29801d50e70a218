/*
 * Plays a course's lecture videos and manages everything around the player: the lecture list, the
 * tab pager, ads, and the download, complaint, storage-path and mobile-data popups. Launch ids
 * come from intent extras or from a link, and lecture data is read from the local repository and
 * refreshed over the network. The navigation layout is loaded from a one-day cache, or fetched and
 * split into tab, function, side, extra and ad lists. Playback uses a downloaded file when its
 * record is marked "true"; otherwise it requests stream URLs for the current line and switches
 * line once when that fails. lectureId, videoName, localPlayPath, cachePath, videoLine and the
 * retry flags are shared mutable fields, so they must be set before playVideo or
 * playCurrentLecture reads them. Receivers and the EventBus registration are set up in
 * initResources and removed in onDestroy.
 */
package com.evdanix.video;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util2.ApplicationHolder;
import app.util2.FileUtils;
import app.util2.ImageUtils;
import app.util2.SdCardPrefs;
import app.util2.SpUtils;
import app.util2.StorageUtils;
import app.util2.ToastUtils2;
import app.util2.VideoManager;

import app.config.OnlineConfigManager;

import answer.web.AnswerQuestionView;
import pager.ChapterAdapter;
import answer.web.VideoListPager;

import app.data.dao.CourseManager;
import app.data.dao.DownLoadCourseManager;
import app.data.dao.DownLoadVideoManager;
import app.data.dao.UploadRecordManager;
import app.data.dao.UserVideoInfoManager;
import app.data.dao.VideoRepository;

import video.ResultHandler;
import video.VideoHttp;

import config.ApiConfig;
import pager.BasePager;
import com.evdanix.tool_core.net.ACache;
import app.subscription.SubscriptionManager;
import app.download4.DownloadManager;

import com.alibaba.fastjson.JSON;
import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.base.BaseRecyclerAdapter;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.ConsultBean;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.bean.ReloadVideo;
import com.evdanix.video.bean.ShareInfo;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.cache.NewCacheActivity;
import com.evdanix.video.ijk.MyIjkVideoView;
import com.evdanix.video.ijk.VideoPlayerService;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoUploadManager;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.videoplay.FunctionFragment;
import com.evdanix.video.view.DownloadPopup;
import com.evdanix.video.view.Pop_SellBook;
import com.evdanix.video.view.Pop_complain;
import com.evdanix.videotransfer.entity.ScreenOrientationEvent;
import com.evdanix.videotransfer.entity.VideoRefreshEvent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The running activity stores itself in sInstance from initLayout until onDestroy, and several
 * network calls use that field as their Context.
 */
@NBSInstrumented
public class VideoPlayActivity extends BaseActivity {
    /**
     * 视频播放页列表数据
     */
    private List<Chapters> chapters;// 全局章节集合
    /**
     * 视频播放页列表数据
     */
    public List<Lecture> lectures = new ArrayList<>();// 全局讲座集合

    /**
     * Filled from CourseManager or VideoRepository on background threads, and null when the course
     * id or dic code has no stored course.
     */
    public Course course;// 课程的实体
    public String chapterName; // 章节名称
    /**
     * A non-empty value makes playVideo and playCurrentLecture hand this file to the player
     * instead of requesting stream URLs; null or empty means online playback.
     */
    public String localPlayPath; // 本地视频播放的地址
    /**
     * Holds an offline path passed in by the caller. playDuiaVideo moves it into localPlayPath and
     * resets it to "", so each path is used for one play only.
     */
    public String cachePath = "";

    //本地的全局对象
    public UserVideoInfo userVideoInfo;
    /**
     * Repository singleton used for lecture, chapter and course lookups; initManagers sets it
     * before any of those lookups run.
     */
    public VideoRepository lectureDao;
    public DownLoadVideoManager downloadDao;
    private DownLoadCourseManager courseDownloadManager;
    private Context appContext;
    public boolean hasExternalSd = false;
    /**
     * Null before initLayout runs and again after onDestroy, so code that passes it as a Context
     * must only run while the activity is alive.
     */
    private static VideoPlayActivity sInstance;
    public VideoUploadManager uploadServiceManager;
    /**
     * initResources backs this off by 5000 ms when it is above 5000, so 12000 becomes 7000 while
     * 4000 stays 4000; onNewIntent stores it without that backoff.
     */
    public long playProgress; // 单位：毫秒 ,用于上个页面传递的播放进度。

    /**
     * Cancelled and cleared in onDestroy when it is set.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Registered with the Application in initLayout and unregistered in onDestroy; without that
     * step it would keep the activity reachable after it closes.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    //view
    public VideoListPager videoListAdapter;
    /**
     * The list pager, chapter pager and extra tab view are created together in initView, before
     * loadNavigatorFromCache, because rebuildPagerPages puts these objects into pages.
     */
    public ChapterAdapter chapterAdapter;
    public AnswerQuestionView extraTabAdapter;
    public MyIjkVideoView player;
    public VideoListAdapter lectureAdapter;
    public ListView lectureListView;
    private ImageView noNetIcon;
    private SimpleDraweeView adImage;
    private RelativeLayout adContainer, adCloseLayout;
    private RelativeLayout rootLayout;
    public ImageView listHintIcon;//列表图标提示
    private RelativeLayout listToggleLayout;
    private RecyclerView navRecycler;
    private LinearLayout bottomLayout;
    private DownloadPopup downloadPopup;
    private ContentNavigtAdapter navAdapter;
    Animation fadeInAnim;
    Animation slideOutAnim;
    Animation slideInAnim;
    private ViewPager viewPager;
    private PagePagerAdapter pagerAdapter;

    /**
     * The views the ViewPager shows, rebuilt from topNavEntities by rebuildPagerPages;
     * PagePagerAdapter indexes this list directly, so its order is the tab order.
     */
    private List<BasePager> pages = new ArrayList<>();
    private ACache cache;
    /**
     * Lectures recorded as failed, stored as JSON under "reloadlist". onResume reads them back,
     * addReloadRecord appends to them, and initResources clears the cache entry once per day.
     */
    private List<ReloadVideo> reloadVideos;//出错的视频id
    public int playType = 1;
    /**
     * Sum of getStudyNum over the loaded lectures; loadLectureData and the background block in
     * initResources both recompute it from zero.
     */
    private int totalStudyNum = 0;
    /**
     * While true, the orientation listener, onBackPressed and onConfigurationChanged all return at
     * once.
     */
    public boolean isTransitioning = false;
    /**
     * Set elsewhere when orientation is locked; the orientation listener clears it only under the
     * conditions traced there.
     */
    public boolean isOrientationLocked = false;
    public boolean isAutoRotate = true;
    public boolean wasPortrait = true;
    /**
     * Kept in step with the real configuration by onConfigurationChanged, and used by the back
     * handler and the list toggle to tell whether fullscreen is on.
     */
    public Boolean isLandscape = Boolean.FALSE; // 当前是否是横屏模式
    /**
     * onBackPressed returns result code 2 with the current video details only when this set holds
     * two or more ids.
     */
    private HashSet<Integer> watchedLectureIds = new HashSet<>();//观看的视频记录

    private List<UploadBean> uploadBeans = new ArrayList<>();
    /**
     * One entry per chapter, holding chapter index + 1 + the running lecture count; with chapter
     * sizes 3 and 2 the entries are 4 and 7.
     */
    private List<Integer> lectureIndexes;
    /**
     * Start of the current foreground playback span; recordPlayTime adds now − resumeTime to the
     * day's total.
     */
    public long resumeTime = 0L;
    /**
     * The day's running play time in ms. initResources restores it only when the "playvideoDate"
     * stamp falls on today, so a new day starts again from zero.
     */
    private long totalPlayTime = 0L;
    /**
     * Set in initLayout and used by onDestroy to report how long the page stayed open.
     */
    private long startTime;
    public long lectureId;
    public long chapterId;
    public String videoId;
    public String videoName;
    public String coverUrl; // 课程的图片地址
    /**
     * Set when the launch names no lecture. A successful lecture load then plays the current list
     * index, and playVideo or playCurrentLecture clear it afterwards.
     */
    private boolean needsInitialLoad = false;
    /**
     * Marks that the complaint dialog's keyboard paused playback, so the layout listener resumes
     * playback only when it was the cause of the pause.
     */
    private boolean wasPausedByKeyboard = false;
    private OrientationEventListener orientationListener;//监听屏幕方向的对象
    /**
     * 1 or 2. playVideo resets it to defaultLine for each new video, and retryOtherLine and
     * reloadChangeData flip it for the current one.
     */
    private int videoLine = 0;// 视频线路
    /**
     * From the online "videoLine" setting: empty or "1" gives 1, and any other value gives 2.
     */
    private int defaultLine = 1;
    /**
     * From the online "videoType" setting with the same mapping: empty or "1" gives 1, and
     * anything else gives 2.
     */
    private int videoType;
    public int dicCodeId;
    public int courseId;
    public int skuId;
    public int listPosition;
    public int lecturePosition;//当前视频在该集合的position

    /**
     * Set by reloadChangeData when it switches line; while set, retryOtherLine shows the error
     * instead of retrying again.
     */
    private boolean isSwitchingLineFlag = false;
    /**
     * Set by the first retryOtherLine call. Together with isSwitchingLineFlag it limits each video
     * to one line switch until resetRetryFlags clears both.
     */
    private boolean hasRetried = false;

    /**
     * The first onResume skips onResumePlayback, because initial playback is started from
     * initView, and it reports the session start.
     */
    private boolean isFirstResume = true;
    /**
     * Set by onNewIntent and consumed by playPendingVideo. A link that cannot be parsed clears it,
     * so no new playback starts.
     */
    private boolean isNewIntent = false;// onNewIntent 中设置为true

    /**
     * Time of the last accepted ad click, used for the two-second throttle in onClick.
     */
    private long lastAdClickTime = 0L;

    /**
     * initResources assigns a fresh random UUID, and playNextVideo assigns another each time it
     * advances.
     */
    public String playSessionId = null;

    private List<VideoUrlBean> videoUrls = new ArrayList<>();
    /**
     * Becomes true on the first focus gain and stays true until onDestroy; focus loss does not
     * clear it.
     */
    public boolean isWindowFocused = false;

    /**
     * Message 4 comes from the syncDownloadState worker thread, so the user info refresh runs
     * through this handler rather than on that worker. The handler also carries the delayed
     * runnables posted in this class.
     */
    private Handler handler = new ResultHandler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 4:
                    if (videoListAdapter != null) {
                        videoListAdapter.refreshUserInfo();
                    }
                    break;
            }
        }
    };


    /**
     * 初始化管理器
     */
    private void initManagers() {
        // Must run before anything that reads userVideoInfo or the DAOs. initResources calls it
        // before it parses the intent, because the "fromapp" branch copies ids from userVideoInfo.
        downloadDao = new DownLoadVideoManager(this);
        courseDownloadManager = new DownLoadCourseManager(VideoPlayActivity.this);
        lectureDao = VideoRepository.getInstance(this.getBaseContext());
        uploadServiceManager = UploadServiceManager.getInstance(this);
        userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(this);
    }

    /**
     * 同步下载状态（在后台线程执行）
     */
    private void syncDownloadState() {
        // Reconciles the download table with the files on disk, off the main thread, each time
        // onResume runs, and then posts message 4 so the list shows the corrected states.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 本地没有该视频时清空本地播放地址
                if (!downloadDao.existsByDuiaId(lectureId) && localPlayPath != null) {
                    // If the current lecture no longer has a download row, the local path is
                    // dropped so the next play streams it instead.
                    localPlayPath = null;
                    cachePath = "";
                }

                // Copies getAll into a local list so the loop works on its own list while the
                // states are being rewritten.
                List<DownLoadVideo> downLoadVideos = new ArrayList<>();
                downLoadVideos.addAll(downloadDao.getAll());

                for (int i = 0; i < downLoadVideos.size(); i++) {
                    String filePath = downLoadVideos.get(i).getFilePath();
                    File videoFile = new File(filePath);

                    if (!videoFile.exists() && downLoadVideos.get(i).getDownloadState().equals("true")) {//视频文件不存在但数据表状态为true
                        downloadDao.updateDownloadState(downLoadVideos.get(i).getDuiaId(), "1");
                    }
                    // The opposite case: a row marked "1" whose file is present is promoted back
                    // to "true", so a file that reappears becomes playable offline again.
                    if (videoFile.exists() && downLoadVideos.get(i).getDownloadState().equals("1")) {
                        downloadDao.updateDownloadState(downLoadVideos.get(i).getDuiaId(), "true");
                    }
                }
                handler.sendEmptyMessage(4);
            }
        }).start();
    }

    /**
     * 加载视频相关配置
     */
    private void loadVideoSettings() {
        // getConfigValue results are used with isEmpty and equals directly, so these calls must
        // return non-null strings.
        String configLine = OnlineConfigManager.getInstance().getConfigValue(VideoPlayActivity.this, "videoLine");
        String configType = OnlineConfigManager.getInstance().getConfigValue(VideoPlayActivity.this, "videoType");
        if (configType.isEmpty()) {
            videoType = 1;
        } else if (configType.equals("1")) {
            videoType = 1;
        } else {
            videoType = 2;
        }

        if (configLine.isEmpty()) {
            defaultLine = 1;
        } else if (configLine.equals("1")) {
            defaultLine = 1;
        } else {
            defaultLine = 2;
        }
    }

    /**
     * 同步已下载视频的章节信息和课程封面
     */
    private void syncChapterDownloads() {
        // Runs inside loadVideoInfo's doOnNext on the io thread, right after the fresh course data
        // is saved. The repair pass runs only when courseDownloadManager reports no record for the
        // dic code or course, and the call at the end of the pass marks it done.
        if (userVideoInfo.isShowChapterName()) {
            if (userVideoInfo.getDicCodeId() > 0) {
                if (!courseDownloadManager.isExistByDicCode(userVideoInfo.getDicCodeId())) {
                    List<DownLoadVideo> videoList = downloadDao.getDownloadedByDicCode(userVideoInfo.getDicCodeId());
                    for (int i = 0; i < videoList.size(); i++) {
                        // Each downloaded lecture gets its chapter order and chapter from the
                        // newly saved course data.
                        int orderNum = VideoRepository.getInstance(this.getBaseContext()).getChapterOrderByLectureId(videoList.get(i).getDuiaId(), appContext);
                        Chapters chapters = VideoRepository.getInstance(this.getBaseContext()).getChapterOfLecture(appContext, videoList.get(i).getDuiaId());
                        // Downloads whose lecture still has a chapter get their chapter info and
                        // order updated. Downloads whose lecture has no chapter lose both the file
                        // and the row.
                        if (chapters != null) {
                            downloadDao.updateChapter(videoList.get(i).getDuiaId(), chapters, orderNum);
                        } else {
                            String path = downloadDao.getFilePath2(videoList.get(i).getDuiaId());
                            FileUtils.deleteFile(path);
                            downloadDao.deleteByDuiaId(videoList.get(i).getDuiaId());
                        }
                    }
                    courseDownloadManager.markRestoredByDicCode(userVideoInfo.getDicCodeId(),
                            true);
                }
            } else {
                // The same pass keyed by course id when the dic code is 0 or less; deletion here
                // goes through deleteVideo with the course id.
                if (!courseDownloadManager.isExistByCourseId(userVideoInfo.getCourseId())) {
                    List<DownLoadVideo> videoList = downloadDao.getDownloadedByCourse(userVideoInfo.getCourseId());
                    for (int i = 0; i < videoList.size(); i++) {
                        int orderNum = VideoRepository.getInstance(this.getBaseContext()).getChapterOrderByLectureId(videoList.get(i).getDuiaId(), appContext);
                        Chapters chapters = VideoRepository.getInstance(this.getBaseContext()).getChapterOfLecture(appContext, videoList.get(i).getDuiaId());
                        if (chapters != null) {
                            downloadDao.updateChapter(videoList.get(i).getDuiaId(), chapters, orderNum);
                        } else {
                            String path = downloadDao.getFilePath2(videoList.get(i).getDuiaId());
                            FileUtils.deleteFile(path);
                            downloadDao.deleteVideo(videoList.get(i).getDuiaId(), userVideoInfo.getCourseId());
                        }
                    }
                    courseDownloadManager.markRestoredByCourseId(userVideoInfo.getCourseId(),
                            true);
                }
            }
        } else {
            // 不显示章节名称
            if (dicCodeId > 0) {
                // Without chapter names no repair is needed, so the record is only marked, using
                // this activity's dicCodeId and courseId fields rather than userVideoInfo.
                courseDownloadManager.markRestoredByDicCode(dicCodeId, true);
            } else {
                courseDownloadManager.markRestoredByCourseId(courseId, true);
            }
        }
        // 更新封面图
        DownLoadCourse downLoadCourse = null;
        // Refreshes the stored cover of the downloaded course whenever the course's current cover
        // URL differs from the saved picpath.
        if (userVideoInfo.getDicCodeId() > 0) {
            downLoadCourse = courseDownloadManager.getByDicCodeId(userVideoInfo.getDicCodeId());
        } else {
            downLoadCourse = courseDownloadManager.getByCourseId(userVideoInfo.getCourseId());
        }

        if (downLoadCourse != null) {
            if (userVideoInfo.getDicCodeId() > 0) {
                Course allCourse = CourseManager.getInstance().getCourseByDicCode(appContext, userVideoInfo.getDicCodeId());
                if (allCourse != null && (!allCourse.getCoverUrl().equals(downLoadCourse.getPicpath()))) {
                    courseDownloadManager.setPicPath(userVideoInfo.getDicCodeId(), allCourse.getCoverUrl());// 修改封面
                }
            } else {
                Course course = CourseManager.getInstance().getCourseById(appContext, userVideoInfo.getCourseId());
                if (course != null && (!course.getCoverUrl().equals(downLoadCourse.getPicpath()))) {
                    courseDownloadManager.setPicPath(userVideoInfo.getCourseId(), course.getCoverUrl());// 修改封面
                }
            }
        }
    }

    /**
     * 根据用户VIP状态显示广告
     */
    private void showAdEntry(NavigatEntity entity) {
        if (userVideoInfo.isAdVipState) {
            // When the ad-VIP check is on and the user is a VIP (app type not 6), only type-2
            // entries are shown, and any other entry hides a visible ad. In every other case the
            // entry goes to showAdImage.
            if (userVideoInfo.isVipUser() && VideoManager.getInstance().getVideoAppType() != 6) {
                if (entity.getType() == 2) {
                    showAdImage(entity);
                    return;
                }
                if (adContainer.getVisibility() == View.VISIBLE) {
                    adContainer.setVisibility(View.GONE);
                    adImage.setVisibility(View.GONE);
                }
            } else {
                showAdImage(entity);
            }
        } else {
            showAdImage(entity);
        }
    }

    private List<NavigatEntity> topNavEntities = new ArrayList<>();

    /**
     * Fallback tabs: two type-1, classify-1 entries with contents "101" and "102" and orderNum 1
     * and 2. rebuildPagerPages turns them into pages only when they equal ApiConfig.tabVideo or
     * tabChapter.
     */
    private void addDefaultTopEntities() {
        NavigatEntity navigatEntity = new NavigatEntity();
        navigatEntity.setType(1);
        navigatEntity.setTitle("视频");
        navigatEntity.setContent("101");
        navigatEntity.setOrderNum(1);
        navigatEntity.setClassify(1);
        topNavEntities.add(navigatEntity);

        navigatEntity = new NavigatEntity();
        navigatEntity.setType(1);
        navigatEntity.setTitle("讲义");
        navigatEntity.setContent("102");
        navigatEntity.setOrderNum(2);
        navigatEntity.setClassify(1);
        topNavEntities.add(navigatEntity);
    }

    /**
     * Appends the default top tabs first, then three type-2 function entries with contents "105",
     * "107" and "106" and orderNum 1 to 3, for FunctionFragment.
     */
    private void addDefaultBottomEntities() {
        addDefaultTopEntities();
        NavigatEntity navigatEntity = new NavigatEntity();
        navigatEntity.setType(2);
        navigatEntity.setTitle("吐槽");
        navigatEntity.setContent("105");
        navigatEntity.setOrderNum(1);
        navigatEntity.setClassify(1);
        functionEntities.add(navigatEntity);

        navigatEntity = new NavigatEntity();
        navigatEntity.setType(2);
        navigatEntity.setTitle("分享");
        navigatEntity.setContent("107");
        navigatEntity.setOrderNum(2);
        navigatEntity.setClassify(1);
        functionEntities.add(navigatEntity);

        navigatEntity = new NavigatEntity();
        navigatEntity.setType(2);
        navigatEntity.setTitle("下载");
        navigatEntity.setContent("106");
        navigatEntity.setOrderNum(3);
        navigatEntity.setClassify(1);
        functionEntities.add(navigatEntity);
    }

    /**
     * functionEntities, sideEntities and extraEntities hold server entries of type 2, 3 and 4.
     * adEntity holds the type-2 entry whose content matches one of the three ad contents.
     */
    private List<NavigatEntity> functionEntities = new ArrayList<>();
    private List<NavigatEntity> sideEntities = new ArrayList<>();
    private List<NavigatEntity> extraEntities = new ArrayList<>();
    private NavigatEntity adEntity;

    private void showCachedAd() {
        if (adEntity != null) {
            showAdEntry(adEntity);
        }
    }

    /**
     * 记录请求时间并联网获取导航配置
     */
    private void fetchNavigatorFromNet() {
        // The time stamp is written before the request is sent, so the one-day cache window counts
        // from the request even when it fails.
        SpUtils.putLong(ApplicationHolder.getApplication(), "getCourseConfigTime" + userVideoInfo.getSkuId(), System.currentTimeMillis());
        fetchNavigatorConfig(VideoManager.getInstance().getVideoAppType(), userVideoInfo.getSkuId());
    }

    // 从缓存中加载导航配置，缓存超过一天或不完整时联网获取
    private void loadNavigatorFromCache() {
        String cachedTopNav = cache.getAsString(ApiConfig.topNavCacheKey + userVideoInfo.getSkuId());
        // 1000 * 60 * 60 * 24 = 86,400,000 ms. A top-tab cache stamped 25 hours ago is too old and
        // triggers a fetch, while one stamped 23 hours ago is used.
        if (!TextUtils.isEmpty(cachedTopNav) &&
                System.currentTimeMillis() - SpUtils.getLong(ApplicationHolder.getApplication(), "getCourseConfigTime" + userVideoInfo.getSkuId(), 0L) <= 1000 * 60 * 60 * 24) {
            topNavEntities.clear();
            topNavEntities.addAll(JSON.parseArray(cachedTopNav, NavigatEntity.class));

            // The top, bottom, side and ad entries are all required; a missing one sends control
            // to fetchNavigatorFromNet. Lists loaded before that point stay in memory until the
            // response replaces them.
            String cachedBottomNav = cache.getAsString(ApiConfig.bottomNavCacheKey + userVideoInfo.getSkuId());
            if (!TextUtils.isEmpty(cachedBottomNav)) {
                functionEntities.clear();
                functionEntities.addAll(JSON.parseArray(cachedBottomNav, NavigatEntity.class));

                String cachedSideNav = cache.getAsString(ApiConfig.sideNavCacheKey + userVideoInfo.getSkuId());
                if (!TextUtils.isEmpty(cachedSideNav)) {
                    sideEntities.clear();
                    extraEntities.clear();
                    sideEntities.addAll(JSON.parseArray(cachedSideNav, NavigatEntity.class));

                    // The extra list is the one optional piece; it was cleared a few lines above,
                    // so a missing value simply leaves it empty.
                    String cachedExtraNav = cache.getAsString(ApiConfig.extraNavCacheKey + userVideoInfo.getSkuId());
                    if (!TextUtils.isEmpty(cachedExtraNav)) {
                        extraEntities.addAll(JSON.parseArray(cachedExtraNav, NavigatEntity.class));
                    }

                    String cachedAdNav = cache.getAsString(ApiConfig.adNavCacheKey + userVideoInfo.getSkuId());
                    if (!TextUtils.isEmpty(cachedAdNav)) {
                        // Only once every required piece is loaded does the method build the tabs
                        // and show the stored ad.
                        adEntity = JSON.parseObject(cachedAdNav, NavigatEntity.class);
                        refreshNavigator();
                        showCachedAd();
                    } else {
                        fetchNavigatorFromNet();
                    }
                } else {
                    fetchNavigatorFromNet();
                }
            } else {
                fetchNavigatorFromNet();
            }
        } else {
            fetchNavigatorFromNet();
        }
    }

    /**
     * 禁用方向监听器
     */
    private void disableOrientationListener() {
        // Safe to call before enableOrientationListener has run, since the field is null until
        // then.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * 下载弹窗点击事件
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        // The close button toggles the popup, which closes it since it is showing. Cache
        // management dismisses the popup before opening NewCacheActivity, and path choice needs an
        // external SD card.
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.getId() == R.id.pop_close_fl) {
                toggleDownloadPopup();
            } else if (v.getId() == R.id.po_down_hcgl) { // 缓存管理入口
                if (downloadPopup.isShowing()) {
                    downloadPopup.dismiss();
                }
                Intent intent = new Intent(ApplicationHolder.getApplication(), NewCacheActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.pop_down_choosepath_tv) { // 选择缓存路径

                if (hasExternalSd) {//有外置sd卡
                    showPathChooser();
                } else {
                    ToastUtils2.show(ApplicationHolder.getApplication(), "您的手机缺少外置SD卡,无法选择!", Toast.LENGTH_SHORT);
                }

            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 切换下载弹窗
     */
    private void toggleDownloadPopup() {
        videoListAdapter.refreshUserInfo();
        // Closing cancels the "popdownloadVideoUrl" subscription first, so a pending response
        // cannot act on a popup that has gone.
        if (downloadPopup.isShowing()) {
            SubscriptionManager.getInstance().cancel("popdownloadVideoUrl");
            downloadPopup.dismiss();
        } else {
            // Only apps whose targetSdkVersion equals 21 place the popup at the player's on-screen
            // coordinates; all others pass a 0,0 offset.
            if (appContext.getApplicationInfo().targetSdkVersion == Build.VERSION_CODES.LOLLIPOP) {
                int[] local = new int[2];
                player.getLocationOnScreen(local);
                downloadPopup.showAtLocation(player, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, local[0], local[1]);
            } else {
                downloadPopup.showAtLocation(player, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            }
            downloadPopup.refresh();
        }
        // downloadedPositions is cleared on both open and close, so a reopened popup starts with
        // no marked items.
        if (downloadPopup.downloadedPositions != null) {
            downloadPopup.downloadedPositions.clear();
        }
    }

    /**
     * 刷新导航数据
     */
    private void refreshNavigator() {
        if (topNavEntities != null && topNavEntities.size() > 0) {
            // The first tab starts selected, and the grid gets one column per tab, so three tabs
            // lay out as one row of three.
            topNavEntities.get(0).setSelect(true);
            navRecycler.setLayoutManager(new GridLayoutManager(VideoPlayActivity.this, topNavEntities.size()));
            if (navAdapter != null) {
                navAdapter.setData(topNavEntities);
            }
        }

        rebuildPagerPages();
        // pagerAdapter is null until initView creates it; before then only the page list is
        // rebuilt, and the extra tab, pager and ads are left alone.
        if (pagerAdapter != null) {
            extraTabAdapter.onResume();
            pagerAdapter.notifyDataSetChanged();
            refreshAdEntities();
        }
    }

    /**
     * 显示广告图片
     */
    private void showAdImage(NavigatEntity entity) {
        String bthree = OnlineConfigManager.getInstance().getConfigValue(ApplicationHolder.getApplication(), "bthree");
        // Boolean.valueOf gives true only for "true" in any letter case, so any other non-empty
        // value counts as disabled, just like an empty one.
        boolean isAdEnabled = TextUtils.isEmpty(bthree) ? false : Boolean.valueOf(bthree).booleanValue();
        if (isAdEnabled) {
            adContainer.setVisibility(View.VISIBLE);
            adImage.setVisibility(View.VISIBLE);
            adImage.setTag(entity);
            ImageUtils.showImageFromPath(ApplicationHolder.getApplication(), adImage, entity.getImageUrl());
        } else {
            // 关闭次数不超过2次时显示广告
            if (SpUtils.getInt(VideoPlayActivity.this, "adclosecount", 0) <= 2) {
                // Reached when "bthree" is not true. The ad still shows while "adclosecount" is 2
                // or less, so after the third close (count 3) it stays hidden.
                adContainer.setVisibility(View.VISIBLE);
                adImage.setVisibility(View.VISIBLE);
                adImage.setTag(entity);
                ImageUtils.showImageFromPath(ApplicationHolder.getApplication(), adImage, entity.getImageUrl());
            }
        }
    }

    /**
     * 构建ViewPager的Page
     */
    private void rebuildPagerPages() {
        if (pages != null) {
            pages.clear();
        }

        // The classify-1 tabs map to the list pager or chapter pager by content; any other
        // classify-1 content adds no page.
        for (NavigatEntity entity : topNavEntities) {
            if (entity.getClassify() == 1) {
                if (entity.getContent().equals(ApiConfig.tabVideo)) {
                    pages.add(videoListAdapter);
                } else if (entity.getContent().equals(ApiConfig.tabChapter)) {
                    pages.add(chapterAdapter);
                }
            } else if (entity.getClassify() == 2) {
                // Every classify-2 tab points the single extraTabAdapter at its own content, so
                // with several such tabs the last one's content is the URL that ends up set.
                extraTabAdapter.setTargetUrl(entity.getContent());
                pages.add(extraTabAdapter);
            }
        }
    }

    // 选中导航项
    private void selectNavItem(int index) {
        // Exactly one entry ends up selected; an index outside the list leaves every entry
        // unselected.
        for (int i = 0; i < topNavEntities.size(); i++) {
            if (i == index) {
                topNavEntities.get(i).setSelect(true);
            } else {
                topNavEntities.get(i).setSelect(false);
            }
        }
        navAdapter.setData(topNavEntities);
    }

    /**
     * 注销接收器
     */
    private void unregisterReceivers() {
        // Unregisters the receivers that initResources registered. On the platform,
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so initResources must have run.
        disableOrientationListener();

        if (networkReceiver != null) {
            this.unregisterReceiver(networkReceiver);
        }
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
        if (payReceiver != null) {
            LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(payReceiver);
        }
    }

    /**
     * 监听手机旋转
     */
    private void enableOrientationListener() {
        // Each call creates and enables a new listener, and disableOrientationListener stops only
        // the one last stored.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The listener ignores readings while a transition is under way and, just below,
                // when system auto-rotate is off; a missing setting is treated as auto-rotate on.
                if (isTransitioning) {
                    return;
                }
                try {
                    // 系统设置中的自动旋转是否开启
                    int isAutoRotateOpen = Settings.System.getInt(appContext.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION);
                    if (isAutoRotateOpen == 0) {// 自动旋转没开启，直接屏蔽重力旋转
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // Portrait covers 0–60, 150–210 and 300 and above; landscape covers 61–149 and
                // 211–299. A reading of 90 counts as landscape and 180 as portrait, while -1
                // (device flat) falls in neither range.
                if (((orientation >= 0) && (orientation <= 60)) || orientation >= 300 || (orientation >= 150 && orientation <= 210)) { // 竖屏方向
                    // While locked, a portrait reading only clears the lock and resets the flags;
                    // it unlocks when the screen is not landscape or isAutoRotate is set. It
                    // requests no rotation.
                    if (isOrientationLocked) {
                        if (!isLandscape || isAutoRotate) {
                            wasPortrait = true;
                            isOrientationLocked = false;
                            isLandscape = Boolean.FALSE;
                        }
                    } else if (isLandscape) {
                        // Unlocked and currently landscape: the activity asks for sensor portrait,
                        // and onConfigurationChanged then resizes the views.
                        Log.e("videoconfig", "por");
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                } else if (((orientation > 60) && (orientation < 150)) || ((orientation > 210) && (orientation < 300))) {  // 横屏方向
                    // Rotation to landscape is suppressed while the download, complaint or
                    // sell-book popup is up.
                    if (downloadPopup != null && downloadPopup.isShowing()) {
                        return;
                    }
                    if (complainPopup != null && complainPopup.getShowsDialog()) { // 投诉界面弹出
                        return;
                    }
                    if (sellBookPopup != null && sellBookPopup.getShowsDialog()) { // 教材购买界面弹出
                        return;
                    }
                    if (isOrientationLocked) {
                        // A locked landscape reading clears the lock when the screen is already
                        // landscape or the lock began in portrait, and it also sets isAutoRotate
                        // back to true.
                        if (isLandscape || wasPortrait) {
                            isAutoRotate = true;
                            isOrientationLocked = false;
                            isLandscape = Boolean.TRUE;
                        }
                    } else {
                        if (!isLandscape) {
                            Log.e("videoconfig", "lan");
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        }
                    }
                }
            }
        };
        orientationListener.enable();
    }

    /**
     * 网络状态改变接收器
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        // Every exception is caught and printed, so a failure here does not escape the receiver.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    Log.e("VideoPlayActivity", "网络状态已经改变");
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    // Only an available, active network is checked, and the pause rules below
                    // apply only when its type name is not "WIFI".
                    if (info != null && info.isAvailable()) {
                        String name = info.getTypeName();
                        Log.e("VideoPlayActivity", "当前网络名称：" + name);
                        if (!"WIFI".equals(name)) {
                            // A state of "true" means the lecture is downloaded, and such a
                            // lecture is neither paused nor warned about.
                            String currentState = downloadDao.getDownloadState2(lectureId);
                            // 非wifi且未选择继续播放、开启了仅wifi观看、当前视频未离线缓存并且正在播放时暂停并弹窗提示
                            if (!SpUtils.getBoolean(context, "runoffgoon", false) && SpUtils.getBoolean(context, "wifisee", true) && !currentState.equals("true")
                                    && player.isPlaying()) {
                                // Playback pauses only when all four tests hold: the user has not
                                // chosen to continue on mobile data, "wifisee" is on (default
                                // true), the lecture is not downloaded, and the player is playing.
                                Log.e("videopause", "网络切换");
                                player.pause();
                                // 记录当前播放位置，便于继续播放
                                SpUtils.putInt(context, "playOtherPosition", videoListAdapter.currentIndex);
                                // "playOtherPosition" keeps the list index that was playing, so
                                // the user can go back to it after confirming in the dialog.
                                if (player != null) {
                                    player.showRunoffDialog();
                                }
                                return;
                            }
                            // Any other non-WIFI case plays on and shows a warning for a lecture
                            // that is not downloaded.
                            if (!currentState.equals("true")) {
                                ToastUtils2.show(getBaseContext(),
                                        getString(R.string.allow234_warn4), Toast.LENGTH_LONG);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * home键接收器
     */
    BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        // The platform sends the "reason" extra with ACTION_CLOSE_SYSTEM_DIALOGS; only the
        // "homekey" reason is handled.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    // The complaint popup saves the phone it holds and the path popup closes,
                    // before the activity goes to the background.
                    if (complainPopup != null) {
                        complainPopup.savePhone();
                    }
                    if (pathPopup != null) {
                        pathPopup.dismiss();
                    }
                }
            }
        }
    };

    /**
     * 教材微信支付结果接收器
     */
    BroadcastReceiver payReceiver = new BroadcastReceiver() {
        // Registered locally in initResources for the package-name + ".book.wxpay" action and
        // unregistered in onDestroy.
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("result", 0);
            // Result -2 shows a toast only, -1 and 0 load the popup's failure or success page, and
            // 5 opens the book page for the given id. Any other value does nothing.
            if (result == -2) {
                ToastUtils2.show(getBaseContext(), "支付取消", Toast.LENGTH_SHORT);
            } else if (result == -1) {
                sellBookPopup.loadPayFailPage();
                ToastUtils2.show(getBaseContext(), "支付失败", Toast.LENGTH_SHORT);
            } else if (result == 0) {
                sellBookPopup.loadPaySuccessPage();
                ToastUtils2.show(getBaseContext(), "支付成功", Toast.LENGTH_SHORT);
            } else if (result == 5) {
                String bookComId = intent.getStringExtra("bookComId");
                // The 5 branch is the only one that checks the popup for null before using it.
                if (sellBookPopup != null) {
                    String bookUrl = sellBookPopup.buildWapUrl(bookComId);
                    sellBookPopup.loadWebUrl(bookUrl);
                }
            }
        }
    };

    /**
     * 初始化所有监听器
     */
    @Override
    public void initListener() {
        // Uses views found in initView, so initView must have run first or these calls throw
        // NullPointerException.
        noNetIcon.setOnClickListener(this);
        adImage.setOnClickListener(this);
        adCloseLayout.setOnClickListener(this);
        listToggleLayout.setOnClickListener(this);
        // 下载管理弹窗隐藏监听
        downloadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Closing the download popup refreshes the user info, so download marks made in the
            // popup appear in the list.
            @Override
            public void onDismiss() {
                videoListAdapter.refreshUserInfo();
            }
        });
    }

    /**
     * 初始化所有View控件
     */
    @Override
    public void initView() {
        // FunctionFragment is created here and, a few lines below, placed into R.id.fl_function;
        // loadConsultCount and fetchNavigatorConfig later feed it data.
        functionFragment = new FunctionFragment();
        videoListAdapter = new VideoListPager(this);
        chapterAdapter = new ChapterAdapter(this);
        extraTabAdapter = new AnswerQuestionView(this);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_videoplayall);
        adContainer = (RelativeLayout) findViewById(R.id.rl_ad);
        adImage = (SimpleDraweeView) findViewById(R.id.sd_ad);
        adCloseLayout = (RelativeLayout) findViewById(R.id.rl_adclose);

        noNetIcon = (ImageView) findViewById(R.id.iv_videolistnonet);

        player = (MyIjkVideoView) findViewById(R.id.video_view);
        player.setCourseId(courseId);
        ViewGroup.LayoutParams playParams = player.getLayoutParams();
        // The player height is 9/16 of the screen width in integer math, so a width of 1080 gives
        // 9720 / 16 = 607.
        playParams.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_function, functionFragment).commit();

        navRecycler = (RecyclerView) findViewById(R.id.rc_contentNavigator);

        navAdapter = new ContentNavigtAdapter(VideoPlayActivity.this);
        navRecycler.setAdapter(navAdapter);
        // A tab tap selects the tab, moves the pager, and resyncs the chapter page to the current
        // lecture.
        navAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                selectNavItem(position);
                viewPager.setCurrentItem(position);
                chapterAdapter.setPosition(lecturePosition);
                pagerAdapter.notifyDataSetChanged();
            }
        });

        // The popup is built with the skuId, courseId and dicCodeId set in initResources, so those
        // ids must be set before this line.
        downloadPopup = new DownloadPopup(VideoPlayActivity.this, popupClickListener, "VideoPlay", rootLayout, skuId, courseId, dicCodeId);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        lectureListView = (ListView) findViewById(R.id.listView_fullscreen);
        listToggleLayout = (RelativeLayout) findViewById(R.id.show_liebiao);
        listHintIcon = (ImageView) findViewById(R.id.iv_videobar_show_first);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new PagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps up to two pages on each side attached, so with three tabs every page
        // stays alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                selectNavItem(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Loading the navigation may call refreshNavigator, which needs pagerAdapter, so it comes
        // after the pager is set up.
        loadNavigatorFromCache();
        player.setTitle(videoName);
        player.setNum(totalStudyNum);
        loadAnimations();
        enableOrientationListener();

        initLectureList();
        // An empty id or "0" means no lecture was named. Otherwise playback starts 500 ms later
        // through the handler, and without a network the error view is shown instead.
        if (!TextUtils.isEmpty(videoId) && !videoId.equals("0")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playDuiaVideo(videoId);
                }
            }, 500L);
        } else {
            if (!VideoUtils.isNetworkConnected(ApplicationHolder.getApplication())) {
                if (player != null) {
                    player.showNetworkError();
                }
            }
        }
        // 监听键盘显示隐藏
        Rect outRect = new Rect();
        // The visible frame's bottom is captured here, with no keyboard on screen yet, as the
        // baseline for keyboard detection.
        rootLayout.getWindowVisibleDisplayFrame(outRect);
        screenBottom = outRect.bottom;
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        loadConsultCount();
    }

    int screenBottom;
    /**
     * Acts only while the complaint dialog exists. With a baseline of 1920, a visible bottom of
     * 1100 counts as the keyboard opening, which pauses playback and moves the dialog to the top.
     * Back at 1850, which is within 130 px of the baseline and comes after a keyboard pause,
     * playback resumes and the dialog returns to the bottom.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (complainPopup == null || (complainPopup != null && complainPopup.getDialog() == null)) {
                return;
            }
            Rect rect = new Rect();
            rootLayout.getWindowVisibleDisplayFrame(rect);
            if (complainPopup != null && complainPopup.getDialog().isShowing() && screenBottom - rect.bottom <= 130 && wasPausedByKeyboard) {
                wasPausedByKeyboard = false;
                complainPopup.setWindowGravity(Gravity.BOTTOM);
                if (player != null) {
                    if (!player.isPlaying()) {
                        Log.e("videostart", "onGlobalLayoutListener");
                        player.start();
                    }
                }
            } else if (complainPopup != null && complainPopup.getDialog().isShowing() && rect.bottom < screenBottom) {
                wasPausedByKeyboard = true;
                complainPopup.setWindowGravity(Gravity.TOP);
                if (player != null) {
                    if (player.isPlaying()) {
                        Log.e("videopause", "onGlobalLayoutListener");
                        player.pause();
                    }
                }
            }
        }
    };

    /**
     * 显示缓存路径选择弹窗
     */
    public PopupWindow pathPopup = null;

    /**
     * Each call inflates a fresh full-screen popup and replaces pathPopup. The current choice is
     * highlighted with a different text color, and the "already shown" flag is saved.
     */
    public void showPathChooser() {

        View contentView = LayoutInflater.from(ApplicationHolder.getApplication()).inflate(
                R.layout.video_dialog_choose_path, null);

        TextView phonespace = (TextView) contentView
                .findViewById(R.id.tv_space_phone1);
        TextView sdspace = (TextView) contentView.findViewById(R.id.tv_space_sd1);

        if (SdCardPrefs.isChooseSdCard(ApplicationHolder.getApplication())) {
            phonespace.setTextColor(getResources().getColor(R.color.download_video_ing_numtv_color));
            sdspace.setTextColor(getResources().getColor(R.color.video_bottom));
        } else {
            phonespace.setTextColor(getResources().getColor(R.color.video_bottom));
            sdspace.setTextColor(getResources().getColor(R.color.download_video_ing_numtv_color));
        }

        pathPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pathPopup.setFocusable(true);
        pathPopup.setOutsideTouchable(true);
        pathPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
        SdCardPrefs.setHasShownChoose(ApplicationHolder.getApplication(), true);

        phonespace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Either tap saves the storage choice before dismissing, so it is stored even if
                // the popup is later torn down.
                SdCardPrefs.setChooseSdCard(ApplicationHolder.getApplication(), false);
                pathPopup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        sdspace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SdCardPrefs.setChooseSdCard(ApplicationHolder.getApplication(), true);
                pathPopup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 显示投诉弹窗
     */
    public Pop_complain complainPopup;

    /**
     * Synchronized, and it reuses one Pop_complain. It shows the dialog in mode 0 only when the
     * fragment is not added, visible or being removed, so repeated taps do not stack dialogs.
     */
    public synchronized void showComplainDialog() {
        if (null == complainPopup) {
            complainPopup = new Pop_complain();
        }
        if (complainPopup != null && complainPopup.isAdded()) {
            getFragmentManager().beginTransaction().remove(complainPopup);
        }

        if (!complainPopup.isAdded() && !complainPopup.isVisible() && !complainPopup.isRemoving()) {
            complainPopup.setComplainMode(0);
            complainPopup.show(getFragmentManager(), "complain");
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in layers, and each early return closes one layer: the
        // landscape list, the path popup, the share dialog, the mobile-data popup, the download
        // popup and fullscreen. Only when none apply does the activity finish.
        if (isTransitioning) return;
        if ((isLandscape) && lectureListView.getVisibility() == View.VISIBLE) { // 当前看到的是列表
            lectureListView.setVisibility(View.GONE);
            lectureListView.startAnimation(slideOutAnim);
            return;
        }

        if (pathPopup != null && pathPopup.isShowing()) { // 路径弹窗
            pathPopup.dismiss();
            return;
        }

        if (null != player) {
            if (null != player.shareDialog) { // 分享弹窗
                if (player.shareDialog.isShowing()) {
                    player.shareDialog.dismiss();
                }
                // The share dialog reference is cleared even when it was not showing, so the next
                // back press can move on to the next layer.
                player.shareDialog = null;
                return;
            }
        }

        // The complaint popup branch has no return, so the same press carries on through the
        // checks below.
        if (complainPopup != null && complainPopup.isVisible()) {// 投诉弹窗
            complainPopup.savePhone();
            complainPopup.dismiss();
        }

        if (runoffPopup != null && runoffPopup.isShowing()) {
            runoffPopup.dismiss();
            return;
        }

        // 缓存弹窗
        if (downloadPopup.isShowing()) {
            SubscriptionManager.getInstance().cancel("popdownloadVideoUrl");
            downloadPopup.dismiss();
            return;
        }

        if (isLandscape) { // 横屏时先退出全屏
            if (null != player) {
                player.performFullscreenClick();
                return;
            }
        }

        // Result code 2 with the current video's name, id and chapter goes back to the caller only
        // after two or more distinct lectures were watched.
        if (this.watchedLectureIds.size() >= 2) {
            Intent intent = new Intent();
            intent.putExtra("videoname", videoName);
            intent.putExtra("videoid", videoId);
            intent.putExtra("chaptername", chapterName);
            setResult(2, intent);
        }

        // Turning off background play before finishing lets onPause and onStop treat this as a
        // foreground exit.
        if (null != player) {
            player.backgroundPlay = false;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Opening the list hides the control bar and the speed panel, and scrolls the list near
        // the current item.
        if (view.getId() == R.id.show_liebiao) {
            if (lectureListView.getVisibility() == View.GONE) {
                player.hideControlBar();
                lectureListView.setVisibility(View.VISIBLE);
                lectureListView.startAnimation(slideInAnim);
                notifyLectureListChanged();
                player.hideSpeedProPanel();
                // 首次打开列表时显示提示图标
                if (SpUtils.getBoolean(ApplicationHolder.getApplication(), "is_first_show_liebiao", true)) {
                    // The first-time hint appears at 500 ms and hides at 3500 ms, about three
                    // seconds on screen. The flag is cleared only at the hide step, so leaving
                    // sooner shows the hint again next time.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listHintIcon.setVisibility(View.VISIBLE);
                            listHintIcon.startAnimation(fadeInAnim);
                        }
                    }, 500L);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listHintIcon.setVisibility(View.GONE);
                            SpUtils.putBoolean(ApplicationHolder.getApplication(), "is_first_show_liebiao", false);
                        }
                    }, 3500L);
                }
            }
        } else if (view.getId() == R.id.sd_ad) {
            long currentTime = System.currentTimeMillis();
            // Clicks less than 2000 ms apart are rejected: a click at t is accepted, one at t +
            // 1500 is refused, and one at t + 2500 is accepted.
            if (currentTime - lastAdClickTime < 2000L) {
                ToastUtils2.show(ApplicationHolder.getApplication(), "别着急，别点那么快...", Toast.LENGTH_SHORT);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            lastAdClickTime = currentTime;
            // The tag was set by showAdImage. Type-2 ad contents open the sell-book popup or send
            // banner broadcasts 16–18, type 3 sends broadcast 7, and type 4 sends broadcast 8 with
            // the classify value.
            NavigatEntity entity = (NavigatEntity) adImage.getTag();
            int type = entity.getType();
            if (type == 2) {
                if (entity.getContent().equals(ApiConfig.adSellBook)) {
                    if (userVideoInfo.isAdVideoBook) {
                        // When the popup is already added, the existing instance is kept;
                        // otherwise a new one is made. It is shown only if not added, visible or
                        // being removed.
                        if (sellBookPopup != null && sellBookPopup.isAdded()) {
                            getFragmentManager().beginTransaction().remove(sellBookPopup);
                        } else {
                            sellBookPopup = new Pop_SellBook();
                        }
                        if (!sellBookPopup.isAdded() && !sellBookPopup.isVisible() && !sellBookPopup.isRemoving()) {
                            sellBookPopup.show(getFragmentManager(), "sellbook");
                        }
                    } else {
                        VideoManager.getInstance().sendAdBannerBroadcast(16, entity.getContent());
                    }
                } else if (entity.getContent().equals(ApiConfig.adContentTwo)) {
                    VideoManager.getInstance().sendAdBannerBroadcast(17, entity.getContent());
                } else if (entity.getContent().equals(ApiConfig.adContentThree)) {
                    VideoManager.getInstance().sendAdBannerBroadcast(18, entity.getContent());
                }
            } else if (type == 3) {
                VideoManager.getInstance().sendAdBannerBroadcast(7, entity.getContent());
            } else if (type == 4) {
                VideoManager.getInstance().sendAdBroadcast(8, entity.getClassify(), entity.getContent());
            }
        } else if (view.getId() == R.id.rl_adclose) {
            adContainer.setVisibility(View.GONE);
            // Each close adds one to "adclosecount", the count showAdImage checks against 2.
            int closeCount = SpUtils.getInt(ApplicationHolder.getApplication(), "adclosecount", 0) + 1;
            SpUtils.putInt(ApplicationHolder.getApplication(), "adclosecount", closeCount);
        } else if (view.getId() == R.id.iv_videolistnonet && VideoUtils.isNetworkConnected(ApplicationHolder.getApplication())) {
            // The no-network icon retries only when a connection exists now: it reloads the
            // consult count, the navigation and the lecture list.
            loadConsultCount();
            fetchNavigatorConfig(VideoManager.getInstance().getVideoAppType(), userVideoInfo.getSkuId());
            loadVideoInfo(false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void initLectureList() {
        lectureAdapter = new VideoListAdapter(this);
        lectureListView.setAdapter(lectureAdapter);
        // Each tap plays the tapped row, refreshes the list highlight, and hides the list one
        // second later.
        lectureListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // 点击章节标题不播放
                for (int i = 0; i < videoListAdapter.chapterPositions.size(); i++) {
                    // chapterPositions.get(i) returns an Integer that is unboxed against the int
                    // position, so a tap on a chapter heading row is ignored.
                    if (videoListAdapter.chapterPositions.get(i) == position) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                }

                if (!SpUtils.getBoolean(ApplicationHolder.getApplication(), "runoffgoon", false)) {
                    SpUtils.getBoolean(ApplicationHolder.getApplication(), "wifisee", true);
                }
                // videoListAdapter.playVideoAt is the entry point that sets up and starts the
                // tapped lecture.
                videoListAdapter.playVideoAt(position); // 播放对应课程
                notifyLectureListChanged(); // 通知列表更改
                // 1秒钟后，启动隐藏动画
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lectureListView.setVisibility(View.GONE);
                        lectureListView.startAnimation(slideOutAnim);
                    }
                }, 1000L);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * 分享信息获取
     */
    public void fetchShareInfo() {
        // Offline calls return at once. A state-0 reply replaces the "ShareInfo" cache entry with
        // the new JSON; errors are only logged.
        if (!VideoUtils.isNetworkConnected(ApplicationHolder.getApplication())) {
            return;
        }
        Observable<BaseModle<ShareInfo>> shareInfoObservable;

        shareInfoObservable = VideoHttp.getKetangService(ApplicationHolder.getApplication()).
                findForceShareList(VideoManager.getInstance().getVideoAppType(), 1);

        Observer<BaseModle<ShareInfo>> observable = new Observer<BaseModle<ShareInfo>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseModle<ShareInfo> baseModle) {

                if (baseModle.getState() == 0) {
                    cache.remove("ShareInfo");
                    ShareInfo shareInfo = baseModle.getResInfo();
                    cache.put("ShareInfo", NBSGsonInstrumentation.toJson(new Gson(), shareInfo));//缓存数据
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("VideoPlayActivity", "getForceShareInfo  onError:" + e.toString());
            }

        };

        // The request runs on the io scheduler, and the result is delivered on the main thread
        // through the activity's bindToLifecycle transformer.
        shareInfoObservable.subscribeOn(Schedulers.io())
                .compose(VideoPlayActivity.this.<BaseModle<ShareInfo>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);

    }

    /**
     * 有讲座数据时播放当前视频，否则重新加载数据
     */
    public void refreshOrPlay() {
        // With no lectures, or with lectureId 0, the page reloads consult count, navigation and
        // lectures; otherwise it replays the current list index.
        if (lectures == null || (lectures != null && lectures.size() <= 0) || lectureId == 0L) {
            loadConsultCount();
            fetchNavigatorConfig(VideoManager.getInstance().getVideoAppType(), userVideoInfo.getSkuId());
            loadVideoInfo(false);
        } else {
            videoListAdapter.playVideoAt(videoListAdapter.currentIndex);
        }
    }

    /**
     * 播放逻辑处理
     */
    public void playDuiaVideo(String id) {
        Log.e("videoplay", "playDuiaVideo");
        // A cachePath passed in by the caller wins. Otherwise a download row with state "true"
        // supplies the offline path. Integer.valueOf throws NumberFormatException for a
        // non-numeric id.
        if (TextUtils.isEmpty(cachePath)) { // 不从缓存页面打开
            if (downloadDao.existsByDuiaId(Integer.valueOf(id))) {// 是否已经在缓存数据库里
                String state = downloadDao.getDownloadState2(Integer.valueOf(id));
                if (state.equals("true")) {
                    cachePath = downloadDao.getFilePath2(Integer.valueOf(id));// 离线播放地址
                } else {
                    cachePath = "";
                }
            } else {
                cachePath = "";
            }
        }
        // The offline path moves into localPlayPath and cachePath is emptied, so the next call
        // resolves its source again.
        if (!cachePath.equals("")) {  // 本地播放
            localPlayPath = cachePath;
            cachePath = "";
            playVideo();
        } else { // 在线播放
            // For online play localPlayPath is cleared, and playVideo itself chooses between a URL
            // request and the connection error.
            localPlayPath = null;
            if (VideoUtils.isNetworkConnected(VideoPlayActivity.this)) {
                playVideo();
            } else {
                playVideo();
            }
        }

        // urlSuffix is static and rebuilt for each play. A target URL that already contains "?"
        // gets "&lectureId=34", and one without gets "?lectureId=34".
        AnswerQuestionView.urlSuffix = "";
        if (extraTabAdapter.getTargetUrl().contains("?")) {
            AnswerQuestionView.urlSuffix += "&lectureId=" + lectureId;
        } else {
            AnswerQuestionView.urlSuffix += "?lectureId=" + lectureId;
        }

        chapterAdapter.setPosition(lecturePosition);
        extraTabAdapter.onResume();
    }

    /**
     * 新的Intent到达后播放对应视频
     */
    public void playPendingVideo() {
        // A new intent only sets fields; the video plays here and only when the player is not in
        // background play. The flag is then cleared.
        if (isNewIntent && !player.backgroundPlay) {
            playDuiaVideo(videoId);
            isNewIntent = false;
        }
    }

    /**
     * 切换线路后播放当前讲座的视频
     */
    public void playCurrentLecture() {
        // Unlike playVideo, this keeps the current videoLine and skips the list and lock checks,
        // which is what the line retries need.
        Log.e("videoplay", "playLetvAfterChange");
        player.resetBufferCount();
        // Playback resumes from the saved upload record when it holds a progress value; otherwise
        // it starts at 0.
        UploadBean videoUpload = UploadRecordManager.getInstance().findByLectureAndUser(lectureId, userVideoInfo.getUserId(), this);
        if (videoUpload != null && !TextUtils.isEmpty(videoUpload.getProgress())) {
            Lecture lecture = VideoRepository.getInstance(this.getBaseContext()).getLecture(VideoPlayActivity.this, lectureId);
            player.setLastPosition(VideoManager.getInstance().getSeekPositionMs(lecture, videoUpload));
        } else {
            player.setLastPosition(0);
        }
        player.setTitle(videoName);
        if (TextUtils.isEmpty(localPlayPath)) { // 是否播放本地视频
            if (VideoUtils.isNetworkConnected(VideoPlayActivity.this)) {
                requestVideoUrl();
            } else {
                if (player != null) {
                    player.showConnectionError();
                }
            }
        } else {
            Log.e("videoplay", localPlayPath);
            player.setDataSource(localPlayPath);
            player.setShowDis(false);
        }
        // Cleared here as in playVideo, so a later lecture load does not replay the list index.
        needsInitialLoad = false;
    }

    /**
     * 播放下一个视频
     */
    public void playNextVideo() {
        Log.e("videoplay", "playNextVideo");
        // Every advance starts a new play session id.
        playSessionId = UUID.randomUUID().toString();

        // The current lecture is found by id in the list pager's lectures; if it is not there,
        // nothing happens.
        for (int i = 0; i < videoListAdapter.lectures.size(); i++) {
            if (videoId.equals(String.valueOf(videoListAdapter.lectures.get(i).id))) {
                // On the last entry playback stops with a toast, and the progress is saved.
                if (i == videoListAdapter.lectures.size() - 1) { // 最后一节了
                    ToastUtils2.show(ApplicationHolder.getApplication(), "本章视频结束!", Toast.LENGTH_SHORT);
                    videoListAdapter.saveProgress(player.getWatchTime());
                    videoListAdapter.refreshUserInfo();
                    return;
                }
                // The second-to-last entry also counts as the end when the next entry has the same
                // id, so a lecture listed twice in a row does not replay.
                if (videoListAdapter.lectures.size() > 1 && (i < videoListAdapter.lectures.size() - 1) && i == videoListAdapter.lectures.size() - 2 && (videoListAdapter.lectures.get(i).id == videoListAdapter.lectures.get(i + 1).id)) {
                    // 最后一节了
                    ToastUtils2.show(ApplicationHolder.getApplication(), "本章视频结束!", Toast.LENGTH_SHORT);
                    videoListAdapter.saveProgress(player.getWatchTime());
                    videoListAdapter.refreshUserInfo();
                    return;
                }

                if (userVideoInfo.isShowChapterName()) {
                    // 跳过章节标题所在的位置
                    for (int j = 0; j < videoListAdapter.chapterPositions.size(); j++) {
                        // With chapter headings, the next index skips them: a heading at 2 with i
                        // < 2 jumps to i + 3. A heading at i or i + 1, or i = 0, jumps to i + 2.
                        // For headings [0, 5] and i = 4, the heading at 5 gives 6. With no match
                        // the code falls through to i + 1.
                        if (videoListAdapter.chapterPositions.get(j) == 2 && i < 2) {
                            videoListAdapter.playVideoAt(i + 3);
                            return;
                        }
                        if (videoListAdapter.chapterPositions.get(j) == i + 1 ||
                                videoListAdapter.chapterPositions.get(j) == i || i == 0) {
                            videoListAdapter.playVideoAt(i + 2);
                            return;
                        }
                    }
                }
                videoListAdapter.playVideoAt(i + 1);
                return;
            }
        }

    }

    /**
     * 播放视频入口
     */
    public void playVideo() {
        Log.e("videoplay", "playVideo :" + lectures);
        Log.e("videoplay", "playVideo new :" + videoListAdapter.lectures);
        // An empty list or an out-of-range lecturePosition returns without playing.
        if (videoListAdapter.lectures.size() == 0 || lecturePosition >= videoListAdapter.lectures.size()) {
            return;
        }

        // A locked lecture shows the loading view and does not request a URL.
        if (videoListAdapter.lectures.get(lecturePosition).isLock) {
            player.showLoading();
            return;
        }

        player.resetBufferCount();
        // Each new video starts on the configured default line, so a line switch made for the last
        // video does not carry over.
        videoLine = defaultLine;

        UploadBean videoUpload = UploadRecordManager.getInstance().findByLectureAndUser(lectureId, userVideoInfo.getUserId(), this);
        if (videoUpload != null && !TextUtils.isEmpty(videoUpload.getProgress())) {
            Lecture lecture = VideoRepository.getInstance(this.getBaseContext()).getLecture(VideoPlayActivity.this, lectureId);
            player.setLastPosition(VideoManager.getInstance().getSeekPositionMs(lecture, videoUpload));
        } else {
            player.setLastPosition(0);
        }

        player.setTitle(videoName);
        // An empty localPlayPath means streaming: with a network the URLs are requested, and
        // without one the connection error shows. Otherwise the local file is set directly.
        if (TextUtils.isEmpty(localPlayPath)) { // 是否播放本地视频
            if (VideoUtils.isNetworkConnected(VideoPlayActivity.this)) {
                requestVideoUrl();
            } else {
                if (player != null) {
                    player.showConnectionError();
                }
            }
        } else {
            Log.e("videoplay", localPlayPath);
            player.setDataSource(localPlayPath);
            player.setShowDis(false);
        }

        needsInitialLoad = false;
    }

    /**
     * 按保存的位置播放
     */
    public void playSavedPosition() {
        // "playVipOtherPosition" falls back to lecturePosition when it is unset; onDestroy resets
        // it to 0.
        if (videoListAdapter != null) {
            videoListAdapter.playVideoAt(SpUtils.getInt(this, "playVipOtherPosition", lecturePosition));
        }
    }

    /**
     * 联网获取视频列表
     */
    public void loadVideoInfo(final boolean refresh) {
        // With refresh true the data is still saved and downloads repaired, but loadLectureData
        // returns early, so the current lecture fields stay. Offline, the error view shows only
        // for a non-refresh call with no local file.
        if (userVideoInfo == null) {
            return;
        }

        if (!VideoUtils.isNetworkConnected(ApplicationHolder.getApplication())) {
            if (player != null && !refresh && TextUtils.isEmpty(localPlayPath)) {
                player.showNetworkError();
            }
            return;
        }

        Observable<BaseModle<Video>> observable = null;
        // ApiConfig.videoApiType 1 selects one lecture service, and every other value selects the
        // second.
        if (ApiConfig.videoApiType == 1) {
            observable = VideoHttp.getDuiaService(ApplicationHolder.getApplication()).getCourseLectures(courseId);
        } else {
            observable = VideoHttp.getRuhangService(ApplicationHolder.getApplication()).getCourseLectures(courseId);
        }

        Observer<BaseModle<Video>> subscriber = new Observer<BaseModle<Video>>() {
            @Override
            public void onError(Throwable e) {
                Log.e("videoPlayActivity", "getDataByNet 联网获取视频列表数据 onError exception:" + e.toString());
                if (player != null) {
                    player.showNetworkError();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseModle<Video> videoBaseModle) {
                // States other than -1 and 0 fall through with no action.
                switch (videoBaseModle.getState()) {
                    // 服务器发生异常
                    case -1: {
                        if (!TextUtils.isEmpty(videoBaseModle.getStateInfo())) {
                            Log.e("videoPlayActivity", "getDataByNet 联网获取视频列表数据 server exception:" + videoBaseModle.getStateInfo());
                        }
                        break;
                    }
                    // 获取视频列表成功
                    case 0: {
                        noNetIcon.setVisibility(View.GONE);
                        videoListAdapter.reload();
                        // The list is reloaded first, and the current index plays only if the
                        // launch had no lecture and the reply has data.
                        if (videoBaseModle.getResInfo() != null && needsInitialLoad) {
                            videoListAdapter.playVideoAt(videoListAdapter.currentIndex);
                        }
                        chapterAdapter.refreshData();
                        extraTabAdapter.onResume();
                        if (lectureAdapter != null) {
                            lectureAdapter.refreshData();
                            lectureAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        };


        // doOnNext sits after subscribeOn(io), so saving, the download repair and loadLectureData
        // all finish on the io thread before onNext reaches the main thread.
        observable.subscribeOn(Schedulers.io()).compose(VideoPlayActivity.this.<BaseModle<Video>>bindToLifecycle())
                .doOnNext(new Consumer<BaseModle<Video>>() { // 请求成功后先把数据存入本地数据库
                    @Override
                    public void accept(@NonNull BaseModle<Video> videoBaseModle) throws Exception {
                        // The course image is copied into coverUrl and onto the course before it
                        // is saved, so the stored course carries its cover.
                        if (videoBaseModle.getState() == 0 && videoBaseModle.getResInfo() != null) {
                            coverUrl = videoBaseModle.getResInfo().getCourse().getImage();
                            videoBaseModle.getResInfo().getCourse().setCoverUrl(coverUrl);
                            VideoRepository.getInstance(VideoPlayActivity.this.getBaseContext()).saveVideo(ApplicationHolder.getApplication(),
                                    videoBaseModle.getResInfo());
                            syncChapterDownloads();
                            loadLectureData(refresh);
                        }
                    }
                })
                .observeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 从本地数据库加载讲座数据
     */
    private void loadLectureData(boolean refresh) {

        if (refresh) {
            return;
        }

        // Course and lectures come from the repository that loadVideoInfo has just filled.
        course = VideoRepository.getInstance(VideoPlayActivity.this.getBaseContext()).getCourse(ApplicationHolder.getApplication(), userVideoInfo.getDicCodeId(), userVideoInfo.getCourseId());

        Chapters chapter = VideoRepository.getInstance(this.getBaseContext()).getFirstChapter(ApplicationHolder.getApplication(), userVideoInfo);

        // When a first chapter exists, its lectures are used; otherwise the flat lecture list is
        // used. In both cases the first lecture becomes current, but only when the course was
        // found.
        if (chapter != null) {
            lectures = VideoRepository.getInstance(this.getBaseContext()).getLecturesByChapter(ApplicationHolder.getApplication(), chapter.getId());
            if (lectures != null && lectures.size() > 0) {
                if (course != null) {
                    videoName = lectures.get(0).getLectureName();
                    lectureId = lectures.get(0).getId();
                    chapterId = lectures.get(0).getChapterId();
                    videoId = String.valueOf(lectures.get(0).getId());
                }
            }
        } else {
            lectures = VideoRepository.getInstance(this.getBaseContext()).getVideoByInfo(ApplicationHolder.getApplication(), userVideoInfo).getLectures();
            if (lectures != null && lectures.size() > 0) {
                if (course != null) {
                    videoName = lectures.get(0).getLectureName();
                    lectureId = lectures.get(0).getId();
                    chapterId = lectures.get(0).getChapterId();
                    videoId = String.valueOf(lectures.get(0).getId());
                }
            }
        }

        // The count is rebuilt from zero: study counts of 10, 25 and 5 give 40.
        totalStudyNum = 0;
        if (lectures != null && lectures.size() > 0) {
            for (Lecture lecture : lectures) {
                totalStudyNum += lecture.getStudyNum();
            }
        }

        if (player != null) {
            player.setNum(totalStudyNum);
        }
    }

    /**
     * 请求视频播放URL
     */
    private void requestVideoUrl() {
        // The request is sent with courseId, lectureId, videoLine, videoType and the fixed value
        // 2, using sInstance as the Context.
        if (!VideoUtils.isNetworkConnected(sInstance)) {
            return;
        }
        Observable<BaseModle<List<VideoUrlBean>>> observable = VideoHttp.getVideoService(sInstance).getVideoUrl(courseId,
                lectureId, videoLine, videoType, 2);
        Log.e("videourl", "courseId:" + courseId + "int_id:" + lectureId + "videoline:" + videoLine + "videoType:" + videoType);
        Observer<BaseModle<List<VideoUrlBean>>> subscriber = new Observer<BaseModle<List<VideoUrlBean>>>() {
            @Override
            public void onError(Throwable e) {
                Log.e("Videourl", "error:" + e.toString());
                // The failure event records the four request parameters before the retry or error
                // decision.
                Map<String, String> map = new HashMap<>();
                map.put("courseId", "" + courseId);
                map.put("int_id", "" + lectureId);
                map.put("videoline", "" + videoLine);
                map.put("videoType", "" + videoType);
                MobclickAgent.onEvent(ApplicationHolder.getApplication(), "videourlerror", map);
                // The first failure switches line through retryOtherLine; once a retry has
                // happened, the connection error shows.
                if (!hasRetried) {
                    retryOtherLine();
                } else {
                    if (player != null) {
                        player.showConnectionError();
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseModle<List<VideoUrlBean>> videoUrlModle) {
                // A non-zero state is treated like a network error: one line switch, then the
                // error view.
                if (videoUrlModle.getState() != 0) {
                    if (!hasRetried) {
                        retryOtherLine();
                    } else {
                        if (player != null) {
                            player.showConnectionError();
                        }
                    }
                } else {
                    Log.e("Videourl", "videorul");
                    videoUrls = videoUrlModle.getResInfo();
                    player.setShowDis(true);
                    // A success state with an empty URL list also counts as a failure.
                    if (videoUrls.size() > 0) {// 请求成功但数据可能为空
                        player.setVideoUrlList(videoUrls);
                    } else {
                        if (!hasRetried) {
                            retryOtherLine();
                        } else {
                            if (player != null) {
                                player.showConnectionError();
                            }
                        }
                    }
                }
            }
        };

        observable.subscribeOn(Schedulers.io()).compose(VideoPlayActivity.this.<BaseModle<List<VideoUrlBean>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    /**
     * 初始化动画
     */
    private void loadAnimations() {
        AnimationUtils.loadAnimation(this, R.anim.alpha_hide);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
        // 视频列表显示隐藏动画
        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
    }

    /**
     * This and onEvent both subscribe to VideoRefreshEvent, so each such post both unlocks the
     * screen and reloads the list.
     */
    @Subscribe
    public void onUnlockEvent(VideoRefreshEvent screenStateEvent) {
        player.unlockScreen();
    }

    /**
     * 方向监听开关事件
     */
    @Subscribe
    public void onScreenOrientationEvent(ScreenOrientationEvent event) {
        // State 1 creates and enables a new listener, state 2 disables the current one, and any
        // other state is ignored.
        if (1 == event.getState()) {
            enableOrientationListener();
        } else if (2 == event.getState()) {
            disableOrientationListener();
        }
    }

    /**
     * Reloads the list, rechecks study permission, then plays the saved position.
     */
    @Subscribe
    public void onEvent(VideoRefreshEvent videoLockEvent) {
        videoListAdapter.reload();
        player.checkStudyPermission();
        playSavedPosition();
    }

    /**
     * 补充上传记录的进度
     */
    public void applyUploadProgress(List<Lecture> newLectuires) {
        // Records are looked up by the user info's course id unless this activity's courseId is
        // -1, in which case dicCodeId is used.
        if (courseId != -1) {
            uploadBeans = UploadRecordManager.getInstance().findByCourseAndUser(this, userVideoInfo.getCourseId(), userVideoInfo.getUserId());
        } else {
            uploadBeans = UploadRecordManager.getInstance().findByCourseAndUser(this, dicCodeId, userVideoInfo.getUserId());
        }
        if (uploadBeans != null && uploadBeans.size() > 0) {
            if (newLectuires != null && newLectuires.size() > 0) {
                for (UploadBean uploadBean : uploadBeans) {
                    for (Lecture item : newLectuires) {
                        // The loop compares every record with every lecture and updates only the
                        // lectures that have a record.
                        if (uploadBean.getLectureId() == item.getId()) {
                            if (!TextUtils.isEmpty(uploadBean.getProgress())) {
                                if (!TextUtils.isEmpty(item.videoLength)) {
                                    if (item.videoLength.contains(":")) {
                                        // For "mm:ss"-style lengths, the position is progress%
                                        // times the value that DateUtils.parseVideoLength returns,
                                        // ÷ 100 × 1000.
                                        item.setVideoPosition((int) (Float.valueOf(uploadBean.getProgress())
                                                * coreutils.DateUtils.parseVideoLength(item.videoLength) / 100.0F * 1000.0F));
                                    } else {
                                        // For a plain number: progress "50" and length "600" give
                                        // 50 × 600 / 100 × 1000 = 300000 ms.
                                        item.setVideoPosition((int) (Float.valueOf(uploadBean.getProgress())
                                                * Integer.parseInt(item.videoLength) / 100.0F * 1000.0F));
                                    }
                                } else {
                                    item.setVideoPosition(0L);
                                }

                                // The progress is cut to an int, so "37.8" becomes 37.
                                int progress = (int) (Float.valueOf(uploadBean.getProgress()) * 1.0F);
                                item.setProgress(progress);
                            } else {
                                // An empty progress sets the progress to 0 and leaves the video
                                // position as it was.
                                item.setProgress(0);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing hooks wrap the lifecycle call on both sides.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Each resume reloads the failure list, repairs download states, resumes the player, refreshes
     * the user info, the list and the ads, and reports the session on the first resume.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        Log.e("VideoPlayActivity", "onResume" + lectureId);
        super.onResume();

        VideoManager.getInstance().sendMenuBroadcast(21);

        String reloaddata = cache.getAsString("reloadlist");
        Type type = new TypeToken<List<ReloadVideo>>() {
        }.getType();
        ApiConfig.videoEnv = SpUtils.getInt(getBaseContext(), "video_env", 3);
        // Gson returns null for a null string, so a missing "reloadlist" entry becomes the empty
        // list set below.
        reloadVideos = (List<ReloadVideo>) NBSGsonInstrumentation.fromJson(new Gson(), reloaddata, type);
        if (reloadVideos == null) {
            reloadVideos = new ArrayList<>();
        }
        // The repair runs on every resume, so files deleted while the page was in the background
        // are noticed.
        syncDownloadState();

        if (null != player) {
            if (!player.backgroundPlay) {
                // Playback resumes only on later resumes and only when not playing in the
                // background; the timing span restarts at the same point.
                if (!isFirstResume) {
                    player.onResumePlayback();
                }
                resumeTime = System.currentTimeMillis();
            }
            // Returning to the foreground puts the background service back in state 0.
            if (player.backgroundPlay) {// 回到前台时停止后台播放服务
                VideoPlayerService.setState(0);
            }
        }
        // The user info is read again, since VIP or login state may have changed while another
        // screen was open.
        UserVideoInfo info = userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(this);
        if (videoListAdapter != null) {
            videoListAdapter.setUserInfo(info);
            videoListAdapter.startXnTimer();
            videoListAdapter.reload();
            refreshCourseDownloads();
        }

        // When the download popup is open and "isgoonvideo" is set, the selected download runs its
        // VIP check again.
        if (downloadPopup != null && downloadPopup.isShowing() && SpUtils.getBoolean(ApplicationHolder.getApplication(), "isgoonvideo", false)) {
            downloadPopup.checkVipAndDownload(downloadPopup.selectedPosition);
        }
        if (extraTabAdapter != null) {
            extraTabAdapter.onResume();
        }

        refreshAdEntities();

        // The session is reported only on the first resume; onDestroy reports again at exit.
        if (isFirstResume) { // 首次
            reportSession(String.valueOf(System.currentTimeMillis()));
        }
        isFirstResume = false;

        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 刷新广告实体
     */
    private void refreshAdEntities() {
        // Does nothing until the list pager exists. Side entries with classify 1 and the xn ad
        // content go to the list, and classify 2 entries go to the ad slot.
        if (videoListAdapter != null) {
            for (NavigatEntity entity : sideEntities) {
                if (entity.getClassify() == 1) {
                    if (entity.getContent().equals(ApiConfig.xnAdContent)) {
                        videoListAdapter.showXnAd(entity.getImageUrl());
                    }
                } else if (entity.getClassify() == 2) {
                    showAdEntry(entity);
                }
            }
            // Only the first extra entry is shown, and it goes into the same ad slot.
            if (extraEntities.size() > 0) {
                NavigatEntity extraEntity = extraEntities.get(0);
                showAdEntry(extraEntity);
            }
        }

    }

    @Override
    protected void onPause() {
        Log.e("VideoPlayActivity", "生命周期：onPause" + System.currentTimeMillis());
        super.onPause();
        // Pausing stops the player, banks the play time, and saves progress only when the
        // "study"+courseId flag is false; it defaults to true.
        if (null != player && !player.backgroundPlay) {
            player.pause();
            recordPlayTime();
            if (videoListAdapter != null && !SpUtils.getBoolean(VideoPlayActivity.this, "study" + courseId, true)) {
                videoListAdapter.saveProgress(player.getWatchTime());
            }
        }
        // The list pager is released only when playback is not continuing in the background.
        if (videoListAdapter != null && !player.backgroundPlay) {
            videoListAdapter.release();
        }

    }

    /**
     * 累计当天播放时长
     */
    public void recordPlayTime() {
        // A span from resume to pause of five minutes adds 300000 ms.
        totalPlayTime += System.currentTimeMillis() - resumeTime;
        // The date stamp lets initResources restore the total only on the same day.
        SpUtils.putLong(VideoPlayActivity.this, "playvideoDate", System.currentTimeMillis());
        SpUtils.putLong(VideoPlayActivity.this, "playVideoTime", totalPlayTime);
    }

    /**
     * 播放进度保存
     */
    public void saveStudyProgress() {
        // Same gate as onPause: progress is saved only when the "study"+courseId flag is false.
        if (videoListAdapter != null) {
            if (!SpUtils.getBoolean(ApplicationHolder.getApplication(), "study" + courseId, true)) {
                videoListAdapter.saveProgress(player.getWatchTime());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Playback is deferred: this only sets fields, and playPendingVideo starts the video.
        isNewIntent = true;

        // Unlike initResources, this branch keeps the current dic code, course and sku ids and
        // applies no five-second backoff.
        if (intent.getBooleanExtra("fromapp", false)) {
            videoName = intent.getStringExtra("videoName");
            lectureId = intent.getLongExtra("id", 0L);// 当前讲座的id
            chapterId = intent.getLongExtra("chapterId", 0L);
            intent.getStringExtra("chapterRank");
            playProgress = intent.getLongExtra("play_progress", 0L);
            cachePath = intent.getStringExtra("cacheVideoPlayPath");
            if (null == cachePath) {
                cachePath = "";
            }
            videoId = String.valueOf(lectureId);
        } else {// 通过链接打开
            Uri uri = intent.getData();
            if (uri != null) {
                // The link is split on every "=", and each value is taken up to the next "&". The
                // parameters must come in the order course id, lecture id, sku id. For example
                // "...?a=12&b=34&c=5" gives course 12, lecture 34, sku 5. A link with fewer than
                // three "=" or with a non-numeric value is ignored, and the current ids are kept.
                try {
                    String[] split = (uri.toString()).split("=");
                    String courseId2 = (split[1].split("&"))[0];
                    String int_id = (split[2].split("&"))[0];
                    String skuId2 = (split[3].split("&"))[0];
                    int newLectureId = Integer.valueOf(int_id);
                    int newCourseId = Integer.valueOf(courseId2);
                    int newSkuId = Integer.valueOf(skuId2);
                    this.lectureId = newLectureId;
                    this.courseId = newCourseId;
                    this.skuId = newSkuId;
                    videoId = String.valueOf(lectureId);
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    Log.e("VideoPlayActivity", "onNewIntent uri:" + e.toString());
                    // A malformed link cancels the pending play, so playPendingVideo does nothing.
                    isNewIntent = false;
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // A background player's service is stopped with code 0.
        if (player.backgroundPlay)
            VideoPlayerService.stop(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.isWindowFocused = true;
        }
    }


    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        // The teardown order matters: EventBus is unregistered first so no events arrive
        // mid-teardown, then the player is stopped and released before the session and watch time
        // are reported.
        Log.e("Videourl", "ondestroy");
        Log.e("VideoPlayActivity", "生命周期：onDestroy  ");
        EventBus.getDefault().unregister(this);

        player.stopAndRelease();
        player.releasePlayer(true);
        reportSession(String.valueOf(System.currentTimeMillis()));
        // Broadcast 15 carries the player's watch time.
        VideoManager.getInstance().sendWatchTimeBroadcast(15, player.getWatchTime());
        isWindowFocused = false;
        if (null != downloadPopup) {
            downloadPopup = null;
        }

        // Ends the native profiling that initResources began.
        IjkMediaPlayer.native_profileEnd();
        if (chapterAdapter != null) {
            chapterAdapter.release();
        }

        if (player != null) {
            player.releaseDialogs();
        }

        // Stops the orientation listener and unregisters the three receivers.
        unregisterReceivers();

        if (lifecycleCallbacks != null) {
            getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (uploadServiceManager != null) {
            uploadServiceManager.dispose();
        }

        if (rootLayout != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        // 友盟统计进入视频页面的停留时长
        long stickTime = System.currentTimeMillis() - startTime;
        // The stay time is measured from startTime in initLayout and is sent with VIP and sku
        // breakdowns.
        Map<String, String> stickMap = new HashMap<>();
        stickMap.put("enter_video_all", "全部用户");
        stickMap.put("enter_video_vip", this.userVideoInfo.isVipUser() ? "vip" : "非vip");
        stickMap.put("enter_video_sku", String.valueOf(this.userVideoInfo.getSkuId()));
        MobclickAgent.onEventValue(this.getBaseContext(), "video_watchtime", stickMap, (int) stickTime);


        // Resets both saved list positions so the next opening starts clean.
        SpUtils.putInt(VideoPlayActivity.this, "playVipOtherPosition", 0);//恢复初始值
        SpUtils.putInt(VideoPlayActivity.this, "playOtherPosition", 0);

        super.onDestroy();

        // The static instance and the app context are cleared after super.onDestroy, so
        // getInstance returns null from here on.
        sInstance = null;
        appContext = null;
        if (uploadBeans != null) {
            uploadBeans.clear();
            uploadBeans = null;
        }
        VideoPlayerService.setState(0);
    }

    /**
     * Resizes the player and the list for the new orientation, then forwards the change to the
     * player.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (isTransitioning) return;

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isLandscape = Boolean.FALSE;
            // In portrait the player spans the width at 16:9: a width of 1080 gives 607.5, cut to
            // 607.
            ViewGroup.LayoutParams playParams = player.getLayoutParams();
            playParams.width = getScreenWidth();
            playParams.height = (int) (getScreenWidth() * 9 / 16.0f);
            player.setLayoutParams(playParams);
            isTransitioning = false;
            if (lectureListView.getVisibility() == View.VISIBLE) {
                lectureListView.setVisibility(View.GONE);
                lectureListView.startAnimation(slideOutAnim);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            listToggleLayout.setVisibility(View.GONE);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int screenWidth = getScreenWidth();
            int screenHight = getScreenHeight();
            ViewGroup.LayoutParams playParams = player.getLayoutParams();
            // Wider than 16:9 gets pillarboxed: on 2340 × 1080, 2.17 > 1.78, so width = 1080 × 16
            // / 9 = 1920 and height = 1080. Narrower screens fill the whole screen.
            if ((screenWidth * 1.0) / screenHight > (16.0 / 9.0)) {// 屏幕比16:9更宽
                playParams.width = (screenHight * 16 / 9);
                playParams.height = screenHight;
            } else {
                playParams.width = screenWidth;
                playParams.height = screenHight;
            }
            player.setLayoutParams(playParams);
            ViewGroup.LayoutParams listParams = lectureListView.getLayoutParams();
            // The side list takes 3/7 of the width: 2340 × 3 / 7 = 1002.
            listParams.width = screenWidth * 3 / 7;
            lectureListView.setLayoutParams(listParams);

            bottomLayout.setVisibility(View.GONE);
            isLandscape = Boolean.TRUE;
            listToggleLayout.setVisibility(View.VISIBLE);
            // The soft keyboard is hidden on entering landscape, and any failure is ignored.
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            } catch (Exception ex) {
            }
        }

        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    public Pop_SellBook sellBookPopup;

    public String getCachePath() {
        return cachePath;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getPlayType() {
        return playType;
    }

    public void commitConsult() {

        // The consult request is sent and forgotten: the reply is ignored and errors are only
        // logged.
        Observable<BaseModle> observable = VideoHttp.getDuiaService(sInstance).commitConsult(courseId);
        Observer<BaseModle> subscriber = new Observer<BaseModle>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseModle baseModel) {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("VideoPlayActivity", "commitConsult exception:" + e.toString());
            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(VideoPlayActivity.this.<BaseModle>bindToLifecycle()).subscribe(subscriber);
    }

    public boolean isSwitchingLine() {
        return isSwitchingLineFlag;
    }


    /**
     * The lecture id and complaint type 0 are stored and the complaint flag cleared before the
     * complaint dialog opens.
     */
    public void showErrorDialog() {
        Log.e("showErrorDialog", "showErrorDialog");
        SpUtils.putInt(ApplicationHolder.getApplication(), "complainVideoId", (int) lectureId);
        SpUtils.putBoolean(ApplicationHolder.getApplication(), "iscomplain", false);
        SpUtils.putInt(VideoPlayActivity.sInstance, "complainType", 0);
        player.hideLoading();
        showComplainDialog();
    }

    public void stopPlayback() {
        player.stopAndRelease();
    }

    public PopupWindow runoffPopup = null;

    /**
     * The popup is created on the first call and reused afterwards. "Continue" sends course
     * broadcast 6 and closes the popup; the other button only closes it.
     */
    public void showRunoffDialog() {
        View contentView = LayoutInflater.from(sInstance).inflate(
                R.layout.video_dialog_choose_runoff, null);

        TextView runoffTitle = (TextView) contentView.findViewById(R.id.runoff_title);
        TextView runoffContent = (TextView) contentView.findViewById(R.id.runoff_content);
        TextView runoffGoon = (TextView) contentView.findViewById(R.id.tv_goon);
        TextView wifiState = (TextView) contentView.findViewById(R.id.tv_wifistate);

        runoffTitle.setText(getString(R.string.video_vip_course_pop_title));
        runoffContent.setText(getString(R.string.video_vip_course_pop_content));
        runoffGoon.setText(getString(R.string.video_vip_course_pop_yes));
        wifiState.setText(getString(R.string.video_vip_course_pop_no));

        if (runoffPopup == null) {
            runoffPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        runoffPopup.setFocusable(true);
        runoffPopup.setOutsideTouchable(true);
        runoffPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);

        runoffGoon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                VideoManager.getInstance().sendCourseBroadcast(6, null, null, "");
                runoffPopup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        wifiState.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                runoffPopup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public int getVideoLine() {
        return videoLine;
    }

    /**
     * It skips when fewer than 86,400,000 ms have passed since the last fetch for this course or
     * when offline; 23 hours after a fetch it skips, 25 hours after it asks again.
     */
    protected void loadConsultCount() {
        if ((System.currentTimeMillis() - SpUtils.getLong(VideoPlayActivity.this, "consultlast" + courseId, 0L)) <= 86400000L
                || !VideoUtils.isNetworkConnected(ApplicationHolder.getApplication())) {
            return; // 一天之内已经获取过咨询人数
        }
        // Only ApiConfig.videoApiType 1 has this endpoint.
        if (ApiConfig.videoApiType != 1) {
            return;
        }
        Observable<BaseModle<ConsultBean>> observable = VideoHttp.getDuiaService(ApplicationHolder.getApplication()).getZixunCount(courseId);
        Observer<BaseModle<ConsultBean>> subscriber = new Observer<BaseModle<ConsultBean>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BaseModle<ConsultBean> consultBeanBaseModle) {
                switch (consultBeanBaseModle.getState()) {
                    // 服务器发生异常
                    case -1: {
                        if (!TextUtils.isEmpty(consultBeanBaseModle.getStateInfo())) {
                            Log.e("videoPlayActivity", "getDataByNet 联网获取咨询人数 server exception:" + consultBeanBaseModle.getStateInfo());
                        }
                        break;
                    }
                    // 获取咨询人数成功
                    case 0: {
                        if (consultBeanBaseModle.getResInfo() != null && functionFragment != null) {
                            functionFragment.setConsultCount(consultBeanBaseModle.getResInfo().getCount());
                        }
                        break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("videoPlayActivity", "getConsult 联网获取咨询人数 onError exception:" + e.toString());
            }
        };

        observable.subscribeOn(Schedulers.io()).compose(VideoPlayActivity.this.<BaseModle<ConsultBean>>bindToLifecycle())
                .doOnNext(new Consumer<BaseModle<ConsultBean>>() { // 记录获取时间和咨询人数
                    @Override
                    public void accept(@NonNull BaseModle<ConsultBean> consultBeanBaseModle) throws Exception {
                        // The time stamp is written only when data came back and the fragment
                        // exists, so a failed fetch is retried on the next call.
                        if (consultBeanBaseModle.getResInfo() != null && functionFragment != null) {
                            SpUtils.putLong(VideoPlayActivity.this, "consultlast" + courseId, System.currentTimeMillis());
                            SpUtils.putInt(VideoPlayActivity.this, "consult" + courseId, consultBeanBaseModle.getResInfo().getCount());
                        }
                    }
                }).observeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void refreshFunctionFragment() {
        if (functionFragment != null) {
            functionFragment.dismissMorePopup();
        }
    }

    private FunctionFragment functionFragment;

    public void hideLectureList() {
        if (lectureListView.getVisibility() == View.VISIBLE) { // 当前可见
            // The list is scrolled to one row above the current index, so the current item sits
            // just below the top.
            lectureListView.setSelection(videoListAdapter.currentIndex - 1);
            lectureAdapter.notifyDataSetChanged();

            lectureListView.setVisibility(View.GONE); // 隐藏
            lectureListView.startAnimation(slideOutAnim); // 启动隐藏动画
        }
    }

    /**
     * Only hides the speed panel; playback state is not changed.
     */
    public void pausePlayer() {
        if (null != player) {
            player.hideSpeedProPanel();
        }
    }

    /**
     * Sizes the player to the screen width at 16:9, the same rule as the portrait branch in
     * onConfigurationChanged.
     */
    @Override
    public void initData() {
        ViewGroup.LayoutParams playParams = player.getLayoutParams();
        playParams.width = getScreenWidth();
        playParams.height = (int) (getScreenWidth() * 9 / 16.0f);
        player.setLayoutParams(playParams);
    }

    /**
     * 打开下载弹窗
     */
    public void openDownloadPopup() {
        // Requires user info and a network (a toast shows otherwise), plus checkCanDownload and a
        // loaded lecture list. A second call closes the popup because it toggles.
        if (userVideoInfo != null) {
            if (!VideoUtils.isNetworkConnected(ApplicationHolder.getApplication())) {
                ToastUtils2.show(ApplicationHolder.getApplication(), getResources().getString(R.string.video_nonet), Toast.LENGTH_SHORT);
                return;
            }
            if (VideoManager.getInstance().checkCanDownload(this, userVideoInfo.getDicCodeId(), userVideoInfo.getCourseId()) && lectures != null) {
                toggleDownloadPopup();
            }
        }
    }

    /**
     * EventBus registration here pairs with the unregister in onDestroy; the native profiling
     * started here is ended there too.
     */
    @Override
    public void initResources() {
        Log.e("kjbvideo", "initResources");
        EventBus.getDefault().register(this);
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        UUID.randomUUID().toString();
        playSessionId = UUID.randomUUID().toString();

        // 每天清空一次出错视频记录
        long lastClearTime = SpUtils.getLong(appContext, "lastcleartime", 0L);
        long currentTime = System.currentTimeMillis();
        // The failure list is cleared when more than 86,400,000 ms have passed since the last
        // clear.
        if (currentTime - lastClearTime > 86400000L) {
            SpUtils.putLong(appContext, "lastcleartime", currentTime);
            cache.remove("reloadlist");
        }

        loadVideoSettings();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Managers come before the intent parsing, because the "fromapp" branch reads ids from
        // userVideoInfo.
        initManagers();

        Intent intent = getIntent();
        if (intent.getBooleanExtra("fromapp", false)) {
            videoName = intent.getStringExtra("videoName");
            lectureId = intent.getLongExtra("id", 0L);// 当前讲座的id
            chapterId = intent.getLongExtra("chapterId", 0L);
            intent.getStringExtra("chapterRank");
            playProgress = intent.getLongExtra("play_progress", 0L);
            cachePath = intent.getStringExtra("cacheVideoPlayPath");
            if (null == cachePath) {
                cachePath = "";
            }
            if (playProgress > 5000L) {// 回退5秒
                playProgress -= 5000L;
            }
            videoId = String.valueOf(lectureId);
            // Launches from within the app take dic code, course and sku ids from the user info,
            // not from the intent.
            dicCodeId = userVideoInfo.getDicCodeId();
            courseId = userVideoInfo.getCourseId();
            skuId = userVideoInfo.getSkuId();
        } else {// 通过链接打开
            Uri uri = getIntent().getData();
            if (uri != null) {
                // This follows the same positional parsing as onNewIntent: the first three "="
                // values are course id, lecture id and sku id, in that order. A link with missing
                // or non-numeric parts is ignored, and the ids keep their defaults.
                try {
                    String[] split = (uri.toString()).split("=");
                    String couserId2 = (split[1].split("&"))[0];
                    String int_id = (split[2].split("&"))[0];
                    String skuId2 = (split[3].split("&"))[0];
                    int newLectureId = Integer.valueOf(int_id).intValue();
                    int newCourseId = Integer.valueOf(couserId2);
                    int newSkuId = Integer.valueOf(skuId2);
                    lectureId = newLectureId;
                    courseId = newCourseId;
                    skuId = newSkuId;
                    videoId = String.valueOf(lectureId);
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    Log.e("VideoPlayActivity", "initResources uri:" + e.toString());
                }
            }
        }

        try {
            if (VideoUtils.isToday(SpUtils.getLong(ApplicationHolder.getApplication(), "playvideoDate", 0L))) {
                totalPlayTime = SpUtils.getLong(ApplicationHolder.getApplication(), "playVideoTime", 0L);
            }
        } catch (Exception e) {
            Log.e("videoPlayActivity", "time IsToday:" + e.toString());
        }

        // 监听网络状态改变
        IntentFilter networkIntentFilter = new IntentFilter();
        networkIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The three receivers registered here are removed by unregisterReceivers during onDestroy.
        registerReceiver(networkReceiver, networkIntentFilter);
        // 注册home键广播
        IntentFilter homeIntentfilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        registerReceiver(homeKeyReceiver, homeIntentfilter);
        IntentFilter payFilter = new IntentFilter();
        payFilter.addAction(this.getBaseContext().getPackageName() + ".book.wxpay");
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(payReceiver, payFilter);

        // The background player service is started on every launch; onResume and onDestroy set its
        // state to 0.
        VideoPlayerService.start();

        // With no lecture id, the network load picks the first lecture and plays it. Otherwise the
        // course, chapter and lectures are built on a new thread.
        if (lectureId == 0L) {
            // 没有指定视频时，加载完视频信息后再播放
            needsInitialLoad = true;
            loadVideoInfo(false);
        } else {
            // The emitter sends one item and never completes; it only moves the work onto a new
            // thread.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                    e.onNext("1");
                }
            }).compose(VideoPlayActivity.this.<String>bindToLifecycle()).observeOn(Schedulers.newThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            if (courseId != -1) {
                                course = CourseManager.getInstance().getCourseById(VideoPlayActivity.this, courseId);
                            } else {
                                course = CourseManager.getInstance().getCourseByDicCode(VideoPlayActivity.this, dicCodeId);
                            }
                            // The chapter lookup gives the chapter name and id, and a missing
                            // chapter leaves the name empty.
                            if (lectureDao.getChapterOfLecture(VideoPlayActivity.this, lectureId) != null) {
                                chapterName = lectureDao.getChapterOfLecture(VideoPlayActivity.this, lectureId).getChapterName();
                                chapterId = lectureDao.getChapterOfLecture(VideoPlayActivity.this, lectureId).getId();
                            } else {
                                chapterName = "";
                            }
                            if (course != null)
                                coverUrl = course.getCoverUrl();
                            if (userVideoInfo.isShowChapterName()) {// 显示章节名称
                                chapters = VideoRepository.getInstance(VideoPlayActivity.this.getBaseContext()).getVideoByInfo(VideoPlayActivity.this, userVideoInfo).getChapters();
                                if (chapters == null) {
                                    Log.e("VideoPLayActivity", "获取全局数据失败！+++++++++++++++++++++");
                                    ToastUtils2.show(VideoPlayActivity.this, "获取数据失败！", Toast.LENGTH_SHORT);
                                } else {
                                    // With chapter sizes 3 and 2, lectureIndexes becomes [4, 7].
                                    lectureIndexes = new ArrayList<Integer>();
                                    int lectureCount = 0;
                                    for (int i = 0; i < chapters.size(); i++) {
                                        lectureCount += chapters.get(i).lectures.size();
                                        lectureIndexes.add(i + 1 + lectureCount);
                                        if (userVideoInfo != null && userVideoInfo.isShowChapterName()
                                                && chapters.get(i).lectures != null
                                                && chapters.get(i).lectures.size() > 0) {
                                            // With chapter names shown, each non-empty chapter
                                            // adds its first lecture before the whole chapter, so
                                            // chapters of 3 and 2 lectures give 7 entries.
                                            lectures.add(chapters.get(i).lectures.get(0));
                                        }
                                        if (chapters.get(i).lectures != null
                                                && chapters.get(i).lectures.size() > 0)
                                            lectures.addAll(chapters.get(i).lectures);
                                    }
                                }
                            } else {
                                List<Lecture> lectureList = VideoRepository.getInstance(VideoPlayActivity.this.getBaseContext()).getVideoByInfo(ApplicationHolder.getApplication(), userVideoInfo).getLectures();
                                if (lectureList != null) {
                                    lectures.addAll(lectureList);
                                }
                            }

                            // A refresh call updates the server data in the repository without
                            // replacing the lecture fields set here.
                            loadVideoInfo(true);

                            // 刷新总学习人数
                            totalStudyNum = 0;
                            if (lectures != null && lectures.size() > 0) {
                                for (Lecture lecture : lectures) {
                                    totalStudyNum += lecture.getStudyNum();
                                }
                            }
                        }
                    });
        }

        // 获取分享文案
        fetchShareInfo();
    }

    /**
     * 获取播放地址失败时切换线路重试
     */
    public void retryOtherLine() {
        Log.e("videoplay", "errorchangedata");
        if (!isSwitchingLineFlag && !hasRetried) {
            hasRetried = true;
            if (videoLine == 1) {
                videoLine = 2;
            } else {
                videoLine = 1;
            }
            playCurrentLecture();
            return;
        }
        player.showConnectionError();
        showErrorDialog();
    }

    /**
     * Returns null before initLayout and after onDestroy.
     */
    public static VideoPlayActivity getInstance() {
        return sInstance;
    }

    /**
     * 播放出错时切换线路重新加载
     */
    public void reloadChangeData() {
        boolean error = false;
        // A lecture already on today's failure list only shows loading and does not switch line
        // again.
        for (ReloadVideo video : reloadVideos) {
            if (video.getVideoId() == lectureId) {
                error = true;
                break;
            }
        }

        if (error) {
            if (player != null) {
                player.showLoading();
            }
        } else {
            Log.e("videoplay", "reloadChangeDataint_id" + lectureId);
            videoListAdapter.saveProgress(player.getWatchTime());
            // Progress is saved before the switch. The line flips once, and only if no switch or
            // retry has happened yet.
            if (!isSwitchingLineFlag && !hasRetried) {
                isSwitchingLineFlag = true;
                if (videoLine == 1) {
                    videoLine = 2;
                } else {
                    videoLine = 1;
                }
                playCurrentLecture();
            }
        }
    }

    /**
     * 重置切换线路标记
     */
    public void resetRetryFlags() {
        // Both flags must be cleared before a later failure can trigger another line switch.
        isSwitchingLineFlag = false;
        hasRetried = false;
    }

    public void resetPlayer() {
        if (player != null) {
            player.resetSpeedMode();
        }
    }

    /**
     * 通知讲座列表更新
     */
    public void notifyLectureListChanged() {
        if (lectureAdapter != null) {
            lectureAdapter.notifyDataSetChanged();
            // Index 0 is not scrolled; any other index puts the row above it at the top.
            int position = videoListAdapter.currentIndex;
            if (position > 0)
                lectureListView.setSelection(position - 1);
        }
    }

    /**
     * Sets up the window and layout, publishes sInstance, opens the cache, and wires the callbacks
     * that close this page when certain other screens appear.
     */
    @Override
    public void initLayout() {
        Log.e("kjbvideo", "setContentLayout");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 设置状态栏颜色
        VideoUtils.setStatusBarColor(this, R.color.statuscolor);

        setContentView(R.layout.video_activity_videoplay);

        sInstance = this;
        appContext = getApplicationContext();
        // The cache lives in "MyACache" under the files dir with limits of 50000000 and
        // Integer.MAX_VALUE.
        cache = ACache.get(new File(getFilesDir(), "MyACache"), 50000000L, Integer.MAX_VALUE);
        // Both choices reset on each launch, so a "continue on mobile data" answer from an earlier
        // visit does not carry over.
        SpUtils.putBoolean(appContext, "runoffgoon", false);
        SpUtils.putBoolean(appContext, "isgoonvideo", false);
        startTime = System.currentTimeMillis(); // 进入页面开始时间

        // 查看是否有外置的SD卡
        hasExternalSd = StorageUtils.hasExternalPath(appContext);
        // 无外置SD卡时，删除保存在SD卡上的下载任务
        if (!hasExternalSd) {
            // Without an external SD card, unfinished type-0 downloads whose save path contains
            // "sdcard" are deleted on a new thread.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                    e.onNext("1");
                }
            }).compose(VideoPlayActivity.this.<String>bindToLifecycle()).observeOn(Schedulers.newThread())
                    .subscribe(new Observer() {

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(Object o) {
                            List<DownloadInfoBean> unfinishList = DownloadManager.getUnfinishedInfosByType(0);
                            if (unfinishList != null && unfinishList.size() > 0) {
                                List<DownloadInfoBean> deleteList = new ArrayList<DownloadInfoBean>();
                                try {
                                    for (DownloadInfoBean unfinishInfo : unfinishList) {
                                        if (unfinishInfo.getFileSavePath().contains("sdcard")) {
                                            deleteList.add(unfinishInfo);
                                        }
                                    }
                                    DownloadManager.getInstance().deleteInfoList(
                                            deleteList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity,
                                                            Bundle outState) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }

                    // Creating an activity whose local class name contains the given string
                    // finishes this page.
                    @Override
                    public void onActivityCreated(Activity activity,
                                                  Bundle savedInstanceState) {
                        // 打开直播页面时关闭当前页面
                        if (activity.getLocalClassName().contains(
                                "duia.living.sdk.living.play.view.LivingActivity")) {
                            VideoPlayActivity.this.finish();
                        }
                    }
                };
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // A resumed top-level fragment (the false argument turns off child recursion) whose simple
        // class name is "TSpeakFragmentNew2" also finishes this page.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentResumed(@androidx.annotation.NonNull FragmentManager fm,
                                                  @androidx.annotation.NonNull Fragment f) {
                        super.onFragmentResumed(fm, f);
                        if (f.getClass().getSimpleName()
                                .equals("TSpeakFragmentNew2")) {
                            VideoPlayActivity.this.finish();
                        }
                    }
                }, false);

    }

    /**
     * Records the lecture and its line, then rewrites the whole list to the cache. reloadVideos is
     * set in onResume, so this must run after it.
     */
    public void addReloadRecord() {
        ReloadVideo reload = new ReloadVideo();
        reload.setVideoId((int) lectureId);
        reload.setDatates(videoLine);
        reloadVideos.add(reload);
        cache.remove("reloadlist");
        cache.put("reloadlist", NBSGsonInstrumentation.toJson(new Gson(), reloadVideos));
    }

    /**
     * 加载导航内容
     */
    public void fetchNavigatorConfig(int appType, int skuId) {
        // Parsing and caching happen in doOnNext on the io thread, and UI updates in onNext on the
        // main thread; a request error shows the no-network icon and hides the tabs.
        Observable<BaseModle<List<NavigatEntity>>> observable = VideoHttp.getApiService(sInstance).getCourseConfigs(appType, skuId);
        Observer<BaseModle<List<NavigatEntity>>> subscriber = new Observer<BaseModle<List<NavigatEntity>>>() {

            @Override
            public void onError(Throwable e) {
                Log.e("videoPlayActivity", "getCourseConfigs app request exception:" + e.toString());
                noNetIcon.setVisibility(View.VISIBLE);
                navRecycler.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BaseModle<List<NavigatEntity>> listBaseModel) {

                switch (listBaseModel.getState()) {
                    // Success shows the tabs again, rebuilds the pager, shows the ad, and passes
                    // the function entries to the fragment.
                    case 0: {
                        noNetIcon.setVisibility(View.GONE);
                        navRecycler.setVisibility(View.VISIBLE);
                        refreshNavigator();
                        showCachedAd();
                        if (functionFragment != null) {
                            functionFragment.setNavigatEntities(functionEntities);
                        }
                        break;
                    }
                    // States -1 and 1 fall back to the default bottom entries, which also add the
                    // default top tabs.
                    case -1:
                    case 1: {//处理失败，使用默认导航
                        if (!TextUtils.isEmpty(listBaseModel.getStateInfo())) {
                            Log.e("videoPlayActivity", "getCourseConfigs server exception :" + listBaseModel.getStateInfo());
                        }
                        addDefaultBottomEntities();
                        refreshNavigator();
                        break;
                    }
                }
            }
        };

        observable.subscribeOn(Schedulers.io()).compose(VideoPlayActivity.this.<BaseModle<List<NavigatEntity>>>bindToLifecycle())
                .doOnNext(new Consumer<BaseModle<List<NavigatEntity>>>() {
                    @Override
                    public void accept(@NonNull BaseModle<List<NavigatEntity>> listBaseModel) throws Exception {
                        switch (listBaseModel.getState()) {
                            case -1: {//处理失败
                                if (!TextUtils.isEmpty(listBaseModel.getStateInfo())) {
                                    Log.e("videoPlayActivity", "getCourseConfigs server exception :" + listBaseModel.getStateInfo());
                                }
                                break;
                            }
                            case 0: {
                                List<NavigatEntity> navCourse = listBaseModel.getResInfo();
                                // A non-empty reply clears all four lists and files each entry by
                                // type 1–4; type-2 entries with ad content become adEntity.
                                if (navCourse != null && navCourse.size() > 0) {
                                    topNavEntities.clear();
                                    functionEntities.clear();
                                    sideEntities.clear();
                                    extraEntities.clear();
                                    for (NavigatEntity entity : navCourse) {
                                        switch (entity.getType()) {
                                            case 1:
                                                topNavEntities.add(entity);
                                                break;
                                            case 2:
                                                if (entity.getContent().equals(ApiConfig.adSellBook) ||
                                                        entity.getContent().equals(ApiConfig.adContentTwo) ||
                                                        entity.getContent().equals(ApiConfig.adContentThree)) {
                                                    adEntity = entity;
                                                } else {
                                                    functionEntities.add(entity);
                                                }
                                                break;
                                            case 3:
                                                sideEntities.add(entity);
                                                break;
                                            case 4:
                                                extraEntities.add(entity);
                                                break;
                                        }
                                    }
                                    // Sorts by orderNum ascending, so orders 3, 1, 2 become 1, 2,
                                    // 3. Collections.sort is stable, so ties keep the server
                                    // order.
                                    Comparator comparator = new Comparator() {
                                        @Override
                                        public int compare(Object o, Object t1) {
                                            NavigatEntity v1 = (NavigatEntity) o;
                                            NavigatEntity v2 = (NavigatEntity) t1;
                                            if (v1.getOrderNum() < v2.getOrderNum())
                                                return -1;
                                            if (v1.getOrderNum() == v2.getOrderNum())
                                                return 0;
                                            if (v1.getOrderNum() > v2.getOrderNum())
                                                return 1;
                                            return 0;
                                        }
                                    };
                                    // If the reply has no tab entries, the two default tabs are
                                    // added before sorting.
                                    if (topNavEntities.size() <= 0) {
                                        addDefaultTopEntities();
                                    }
                                    Collections.sort(topNavEntities, comparator); //按照orderNum字段进行由小到大排序
                                    Collections.sort(functionEntities, comparator);
                                    Collections.sort(sideEntities, comparator);
                                    Collections.sort(extraEntities, comparator);

                                    // 缓存到本地
                                    cache.remove(ApiConfig.topNavCacheKey + userVideoInfo.getSkuId());
                                    // Each list is cached under its key plus the sku id, for
                                    // loadNavigatorFromCache to read within its one-day window.
                                    cache.put(ApiConfig.topNavCacheKey + userVideoInfo.getSkuId(), NBSGsonInstrumentation.toJson(new Gson(), topNavEntities));
                                    cache.remove(ApiConfig.bottomNavCacheKey + userVideoInfo.getSkuId());
                                    cache.put(ApiConfig.bottomNavCacheKey + userVideoInfo.getSkuId(), NBSGsonInstrumentation.toJson(new Gson(), functionEntities));
                                    cache.remove(ApiConfig.sideNavCacheKey + userVideoInfo.getSkuId());
                                    cache.put(ApiConfig.sideNavCacheKey + userVideoInfo.getSkuId(), NBSGsonInstrumentation.toJson(new Gson(), sideEntities));
                                    cache.remove(ApiConfig.extraNavCacheKey + userVideoInfo.getSkuId());
                                    cache.put(ApiConfig.extraNavCacheKey + userVideoInfo.getSkuId(), NBSGsonInstrumentation.toJson(new Gson(), extraEntities));
                                    cache.remove(ApiConfig.adNavCacheKey + userVideoInfo.getSkuId());
                                    cache.put(ApiConfig.adNavCacheKey + userVideoInfo.getSkuId(), NBSGsonInstrumentation.toJson(new Gson(), adEntity));
                                } else {
                                    // An empty success reply uses the default entries and writes
                                    // nothing to the cache.
                                    addDefaultBottomEntities();
                                }
                                break;
                            }
                        }
                    }
                }).observeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void refreshCourseDownloads() {
    }

    public void reportSession(String time) {
    }

    /**
     * Shows the BasePager views held in pages. The views are reused, not created, so
     * instantiateItem detaches a view that is still attached before adding it again.
     */
    private class PagePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position).getView());
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page whose view is still in the container is removed first, because adding a view
            // that already has a parent throws IllegalStateException.
            if (container.indexOfChild(pages.get(position)
                    .getView()) != -1) {
                container.removeView(pages.get(position).getView());
            }
            container.addView(pages.get(position).getView());
            return pages.get(position).getView();
        }

        /**
         * Each page's key object is its own view, so the identity check matches them.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
