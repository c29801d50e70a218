/*
 * Plays one course video full-screen in landscape, reading course, lecture and progress data from
 * the launching intent. initResources parses the extras and remote config, picks a playback line
 * and registers a connectivity receiver plus callbacks that close this screen when certain other
 * screens appear. It must run before initView, whose task, 800 ms later, either plays a local path
 * or fetches a URL list through loadVideoUrl. Failures go through switchLine, which changes line
 * once and replays; later failures show an error. onPause broadcasts progress through
 * sendProgressRecord, and onStop and onResume hand playback to and from the background service.
 */
package com.evdanix.video;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import util.ClassReportNoticeUtil;
import app.util2.SpUtils;

import app.config.OnlineConfigManager;

import app.download2.DownloadManager;

import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.ijk.LandIjkVideoView;
import com.evdanix.video.ijk.VideoPlayerService;
import com.evdanix.video.utils.VideoUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import app.listener.DownloadAddListener;

import schedulers.BackgroundSchedulers;

import mainthread.MainThreadSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import video.VideoHttp;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@NBSInstrumented
public class HorizontalVideoActivity extends BaseActivity {
    private Context context;
    private LandIjkVideoView videoView;
    /**
     * initResources sets this to 1 or 2 for K12 content and parses it from the intent otherwise;
     * switchLine turns 1 into 2 and any other value into 1.
     */
    private int playerType; // 线路
    /**
     * When true the video is played from videoPath, the "not on Wi-Fi" warning is skipped and the
     * view's switch is turned off.
     */
    private boolean isCacheVideo = false;
    private String videoPath = "";
    private int type;
    private boolean isK12 = false;
    private String versionId;
    private String gradeId;
    private String chapterId;
    private String lessonId;
    /**
     * Course completion percent from the intent; 100 resets watchProgress so a finished video
     * starts again from zero.
     */
    private int progress;

    private ClassReportNoticeUtil dialogHelper = new ClassReportNoticeUtil();
    private Application.ActivityLifecycleCallbacks livingCallbacks;
    @Override
    public void initResources() {

        // Native player libraries are loaded before any player is built; the profiling begun here
        // is ended in onDestroy after the player is released.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        DownloadManager.getInstance().initDB();

        // 注册网络监听广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(networkReceiver, intentFilter);

        InputMethodManager imm = ((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE));
        // An empty value or "1" gives 1 and any other value gives 2; the result is sent to
        // getVideoUrl.
        String videoType = OnlineConfigManager.getInstance().getConfigValue(this, "videoType");

        if (videoType.isEmpty()) {
            this.videoType = 1;
        } else if (videoType.equals("1")) {
            this.videoType = 1;
        } else {
            this.videoType = 2;
        }
        studentId = getIntent().getIntExtra("studentId", 0);
        userId = getIntent().getIntExtra("userId", 0);
        classId = getIntent().getIntExtra("classId", 0);
        courseId = getIntent().getIntExtra("courseId", 0);
        isSitInOnLesson = getIntent().getIntExtra("isSitInOnLesson", 0);
        courseName = getIntent().getStringExtra("courseName");
        chapterName = getIntent().getStringExtra("chapterName");
        lastVideoLength = getIntent().getLongExtra("lastVideoLength", 0);
        watchProgress = getIntent().getIntExtra("watchProgress", 0);
        lastMaxProgress = getIntent().getIntExtra("lastMaxProgress", 0);
        isFinish = getIntent().getIntExtra("isFinish", 0);
        lectureType = getIntent().getStringExtra("lectureType");
        isCacheVideo = getIntent().getBooleanExtra("isCacheVideo", isCacheVideo);
        videoPath = getIntent().getStringExtra("videoPath");
        // With no lectureType, the "lectureId" extra is a numeric id and is parsed. With one, the
        // same extra carries a playable path instead and lectureId becomes -1, which makes
        // initView play that path directly; for example lectureType "6" with a path in "lectureId"
        // sets videoPath to that path.
        if (TextUtils.isEmpty(lectureType)) {
            if (getIntent().getStringExtra("lectureId") != null &&
                    !TextUtils.isEmpty(getIntent().getStringExtra("lectureId"))) {
                lectureId = Integer.valueOf(getIntent().getStringExtra("lectureId"));
            }
        } else {
            lectureId = -1;
            videoPath = getIntent().getStringExtra("lectureId");
        }

        type = getIntent().getIntExtra("type", 1);
        isK12 = getIntent().getBooleanExtra("isK12", false);
        versionId = getIntent().getStringExtra("VersionId");
        gradeId = getIntent().getStringExtra("GradeId");
        chapterId = getIntent().getStringExtra("ChapterId");
        lessonId = getIntent().getStringExtra("LessonId");
        progress = getIntent().getIntExtra("progress", 0);
        if (progress == 100) {
            watchProgress = 0;
        }

        // A cached video needs a local path, so without one the screen is closed.
        if (TextUtils.isEmpty(videoPath) && isCacheVideo) {
            finish();
        }

        if (isK12) {
            String line = OnlineConfigManager.getInstance().getConfigValue(this, "videoLine");

            if (line.isEmpty()) {
                playerType = 1;
            } else if (line.equals("1")) {
                playerType = 1;
            } else {
                playerType = 2;
            }
        } else {
            playerType = Integer.valueOf(getIntent().getStringExtra("player_type"));
        }

        VideoPlayerService.prepare();


        // Watches every activity created in the app and closes this player when one whose local
        // class name contains the given name appears; unregistered in onDestroy.
        livingCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (activity.getLocalClassName().contains("duia.living.sdk.living.play.view.LivingActivity")) {
                    finish();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        getApplication().registerActivityLifecycleCallbacks(livingCallbacks);
        FragmentManager fm = getSupportFragmentManager();
        // Closes the player when a fragment with the given simple class name resumes in this
        // activity's fragment manager; false means fragments of child managers are not reported.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                super.onFragmentResumed(fm, f);
                String className = f.getClass().getSimpleName();

                if (className.equals("TSpeakFragmentNew2")) {

                    finish();
                }
            }
        }, false);
    }

    @Override
    public void initLayout() {

        new ClassReportNoticeUtil().bindContext(getApplication());
        // Translucent format and keep-screen-on are set before the content view is inflated.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        VideoUtils.setStatusBarColor(this, R.color.statuscolor);
        setContentView(R.layout.video_activity_horizontal);
        context = this;


    }

    /**
     * 1 or 2, set in initResources from the "videoType" config value.
     */
    private int videoType; // 加载视频方式

    private int studentId, userId, classId, courseId;
    private int isSitInOnLesson;
    private String courseName; // 课程名称
    private String chapterName; // 章节名称
    private long lastVideoLength; //上次播放长度
    private int watchProgress; // 观看时长
    private int lastMaxProgress; //最大观看时长
    private int isFinish; // 是否完成学习
    private String lectureType;//课程类型
    private int lectureId; // 课件ID

    /**
     * Set only in switchLine and never cleared here, so each screen gets at most one line change
     * before errors are shown.
     */
    private boolean hasRetried = false; //是否已经换了线路播放
    public PopupWindow netTipPopup = null;


    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        videoView = (LandIjkVideoView) findViewById(R.id.video_view);
        videoView.setIsK12(isK12);
        if (isK12) {
            videoView.showDownTop();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // Screens wider than 16:9 get a centred 16:9 box; for example 2340x1080 gives 2.17 > 1.78,
        // so width becomes 1080*16/9 = 1920 and height 1080. At 16:9 or narrower the view fills
        // the screen.
        if ((screenWidth * 1.0) / screenHeight > 16.0 / 9.0) {
            layoutParams.width = (screenHeight * 16) / 9;
            layoutParams.height = screenHeight;
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
        }
        videoView.setLayoutParams(layoutParams);
        videoView.setTitle(courseName);
        if (isCacheVideo) {
            videoView.setShowDis(false);
        }
        // Playback starts 800 ms later on handler; onDestroy clears the handler's queue so the
        // task cannot run after the screen is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // watchProgress is in seconds, the view takes milliseconds: 90 becomes 90000.
                videoView.setLastPosition(watchProgress * 1000);

                // Local files and path-carried lectures (lectureId -1) play their path; with no
                // path, switchLine is tried, which reaches loadVideoUrl through replayAfterChange.
                if (isCacheVideo || lectureId == -1) {
                    if (lectureType != null && lectureType.equals("6")) {
                        videoView.hideDefinitionText();
                    }
                    if (!TextUtils.isEmpty(videoPath)) {
                        videoView.setDataSource(videoPath);
                    } else {
                        switchLine(); //可能换线路了
                    }
                } else {
                    loadVideoUrl();
                }
            }
        }, 800);
        if (isK12) {
            videoView.hideSpeedText();
        }
        if (lectureType != null && lectureType.equals("6")) {
            videoView.setPlayType(6);
            videoView.hideDefinitionText();
        }

    }

    private List<VideoUrlBean> videoUrlList = new ArrayList<>();

    /**
     * Requests the URL list for the current course, lecture, line and videoType. Without a network
     * nothing is requested and nothing is shown. A failed call, a nonzero state or an empty list
     * triggers one line change, then the error view on later failures.
     */
    private void loadVideoUrl() {
        if (VideoUtils.isNetworkConnected(context)) {

            Observable<BaseModle<List<VideoUrlBean>>> observable = VideoHttp.getVideoService(context)
                    .getVideoUrl(courseId, lectureId, playerType, videoType, 1);
            Observer<BaseModle<List<VideoUrlBean>>> d = new Observer<BaseModle<List<VideoUrlBean>>>() {

                @Override
                public void onError(Throwable e) {
                    Log.e("horvideourl", "视频播放接口失败:" + e.toString());
                    if (!hasRetried) {   // 播放失败 尝试换线路播放
                        switchLine();
                    } else {
                        if (videoView != null) {
                            videoView.showPlayError();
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
                public void onNext(BaseModle<List<VideoUrlBean>> model) {
                    if (model.getState() != 0) {
                        Log.e("horvideourl", "-1" + model.getStateInfo());
                        if (!hasRetried) {
                            switchLine();
                        } else if (videoView != null) {
                            videoView.showPlayError();
                        }
                    } else {
                        Log.e("horvideourl", "onnext 0");
                        // State 0 means success; a non-empty list is handed to the view, which
                        // picks what to play.
                        videoUrlList = model.getResInfo();
                        videoView.setShowDis(true);
                        if (videoUrlList.size() > 0) {
                            videoView.setVideoUrlList(videoUrlList);
                        } else if (!hasRetried) {   // 播放失败 尝试换线路播放
                            switchLine();
                        } else if (videoView != null) {
                            videoView.showPlayError();
                        }
                    }
                }
            };
            // Network work runs on a background scheduler while results are observed on the main
            // thread, because the callbacks touch videoView.
            observable.subscribeOn(BackgroundSchedulers.background())
                    .compose(bindToLifecycle())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(d);
        }
    }


    /**
     * Shows a full-screen popup (-1 is MATCH_PARENT for both sizes) telling the user to allow
     * mobile data. Its button stores false under "isgoonvideo", dismisses the popup and also
     * closes the player unless the content is K12.
     */
    private void showMobileDataDialog() {

        LayoutInflater inflater = LayoutInflater.from(HorizontalVideoActivity.this);
        View netTipPopupView = inflater.inflate(R.layout.video_dialog_choose_runpt, null);
        TextView title = (TextView) netTipPopupView.findViewById(R.id.runpt_title);
        TextView runpt_content = (TextView) netTipPopupView.findViewById(R.id.runpt_content);
        TextView tv_pt_wifistate = (TextView) netTipPopupView.findViewById(R.id.tv_pt_wifistate);
        title.setText("温馨提示");
        runpt_content.setText("请在设置中打开\"使用2G/3G/4G网络开关\"");
        tv_pt_wifistate.setText("知道了");

        netTipPopup = new PopupWindow(netTipPopupView, -1, -1);
        View container = findViewById(R.id.rl_video_view);
        netTipPopup.showAtLocation(container, Gravity.NO_GRAVITY, 0, 0);

        tv_pt_wifistate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SpUtils.putBoolean(HorizontalVideoActivity.this, "isgoonvideo", false);

                netTipPopup.dismiss();
                if (!isK12) {
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Used only to post the delayed start in initView; it handles no messages of its own.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

    };

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Queues the current lecture for download. With no network a toast is shown; on Wi-Fi it
     * queues at once; on other networks it queues only if the "is_start_234cache" preference is
     * true, otherwise the mobile-data popup appears.
     */
    public void cacheVideo() {
        if (VideoUtils.isNetworkConnected(context)) {
            if (!"WIFI".equals(VideoUtils.getNetworkTypeName(context))) { // 使用流量
                boolean isgoonvideo = SpUtils.getBoolean(context, "is_start_234cache", false);
                if (!isgoonvideo) {
                    showMobileDataDialog();
                } else {
                    addToDownloadQueue();
                }
            } else {
                addToDownloadQueue();
            }

        } else {
            dialogHelper.bindContext(this);
            ClassReportNoticeUtil.show(context.getString(R.string.video_nonet));
        }
    }

    /**
     * The listener maps result code 1 to "added", 2 to "already cached" and 3 to "already queued";
     * any other code shows nothing.
     */
    private void addToDownloadQueue() {
        DownloadManager.getInstance().addVideoDownloadList(
                courseId, lectureId, 0, courseName, null, new DownloadAddListener() {
                    @Override
                    public void onAddResult(int downloadCode, String filePath) {
                        switch (downloadCode) {
                            case 1:
                                dialogHelper.bindContext(HorizontalVideoActivity.this);
                                ClassReportNoticeUtil.show("成功加入到下载列表");
                                break;
                            case 2:
                                dialogHelper.bindContext(HorizontalVideoActivity.this);
                                ClassReportNoticeUtil.show("该视频已缓存");
                                break;
                            case 3:
                                dialogHelper.bindContext(HorizontalVideoActivity.this);
                                ClassReportNoticeUtil.show("该视频已在下载队列中");
                                break;


                        }
                    }
                });
    }

    /**
     * Reacts only to an available network that is not Wi-Fi: a playing video is paused and the
     * view's mobile-data dialog shown, otherwise a warning toast appears unless the video is
     * cached. Losing the network or moving to Wi-Fi does nothing.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.e("HorizontalVideoActivity", "网络状态已经改变");
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    String name = networkInfo.getTypeName();
                    Log.e("HorizontalVideoActivity", "当前网络名称：" + name);
                    if (!"WIFI".equals(name)) { // 流量
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            if (videoView != null) {
                                videoView.showRunoffDialog();
                            }
                        } else {
                            if (isCacheVideo) { //缓存不提示
                                return;
                            }
                            dialogHelper.bindContext(HorizontalVideoActivity.this);
                            ClassReportNoticeUtil.show(getString(R.string.allow234_warn4));
                        }
                    }
                }
            }
        }
    };

    /**
     * Called on load failure; the first call flips the line and replays, any later call shows the
     * load-failed view.
     */
    public void switchLine() {
        Log.e("horvideoplay", "errorchangedata");
        if (hasRetried) {
            videoView.showLoadFailed();

            return;
        }
        hasRetried = true;
        if (playerType == 1) {
            playerType = 2;
        } else {
            playerType = 1;
        }
        replayAfterChange();
    }

    /**
     * 打开练习册
     */
    public void openExercises() {
        // The intent starts as a VIEW of a custom-scheme URI, then its action is replaced by one
        // built from the package name; lectureId is passed as KnowledgeId and the player closes
        // once the exercises are started.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("exercises://8888:8888/ExercisesActivity"));
        intent.setAction(getPackageName() + "ExercisesActivity");
        intent.putExtra("KnowledgeId", lectureId);
        intent.putExtra("versionId", versionId);
        intent.putExtra("gradeId", gradeId);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("title", courseName);
        startActivity(intent);
        finish();
    }

    /**
     * Requests the URL list again for the current line.
     */
    public void reloadVideo() {
        loadVideoUrl();
    }

    /**
     * Clears the view's buffering count, then plays playUrl if it is set; otherwise fetches the
     * URL list when online, or shows the play error when offline.
     */
    public void replayAfterChange() {
        Log.e("horvideoplay", "playLetvAfterChange");
        videoView.resetBufferingCount();
        if (TextUtils.isEmpty(playUrl)) {
            if (VideoUtils.isNetworkConnected(context)) {
                loadVideoUrl();
            } else {
                if (videoView != null) {
                    videoView.showPlayError();
                }
            }
        } else {
            Log.e("horvideoplay", playUrl);
            videoView.setDataSource(playUrl);
            videoView.setShowDis(false);
        }
    }

    private String playUrl;




    /**
     * Broadcasts progress in seconds through LocalBroadcastManager for a receiver to store.
     * lastMaxProgress only grows: it becomes the current second when that is larger, or the full
     * duration once isFinish is 1. The percent is rounded up: 61500 ms of 300000 ms gives 20.5,
     * sent as 21, and player state 5 forces 100. Without a positive duration no percent is sent.
     */
    public void sendProgressRecord() {
        int curr = videoView.getCurrentPosition() / 1000;

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), getPackageName() + ".receiver.VideoProgressReceiver"));
        intent.setAction(getPackageName() + ".intent.record");
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("studentId", studentId);
        intent.putExtra("classId", classId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lastVideoLength", lastVideoLength);
        intent.putExtra("watchTime", videoView.getTime());
        if (curr >= lastMaxProgress) {
            lastMaxProgress = curr;
        }
        if (isFinish == 1) {
            lastMaxProgress = videoView.getDuration() / 1000;
        }
        intent.putExtra("lastMaxProgress", lastMaxProgress);
        intent.putExtra("watchProgress", curr);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("userId", userId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("isSitInOnLesson", isSitInOnLesson);
        intent.putExtra("type", type);
        if (lectureType != null) {
            intent.putExtra("lectureType", lectureType);
        }
        if (videoView.getDuration() > 0) {
            double percent = (double) videoView.getCurrentPosition() * 100 / (double) videoView.getDuration();
            percent = Math.ceil(percent);
            int progress = (int) ((videoView.getmCurrentState() == 5) ? 100 : percent);
            intent.putExtra("progress", progress);
        }

        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }

    /**
     * Setting 1 makes the next sendProgressRecord report the full duration as lastMaxProgress.
     */
    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clearing backgroundPlay before finishing makes onPause pause and record progress, and keeps
     * onStop from starting background playback.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (videoView != null) {
            videoView.reportTongjiEnd();
            videoView.backgroundPlay = false;
        }
        finish();
    }

    /**
     * The player is stopped and released before the native profiling ends; the receiver, pending
     * handler tasks and activity callbacks are removed, and any background playback is stopped.
     */
    @Override
    protected void onDestroy() {

        videoView.stopAndRelease();
        videoView.releasePlayer(true);

        IjkMediaPlayer.native_profileEnd();
        if(videoView!=null){
            videoView.releasePopups();
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (livingCallbacks != null) {
            getApplication().unregisterActivityLifecycleCallbacks(livingCallbacks);
        }

        VideoPlayerService.stopBackgroundPlay(1);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {

        // With background play on, the video keeps playing and no progress is recorded here.
        if (videoView != null) {
            if (!videoView.backgroundPlay) {
                videoView.pause();
                sendProgressRecord();
            }
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (videoView != null) {
            // Returning from the background stops the service play instead of resuming the local
            // player.
            if (videoView.backgroundPlay) {
                VideoPlayerService.stopBackgroundPlay(1);
            } else {
                videoView.resumePlayback();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // Hands playback to the background service only when the view's flag requests it.
        if(videoView.backgroundPlay){
            VideoPlayerService.startBackgroundPlay(1);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the parent call in instrumentation begin and end hooks.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
