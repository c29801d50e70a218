/*
 * A FrameLayout that plays one video at a time through an ijkplayer IMediaPlayer drawn on a
 * pluggable render surface, with an inflated overlay of controls, gestures, study/login gates and
 * share, consult and mobile-data popups on top. A source goes in through setVideoUrlList or
 * setDataSource, passes the network and study gates, and reaches setVideoPath. openVideo then
 * builds and prepares a player once both a URI and a surface exist, and the prepared, surface and
 * info callbacks start playback when targetState asks for it. Calls made before preparation are
 * held back in targetState and seekPosition, and isInPlaybackState decides when the player may be
 * touched. Timers run on background threads and hand their work to the UI thread or to
 * messageHandler, which refreshes the clock and seek bar, shows the forced-share popup and fades
 * the gesture hint. getContext() is cast to VideoPlayActivity throughout, so the view only works
 * when that activity hosts it and shares its flags.
 */
package com.evdanix.video.ijk;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import config.ApiConfig;
import com.evdanix.tool_core.net.ACache;
import app.config.OnlineConfigManager;
import app.data.dao.UserVideoInfoManager;
import tools.TimeFormatUtils;
import util.ClassReportNoticeUtil;
import app.util.DensityUtils;
import app.util2.NetworkUtils2;
import app.util2.SpUtils;
import app.util2.ToastUtils2;
import app.util2.VideoManager;
import app.video.ui.BrightnessUtils;
import app.video.ui.DefinitionAdapter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.evdanix.module_frame.integral.IntegralExportHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.ShareInfo;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * Implements MediaPlayerControl so it can be driven like a standard player control, and also
 * serves as its own seek bar, touch, click and gesture listener; initViews registers this same
 * instance for all of them.
 */
@NBSInstrumented
public class MyIjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl
        , SeekBar.OnSeekBarChangeListener, View.OnTouchListener, View.OnClickListener, GestureDetector.OnGestureListener {
    private String tag = "IjkVideoView";
    // 播放器状态：-1 出错，0 空闲，1 准备中，2 已准备，3 播放中，4 暂停，5 播放完成
    private int currentState = 0;
    /**
     * The state the caller wants to reach, using the same codes as currentState. start() sets it
     * to 3 even before the player is prepared, so preparedHandler and onSurfaceChanged know to
     * begin playback later. pause() sets 4 so a pending prepare does not start on its own.
     */
    private int targetState = 0;
    /**
     * Set by onSurfaceCreated and cleared by onSurfaceDestroyed; openVideo will not build a player
     * while it is null.
     */
    private IRenderView.RenderHolder surfaceHolder = null;
    /**
     * The single live player. releasePlayer nulls it and openVideo replaces it; it stays null
     * between a release and the next open, so most methods check it before use.
     */
    private IMediaPlayer mediaPlayer = null;
    /**
     * The video size comes from the player and the surface size from onSurfaceChanged. When the
     * render view must wait for a resize, playback starts only once the two match.
     */
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    private int videoRotation;
    /**
     * Sample aspect ratio parts from the size callback. setRenderView forwards them to a new
     * render view only when both are positive.
     */
    private int sarNum;
    private int sarDen;
    private IRenderView renderView;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    /**
     * Pending seek target in ms. It is used when seekTo is called before preparation, when a
     * source is reopened, or when the definition is switched. preparedHandler and onSurfaceChanged
     * apply it, and seekTo resets it to 0 once applied. Zero means no pending seek, so a pending
     * seek to exactly 0 cannot be told apart from none.
     */
    private int seekPosition;
    private boolean canPauseFlag = true;
    private boolean canSeekBackFlag = true;
    private boolean canSeekForwardFlag = true;
    /**
     * Public snapshots in ms that messageHandler refreshes every second while playing. The
     * completion handler compares them to tell an early end from a real one. Tapping the error
     * overlay resets both to 0.
     */
    public long duration = 0;
    public long currentPosition;
    /**
     * Counts backward gesture seeks. When it reaches exactly 3 the consult dialog is offered.
     * resetSeekCount, which both dialog buttons call, sets it back to 0.
     */
    private int seekCount = 0;
    private int bufferPercent;
    private Context appContext;
    /**
     * Part of the preference key "study"+courseId. That key decides whether the study overlay
     * shows its start or continue text and whether setDataSource may open the video.
     */
    private int courseId;
    /**
     * isFullscreen tracks landscape mode and is copied to the activity's isLandscape. isLocked
     * blocks control toggling, scroll gestures, double-tap play/pause and the back button in
     * fullscreen until the lock button is tapped again.
     */
    private Boolean isFullscreen = false,
            isLocked = false;
    /**
     * onDown sets this and the first onScroll clears it. A gesture's mode is therefore chosen
     * once, from its first scroll event, and kept until ACTION_UP.
     */
    private boolean touchStarted = false;
    /**
     * onScroll sets gestureMode to 0 when idle, 1 for seeking, 2 for volume and 3 for brightness.
     * seekDelta sums the gesture's seek offset in ms. definitionIndex and definitionValue hold the
     * chosen videoUrls entry and its definition level. watchTime counts playback timer ticks in
     * seconds. speedMode 1, 2 and 3 map to 1.0x, 1.25x and 1.5x. defaultDefinition is a 1-based
     * index into the sorted URL list.
     */
    private int gestureMode = 0,
            seekDelta = 0,
            definitionIndex = 0,
            definitionValue = 0,
            watchTime = 0,
            speedMode = 1,
            defaultDefinition = 2;
    /**
     * When the network is down, showDis picks between showing the error overlay and carrying on:
     * resume playback, or move to the next video on completion. studyMode is set when the study
     * gate shows its start button. forceShare comes from online config and arms the forced-share
     * countdown in setDataSource.
     */
    private boolean showDis = true,
            studyMode = false,
            forceShare = false;
    /**
     * bufferCount counts buffering starts; at 4 or more the activity reloads its data. User seeks,
     * resumes and switches lower it in advance. errorType records which error overlay form is up:
     * 1 for no network, 2 for the feedback form, and 0 after setTitle. The overlay's click handler
     * branches on it.
     */
    private int bufferCount = 0,
            maxVolume,
            currentVolume,
            errorType = 0;
    private AudioManager audioManager;
    private GestureDetector gestureDetector;
    private LinearLayout controlBar,
            controlBarTop,
            loadingLayout,
            distinctLayout,
            noNetLayout,
            studyPanel;
    private ListView definitionList;
    private ImageView playButton,
            lockButton,
            fullscreenButton,
            nextButton,
            volumeIcon,
            errorImage,
            distIcon,
            gestureProgressIcon,
            speed125Icon,
            speed1Icon,
            speed15Icon,
            speed125ProIcon,
            speed1ProIcon,
            speed15ProIcon;
    private TextView titleText,
            videoTitleText,
            totalTimeText,
            currentTimeText,
            definitionText,
            gestureProgressTimeText,
            gestureLightPercentText,
            gestureVolumePercentText,
            speed1Text,
            speed125Text,
            speed15Text,
            speed125ProText,
            speed1ProText,
            speed15ProText,
            studyText,
            playbackText;

    /**
     * Toggled by the background-play row, which also switches the player service's background mode
     * on or off.
     */
    public boolean backgroundPlay = false;
    private ProgressBar lightProgress,
            voiceProgress;
    private SeekBar seekBar;
    private RelativeLayout connErrorLayout,
            errorBackLayout,
            backLayout,
            studyLayout,
            definitionLayout,
            rootView,
            gestureVolumeLayout,
            gestureProgressLayout,
            gestureLightLayout,
            gestureHintLayout,
            speedLayout,
            speedHorLayout,
            speedProLayout,
            regLoginAckLayout,
            loginLayout,
            playbackBackground;
    private Button studyButton,
            registerButton,
            loginButton;
    private DefinitionAdapter definitionAdapter;
    private Animation slideBottomOut,
            slideBottomIn,
            slideTopIn,
            slideTopOut,
            pushRightIn,
            pushLeftOut,
            pushLeftIn,
            pushRightOut;
    /**
     * Read from the on-disk cache in initViews. While it is null the forced-share countdown never
     * starts.
     */
    private ShareInfo shareInfo;
    private PopupWindow forceSharePopup,
            consultPopup;
    /**
     * The last source passed to setDataSource. It is reused to reopen after an early completion, a
     * study start or mobile-data consent. When offline, an empty value or one containing "http"
     * counts as a network source.
     */
    private String dataSource = "";
    /**
     * Millisecond time of the last setDataSource call. It is passed to the activity's session
     * report every 120 ticks.
     */
    private String dataSourceTimestamp;
    /**
     * Stays -1 until setVideoUrlList parses the chosen entry's play value; it is sent with every
     * progress upload.
     */
    private int playCount = -1;
    private List<VideoUrlBean> videoUrls = new ArrayList<>();
    /**
     * Each java.util.Timer runs its task on its own background thread, so the tasks post to the
     * view or to messageHandler before touching widgets. Each timer is cancelled and nulled before
     * it is replaced.
     */
    private Timer shareTimer,
            playbackTimer,
            hideTimer;
    private TimerTask shareTimerTask,
            playbackTimerTask,
            hideTimerTask;

    private long lastReportTime = 0;//上一次行为上报的时间
    /**
     * Sent with each progress upload; uploadWatchProgress sets it to 1 on the first tick and -1
     * afterwards.
     */
    private int reportSign = 1;
    private ACache cache;
    /**
     * The speakerphone is turned back on at resume unless this is 2. This class never changes it
     * from 0.
     */
    private int audioRoute = 0;
    /**
     * Public choice flag; it is set to 0 when the user agrees to keep playing on mobile data.
     */
    public int runoffChoice;

    /**
     * When true, preparedHandler sends a playback report. A definition switch sets it and the next
     * button clears it.
     */
    public boolean autoPlayNext = false;
    private ClassReportNoticeUtil reportNotice = new ClassReportNoticeUtil();

    /**
     * Only the XML-inflation constructor exists, so the view is built from a layout; all setup
     * happens in initViews.
     */
    public MyIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Hides the controls 5 s after the latest call. Any earlier hide timer is cancelled first, so
     * only the newest countdown counts. The task runs on the Timer thread and therefore posts
     * hideControlBar to the UI thread.
     */
    private void startHideTimer() {
        cancelHideTimer();
        hideTimer = new Timer();
        hideTimerTask = new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        hideControlBar();
                    }
                });
            }
        };
        hideTimer.schedule(hideTimerTask, 5000);
    }

    /**
     * Schedules one forced-share prompt shareInfo.getStartTime() seconds from now; the value is
     * multiplied by 1000 because Timer takes ms. When it fires it only sends message 2, so
     * messageHandler runs stopForceShareTimers on the UI thread, which clears the timer and calls
     * showForceShare. It does nothing without shareInfo. A pending countdown is replaced, so a
     * start time of 30 gives a prompt 30 s after the latest call.
     */
    private void startForceShareTimer() {
        if (shareInfo != null) {
            if (shareTimer != null && shareTimerTask != null) {
                shareTimer.cancel();
                shareTimerTask.cancel();
                shareTimer = null;
                shareTimerTask = null;
            }
            shareTimer = new Timer();
            shareTimerTask = new TimerTask() {
                @Override
                public void run() {
                    messageHandler.sendEmptyMessage(2);
                }
            };
            shareTimer.schedule(shareTimerTask, shareInfo.getStartTime() * 1000);
        }
    }

    /**
     * Render type codes to try, in order. resetRenderOptions fills the list with only 1, so
     * renderIndex must stay 0.
     */
    private List<Integer> renderTypes = new ArrayList<>();
    private int renderIndex = 0;
    private int renderType = 0;

    /**
     * 重置渲染构造器
     */
    private void resetRenderOptions() {
        // setRender maps 1 to a SurfaceRenderView. Any other code is only logged and no render
        // view is attached, so the list and the index must point at a supported code.
        renderTypes.clear();
        renderTypes.add(1);
        renderType = renderTypes.get(renderIndex);
        setRender(renderType);
    }

    /**
     * Ticks once a second, first after 1 s, and runs each tick on the UI thread. Each tick adds a
     * second of watch time and sends message 0 to refresh the clock and seek bar. It reports the
     * session every 120 ticks, and uploads progress on the first tick or once the seconds since
     * the last upload reach the manager's living step. With a step of 30, uploads land near ticks
     * 1, 31 and 61. pause and releaseDialogs cancel it and start restarts it.
     */
    private void startPlaybackTimer() {
        cancelPlaybackTimer();
        playbackTimer = new Timer();
        playbackTimerTask = new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        watchTime++;
                        if (watchTime % 120 == 0) {
                            ((VideoPlayActivity) getContext()).reportSession(dataSourceTimestamp);
                        }
                        messageHandler.sendEmptyMessage(0);
                        // Elapsed seconds, truncated. lastReportTime is 0 before the first upload,
                        // which makes this huge, and watchTime == 1 forces that first upload
                        // either way.
                        long curtime = (System.currentTimeMillis() - lastReportTime) / 1000;
                        if (curtime >= VideoManager.getInstance().getLivingStep(appContext) || watchTime == 1) {
                            lastReportTime = System.currentTimeMillis();
                            uploadWatchProgress();
                        }
                    }
                });
            }
        };
        playbackTimer.schedule(playbackTimerTask, 1000, 1000);
    }

    /**
     * Runs once from the constructor. It reads online config, attaches the surface render view,
     * inflates the control overlay, binds every widget and listener, loads animations and restores
     * the cached share info. The render view is added before the overlay; FrameLayout draws later
     * children on top, so the controls sit above the video.
     */
    private void initViews(Context context) {
        this.appContext = context.getApplicationContext();
        String definitionStr;
        // Default definition from online config. A non-numeric value falls back to 2 and anything
        // below 1 is also forced to 2, so the value is at least 1 from here on. For example, "3"
        // selects the third entry of the sorted list when no earlier choice matches.
        definitionStr = OnlineConfigManager.getInstance().getConfigValue(context, "defaultDef");
        if (!TextUtils.isEmpty(definitionStr)) {
            try {
                defaultDefinition = Integer.valueOf(definitionStr);
            } catch (Exception e) {
                defaultDefinition = 2;
            }
        }
        if (defaultDefinition < 1) {
            defaultDefinition = 2; //默认清晰度
        }
        //获取渲染类型
        resetRenderOptions();
        videoWidth = 0;
        videoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = 0;
        targetState = 0;
        // Inflated without a parent and then added with match-parent params, so the overlay covers
        // the whole view.
        rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.video_layout_player, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        addView(rootView, params);
        // The STREAM_MUSIC bounds are read once here. The volume gesture re-reads the current
        // level on every scroll but keeps this maximum.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // Every touch on the overlay goes through onTouch, which finishes seek gestures on
        // ACTION_UP and then passes the event to the GestureDetector.
        rootView.setOnTouchListener(this);
        controlBar = rootView.findViewById(R.id.controlbar);
        errorImage = rootView.findViewById(R.id.conn_error_img);
        lockButton = rootView.findViewById(R.id.iv_lock);
        controlBarTop = rootView.findViewById(R.id.controlbar_top);
        connErrorLayout = rootView.findViewById(R.id.rl_conn_error);
        videoTitleText = rootView.findViewById(R.id.tv_videotitle);
        playButton = rootView.findViewById(R.id.iv_play);
        totalTimeText = rootView.findViewById(R.id.time_total);
        currentTimeText = rootView.findViewById(R.id.time_current);
        fullscreenButton = rootView.findViewById(R.id.iv_fullscreen);
        definitionText = rootView.findViewById(R.id.tv_videoDistinct);
        distinctLayout = rootView.findViewById(R.id.ll_videoDistinct);
        //手势调节
        gestureVolumeLayout = rootView.findViewById(R.id.gesture_volume_layout);
        gestureProgressLayout = rootView.findViewById(R.id.gesture_progress_layout);
        gestureLightLayout = rootView.findViewById(R.id.gesture_light_layout);
        // These lookups start from this view rather than rootView. findViewById searches child
        // hierarchies, including the inflated overlay, so they reach the same widgets.
        gestureHintLayout = findViewById(R.id.rl_show_gesture);
        gestureProgressIcon = findViewById(R.id.gesture_iv_progress);
        gestureProgressTimeText = findViewById(R.id.geture_tv_progress_time);
        gestureLightPercentText = findViewById(R.id.geture_tv_light_percentage);
        volumeIcon = findViewById(R.id.gesture_iv_player_volume);
        gestureVolumePercentText = findViewById(R.id.geture_tv_volume_percentage);
        lightProgress = rootView.findViewById(R.id.pb_light);
        voiceProgress = rootView.findViewById(R.id.pb_voice);
        titleText = findViewById(R.id.tv_show_videotitle);
        speedProLayout = findViewById(R.id.rl_speed_pro);
        studyLayout = findViewById(R.id.rl_study);
        studyButton = findViewById(R.id.bt_study);
        seekBar = rootView.findViewById(R.id.sb);
        loadingLayout = rootView.findViewById(R.id.loding);
        distIcon = rootView.findViewById(R.id.iv_dist);
        nextButton = rootView.findViewById(R.id.iv_next);
        backLayout = rootView.findViewById(R.id.rl_back);
        studyText = rootView.findViewById(R.id.tv_study);
        errorBackLayout = rootView.findViewById(R.id.rl_errorback);
        speedLayout = rootView.findViewById(R.id.rl_speed);
        speedHorLayout = rootView.findViewById(R.id.rl_speed_hor);
        speed1Text = rootView.findViewById(R.id.tv_speed1);
        speed125Text = rootView.findViewById(R.id.tv_speed125);
        speed15Text = rootView.findViewById(R.id.tv_speed15);
        speed1Icon = rootView.findViewById(R.id.iv_speed1);
        speed125Icon = rootView.findViewById(R.id.iv_speed125);
        speed15Icon = rootView.findViewById(R.id.iv_speed15);
        speed125ProText = rootView.findViewById(R.id.tv_speed125_pro);
        speed1ProText = rootView.findViewById(R.id.tv_speed1_pro);
        speed15ProText = rootView.findViewById(R.id.tv_speed15_pro);
        speed125ProIcon = rootView.findViewById(R.id.iv_speed125_pro);
        speed1ProIcon = rootView.findViewById(R.id.iv_speed1_pro);
        speed15ProIcon = rootView.findViewById(R.id.iv_speed15_pro);
        RelativeLayout allLayout = rootView.findViewById(R.id.rl_all);
        loginLayout = rootView.findViewById(R.id.rl_registerandlogin);
        regLoginAckLayout = rootView.findViewById(R.id.rl_reglogin_ack);
        studyPanel = rootView.findViewById(R.id.ll_study);
        registerButton = rootView.findViewById(R.id.bt_register);
        loginButton = rootView.findViewById(R.id.bt_login);
        definitionLayout = rootView.findViewById(R.id.rl_def);
        definitionList = rootView.findViewById(R.id.lv_def);
        noNetLayout = rootView.findViewById(R.id.ll_nonet);
        playbackBackground = rootView.findViewById(R.id.rl_playbackgroud);
        playbackText = playbackBackground.findViewById(R.id.tv_playbackgroud);

        //设置点击事件
        registerButton.setOnClickListener(this);
        // All of these clicks land in onClick, which dispatches on the view id.
        loginButton.setOnClickListener(this);
        speed1Text.setOnClickListener(this);
        speed125Text.setOnClickListener(this);
        speed15Text.setOnClickListener(this);
        speedLayout.setOnClickListener(this);
        errorBackLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
        connErrorLayout.setOnClickListener(this);
        distinctLayout.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        studyButton.setOnClickListener(this);
        speed125ProText.setOnClickListener(this);
        speed1ProText.setOnClickListener(this);
        speed15ProText.setOnClickListener(this);
        regLoginAckLayout.setOnClickListener(this);
        playbackBackground.setOnClickListener(this);

        //滑动设置
        gestureDetector = new GestureDetector(this.getContext(), this);
        // Scroll, down and single-tap events drive seeking, volume, brightness and control
        // toggling; onLongPress does nothing.
        gestureDetector.setIsLongpressEnabled(true);
        // A double tap clicks the play button to toggle play/pause, except while the study overlay
        // is up or the screen is locked. Returning false leaves the event unconsumed.
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (studyLayout != null && studyLayout.getVisibility() != View.VISIBLE && !isLocked) {
                    playButton.performClick();
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }
        });
        String forceShareTemp;
        // Only the exact string "true" turns forced sharing on; an empty value or any other text
        // turns it off.
        forceShareTemp = OnlineConfigManager.getInstance().getConfigValue(context, "ForceShare");
        if (TextUtils.isEmpty(forceShareTemp)) {
            forceShare = false; //网络配置开关，判断是否启用强制分享功能
        } else {
            if (forceShareTemp.equals("true")) {
                forceShare = true;
            } else {
                forceShare = false; //网络配置开关，判断是否启用强制分享功能
            }
        }
        loadAnimations();
        // Disk cache under the app's files dir, capped at 50,000,000 bytes. Here it supplies the
        // share configuration as JSON.
        cache = ACache.get(new File(getContext().getFilesDir(), "MyACache"), 1000 * 1000 * 50, Integer.MAX_VALUE);
        // With no cached JSON, shareInfo stays null and forced sharing has nothing to schedule.
        String shareInfoJson = cache.getAsString("ShareInfo");
        if (!TextUtils.isEmpty(shareInfoJson)) {
            shareInfo = NBSGsonInstrumentation.fromJson(new Gson(), shareInfoJson, ShareInfo.class);
        }

    }

    /**
     * Created on the constructing thread's looper, which for a view is the UI thread, so timer
     * threads and share callbacks can hand work over here. Code 0 refreshes the clock and seek
     * bar, 2 ends the share countdown and shows the popup, 3 fades out the gesture hint, and 8
     * shows a toast asking the user to install or update the share client.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Position and duration are sampled only while playing, so the shown time
                    // holds its last value while paused.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        currentPosition = mediaPlayer.getCurrentPosition();
                        duration = mediaPlayer.getDuration();
                        if (currentTimeText != null)
                            currentTimeText.setText(formatTime(currentPosition));
                    }
                    if (mediaPlayer != null && mediaPlayer.isPlaying() && duration > 0 && duration >= currentPosition) {
                        // Progress is a percentage: a position of 30,000 ms in 120,000 ms gives
                        // 25. The duration >= position guard keeps it from going above 100.
                        seekBar.setProgress((int) ((long) ((100 * currentPosition) / duration)));
                    }
                    break;
                case 2:
                    stopForceShareTimers();
                    break;
                case 3:
                    if (gestureHintLayout != null) {
                        // Fades the hint from opaque to transparent over 500 ms and then removes
                        // it from layout. The preference write makes showGestureHint skip it from
                        // then on.
                        ObjectAnimator gestureHintAlphaAnim = ObjectAnimator.ofFloat(gestureHintLayout, "alpha", 1, 0);
                        gestureHintAlphaAnim.setDuration(500);
                        gestureHintAlphaAnim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                gestureHintLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        gestureHintAlphaAnim.start();
                        SpUtils.putBoolean(getContext(), "IS_SHOW_GESTRUE", false);
                    }
                    break;
                case 8:
                    ToastUtils2.show(getContext(), "目前您的微信版本过低或未安装微信，需要安装微信才能使用", 1);
                    break;
            }

        }
    };

    /**
     * Reads size and sample aspect ratio from the player rather than from the callback arguments.
     * It pushes them to the render view and requests layout only when both dimensions are
     * non-zero.
     */
    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            sarNum = mp.getVideoSarNum();
            sarDen = mp.getVideoSarDen();
            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(sarNum, sarDen);
                }
                requestLayout();
            }
        }
    };

    /**
     * Runs when the async prepare finishes. It fills in the total time, marks state 2, notifies
     * the external listener, applies any pending seek and starts playback if targetState is 3. If
     * the render view must wait for a resize, the start is left to onSurfaceChanged unless the
     * surface already matches the video size. Since the state is already 2, seekTo seeks at once
     * and clears seekPosition.
     */
    IMediaPlayer.OnPreparedListener preparedHandler = new IMediaPlayer.OnPreparedListener() {
        public void onPrepared(IMediaPlayer player) {
            Log.e("myijkview", "onPrepared");
            // A definition switch sets autoPlayNext, so the re-prepared source is reported here.
            if (autoPlayNext) {
                reportNotice.reportPlayback(appContext);
            }
            totalTimeText.setText(formatTime(mediaPlayer.getDuration()));
            currentState = 2;
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }

            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();
            // Copied before seekTo clears the field, so the later branch still knows whether a
            // seek was applied.
            int seekToPosition = seekPosition;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(sarNum, sarDen);
                    if (!renderView.shouldWaitForResize() || (surfaceWidth == videoWidth && surfaceHeight == videoHeight)) {
                        if (targetState == 3) {
                            Log.e("videostart", "onPrepared");
                            start();
                            startHideTimer();
                        } else if (!isPlaying() && seekToPosition == 0) {
                            getCurrentPosition();
                        }
                    }
                }
            } else {
                // We don't know the video size yet, but should start anyway.
                // The video size might be reported to us later.
                if (targetState == 3) {
                    Log.e("videostart", "onPrepared");
                    start();
                    startHideTimer();
                }
            }

        }
    };

    /**
     * Marks both state fields 5 and notifies the external listener, then decides whether the end
     * was real. Online, if more than 10,000 ms lay between the last sampled position and the
     * duration, it reopens the same source at that position; duration 600,000 with position
     * 300,000 reopens at 300,000. Otherwise it marks the video complete in preferences, shows the
     * play icon and asks the activity for the next video. Offline it shows the network error if
     * showDis is set, and otherwise moves on.
     */
    private IMediaPlayer.OnCompletionListener completionHandler = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {
            Log.e(tag, "onCompletion");
            currentState = 5;
            targetState = 5;
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
            if (VideoUtils.isNetworkConnected(getContext())) {
                if (duration - currentPosition > 10000) {
                    seekPosition = (int) currentPosition;
                    setDataSource(dataSource);
                } else {
                    SpUtils.putBoolean(getContext(), "videoisComple", true);
                    playButton.setImageResource(R.drawable.video_player_play);
                    ((VideoPlayActivity) getContext()).playNextVideo();
                }
            } else {
                if (showDis) {
                    showNetworkError();
                } else {
                    SpUtils.putBoolean(getContext(), "videoisComple", true);
                    ((VideoPlayActivity) getContext()).playNextVideo();
                }
            }

        }
    };

    /**
     * Passes every info event to the external listener first, then reacts to rendering start,
     * buffering and rotation; the other cases only log. It returns true in every case.
     */
    private IMediaPlayer.OnInfoListener infoHandler = new IMediaPlayer.OnInfoListener() {
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (infoListener != null) {
                infoListener.onInfo(mp, what, extra);
            }
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING: {
                    Log.e(tag, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                    Log.e(tag, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    // The first rendered frame marks visible playback. The helper task created
                    // here is removed again by stopAndRelease. The step also clears the error and
                    // loading overlays, sets the pause icon, and records a successful reload if
                    // the activity is switching lines.
                    IntegralExportHelper.createTimerTask(8);
                    hideError();
                    hideLoading();
                    playButton.setImageResource(R.drawable.video_player_pause);
                    if (((VideoPlayActivity) getContext()).isSwitchingLine()) {
                        ((VideoPlayActivity) getContext()).addReloadRecord();
                    }
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START: //开始缓冲
                {
                    Log.e(tag, "MEDIA_INFO_BUFFERING_START:");
                    // Offline with showDis set, a stall shows the error overlay instead of being
                    // counted. Otherwise the loading view appears and the count rises, and four
                    // counted starts make the activity reload its data. Seeks and resumes lower
                    // the count beforehand, so their own rebuffer is cancelled out: a gesture seek
                    // takes 0 to -1 and its buffering brings it back to 0.
                    if (!VideoUtils.isNetworkConnected(getContext()) && showDis) {
                        showNetworkError();
                    } else {
                        hideError();
                        showLoading();
                        bufferCount += 1;
                        if (bufferCount >= 4) {
                            ((VideoPlayActivity) getContext()).reloadChangeData();
                        }
                    }
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END: //缓冲结束
                {
                    Log.e(tag, "MEDIA_INFO_BUFFERING_END:");
                    hideError();
                    hideLoading();
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    Log.e(tag, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    Log.e(tag, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    Log.e(tag, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    Log.e(tag, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    Log.e(tag, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    Log.e(tag, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IjkMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    // The rotation is stored so setRenderView can reapply it to a replacement
                    // render view.
                    videoRotation = extra;
                    Log.e(tag, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    if (renderView != null) {
                        renderView.setVideoRotation(extra);
                    }
                    break;
                case IjkMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    Log.e(tag, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
            }
            return true;
        }
    };

    /**
     * Sets both states to -1 and logs the error codes with network type, device and line. It sends
     * a video_play_failure analytics event keyed by line, sku and video ids, then shows the
     * network error, which asks for another line when online. The external error listener runs
     * last, and returning true marks the error as handled.
     */
    private IMediaPlayer.OnErrorListener errorHandler = new IMediaPlayer.OnErrorListener() {
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            Log.e(tag, "Error: " + framework_err + "," + impl_err);
            currentState = -1;
            targetState = -1;
            NetworkInfo activeNetInfo = ((ConnectivityManager) (getContext()).getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            String type = "";
            if (activeNetInfo != null) {
                type = activeNetInfo.getTypeName();
            }
            Log.e("vidoplay", "framework_err" + framework_err + "impl_err" + impl_err + "code" + NetworkUtils2.getPublicIp() + "  " + Build.VERSION.SDK + " " + Build.MANUFACTURER + Build.MODEL + "  " + type + "jiedian:" + ((VideoPlayActivity) getContext()).getVideoLine());
            final Map<String, String> map = new HashMap<>();
            map.put("videoId", ((VideoPlayActivity) getContext()).getVideoLine() + "-" + String.valueOf(((VideoPlayActivity) getContext()).skuId) + "-" + ((VideoPlayActivity) getContext()).videoId);
            map.put("skuId", String.valueOf(((VideoPlayActivity) getContext()).skuId) + ((VideoPlayActivity) getContext()).getVideoLine());
            map.put("res", "" + ((VideoPlayActivity) getContext()).getVideoLine());
            map.put("framework_err", "" + framework_err);
            map.put("impl_err", "" + impl_err);
            MobclickAgent.onEvent(getContext(), "video_play_failure", map);
            showNetworkError();
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, framework_err, impl_err);
            }
            return true;
        }
    };

    /**
     * Only caches the percent for getBufferPercentage.
     */
    private IMediaPlayer.OnBufferingUpdateListener bufferingHandler = new IMediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercent = percent;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteHandler = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {

        }
    };

    private IMediaPlayer.OnTimedTextListener timedTextHandler = new IMediaPlayer.OnTimedTextListener() {
        @Override
        public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {

        }
    };

    /**
     * Ties the render surface's lifecycle to the player. Each callback ignores holders from any
     * render view other than the current one, which can arrive after setRenderView swaps views.
     */
    IRenderView.RenderCallback renderCallback = new IRenderView.RenderCallback() {
        @Override
        public void onSurfaceCreated(@NonNull IRenderView.RenderHolder holder, int width, int height) {
            Log.e(tag, "onSurfaceCreated");
            if (holder.getRenderView() != renderView) {
                Log.e(tag, "onSurfaceCreated: unmatched render callback\n");
                return;
            }

            // The holder is stored first because openVideo needs it. An existing player only has
            // to be bound to the new surface.
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                bindDisplay(mediaPlayer, holder);
            } else {
                openVideo();
            }
            ((VideoPlayActivity) getContext()).playPendingVideo();
        }

        @Override
        public void onSurfaceChanged(@NonNull IRenderView.RenderHolder holder, int format, int w, int h) {
            if (holder.getRenderView() != renderView) {
                Log.e(tag, "onSurfaceChanged: unmatched render callback\n");
                return;
            }

            // The surface size is recorded even when playback does not start here, so
            // preparedHandler can later compare it with the video size.
            surfaceWidth = w;
            surfaceHeight = h;
            boolean isValidState = (targetState == 3);
            boolean hasValidSize = !renderView.shouldWaitForResize() || (videoWidth == w && videoHeight == h);
            // Starts only when a player exists, start() has been requested and the surface size
            // fits. Any pending seek is applied first so playback resumes at that point.
            if (mediaPlayer != null && isValidState && hasValidSize) {
                if (seekPosition != 0) {
                    seekTo(seekPosition);
                }
                Log.e("videostart", "onSurfaceChanged");
                start();
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull IRenderView.RenderHolder holder) {
            Log.e(tag, "onSurfaceDestroyed");
            if (holder.getRenderView() != renderView) {
                Log.e(tag, "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }
            // after we return from this we can't use the surface any more
            surfaceHolder = null;
            // Detaches the player from the surface that is going away. The player itself is kept,
            // so onSurfaceCreated can bind a new surface.
            clearDisplay();
        }
    };

    /**
     * Returns null when no URI is set; openVideo calls it only after checking the URI.
     */
    public IMediaPlayer createPlayer() {
        IjkMediaPlayer ijkMediaPlayer = null;
        if (videoUri != null) {
            ijkMediaPlayer = new IjkMediaPlayer();
            // The log level applies to the native library as a whole, not to this instance.
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
            //解码方式
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            // With start-on-prepared off the player waits after preparing, so the start() call in
            // preparedHandler or onSurfaceChanged is what begins playback.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cache_duration", 5000);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
            // SoundTouch lets setSpeed change the tempo while keeping the pitch.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        }
        return ijkMediaPlayer;
    }

    /**
     * A null holder detaches any surface from the player; a null player is ignored.
     */
    private void bindDisplay(IMediaPlayer mp, IRenderView.RenderHolder holder) {
        if (mp == null) {
            return;
        }

        if (holder == null) {
            mp.setDisplay(null);
            return;
        }

        holder.bindToMediaPlayer(mp);
    }

    /**
     * Builds and prepares a fresh player for videoUri on the current surface. Without both it
     * returns, and setVideoURI or onSurfaceCreated calls it again later. The order matters:
     * release the old player, take audio focus, set listeners and speed, set the data source, bind
     * the surface, then prepareAsync. After that the state becomes 1 and preparedHandler takes
     * over.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void openVideo() {
        if (videoUri == null || surfaceHolder == null) {
            // not ready for playback just yet, will try again later
            return;
        }
        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        releasePlayer(false);
        try {
            // Gains music-stream audio focus with no focus listener and routes audio to the
            // speaker; releasePlayer and stopAndRelease give the focus up again.
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(true);
            }
            mediaPlayer = createPlayer();
            getContext();

            mediaPlayer.setOnPreparedListener(preparedHandler);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionHandler);
            mediaPlayer.setOnErrorListener(errorHandler);
            mediaPlayer.setOnInfoListener(infoHandler);
            mediaPlayer.setOnBufferingUpdateListener(bufferingHandler);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteHandler);
            mediaPlayer.setOnTimedTextListener(timedTextHandler);
            //设置播放速率
            switch (speedMode) {
                // A new player starts at normal speed, so the speed picked earlier through
                // speedMode is reapplied on every open; speedMode 2 reopens at 1.25x.
                case 1:
                    ((IjkMediaPlayer) mediaPlayer).setSpeed(1.0f);
                    break;
                case 2:
                    ((IjkMediaPlayer) mediaPlayer).setSpeed(1.25f);
                    break;
                case 3:
                    ((IjkMediaPlayer) mediaPlayer).setSpeed(1.5f);
                    break;
                default:
                    break;
            }
            // A fresh source, so stale buffer progress from the previous player is cleared.
            bufferPercent = 0;
            videoUri.getScheme();

            // Headers reach the player through the Context/Uri overload on API 14 and later; older
            // releases get only the URI string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaPlayer.setDataSource(appContext, videoUri, headers);
            } else {
                mediaPlayer.setDataSource(videoUri.toString());
            }

            bindDisplay(mediaPlayer, surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation runs asynchronously. Success arrives in preparedHandler and failure in
            // errorHandler.
            mediaPlayer.prepareAsync();

            ((IjkMediaPlayer) mediaPlayer).setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {
                public boolean onNativeInvoke(int what, Bundle args) {
                    return true;
                }
            });
            currentState = 1;
        } catch (IOException ex) {
            // IO and argument failures from the setup calls mark both states as error and run
            // errorHandler, so the user gets the same overlay and analytics event as for a
            // playback error.
            Log.w(tag, "Unable to open content: " + videoUri, ex);
            currentState = -1;
            targetState = -1;
            errorHandler.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        } catch (IllegalArgumentException ex) {
            Log.w(tag, "Unable to open content: " + videoUri, ex);
            currentState = -1;
            targetState = -1;
            errorHandler.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        } catch (Exception ex) {
            // Any other exception is logged only; the state fields keep their previous values.
            Log.w(tag, "Unable to open content: " + videoUri, ex);
            return;
        }
    }

    /**
     * Set together by setVideoUriAndOpen. Headers are always null, because setVideoURI is its only
     * caller and passes null.
     */
    private Uri videoUri;
    private Map<String, String> headers;

    /**
     * Stores the target and opens it at once if a surface exists; otherwise onSurfaceCreated opens
     * it later.
     */
    private void setVideoUriAndOpen(Uri uri, Map<String, String> headers) {
        videoUri = uri;
        this.headers = headers;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Swaps the render target. The old view's surface is detached from the player, its callback
     * removed and the view taken out of this layout; a null argument stops there. The new view
     * gets any known size and sample ratio, is added centered at wrap-content size, and only then
     * receives the callback, whose surface events drive openVideo and start.
     */
    public void setRenderView(IRenderView renderView) {
        if (this.renderView != null) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }

            View renderUIView = this.renderView.getView();
            this.renderView.removeRenderCallback(renderCallback);
            this.renderView = null;
            removeView(renderUIView);
        }

        if (renderView == null) {
            return;
        }

        this.renderView = renderView;
        renderView.setAspectRatio(3);

        // Sizes are forwarded only when positive, so a view attached before the first size
        // callback waits for videoSizeListener.
        if (videoWidth > 0 && videoHeight > 0) {
            renderView.setVideoSize(videoWidth, videoHeight);
        }

        if (sarNum > 0 && sarDen > 0) {
            renderView.setVideoSampleAspectRatio(sarNum, sarDen);
        }

        View renderUIView = this.renderView.getView();
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        addView(renderUIView);

        this.renderView.addRenderCallback(renderCallback);
        this.renderView.setVideoRotation(videoRotation);
    }

    /**
     * Only code 1 is supported, and it builds a SurfaceRenderView; any other code is logged and
     * changes nothing.
     */
    public void setRender(int render) {
        switch (render) {
            case 1: {
                SurfaceRenderView renderView = new SurfaceRenderView(getContext());
                setRenderView(renderView);
                break;
            }
            default:
                Log.e(tag, String.format(Locale.getDefault(), "invalid render %d\n", render));
                break;
        }
    }

    /**
     * Stops and frees the player, resets both states to idle and gives up audio focus. The helper
     * task from rendering start is removed even when there is no player.
     */
    public void stopAndRelease() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            targetState = 0;
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
        IntegralExportHelper.removeTimerTask();
    }

    /**
     * Same effect as tapping the lock button while locked. It clears the lock and the activity's
     * isTransitioning flag, restores the unlocked icon and shows the controls if they are hidden.
     */
    public void unlockScreen() {
        isLocked = false;
        ((VideoPlayActivity) getContext()).isTransitioning = false;
        lockButton.setImageResource(R.drawable.player_landscape_screen_on_noraml);
        if (controlBar.getVisibility() == View.GONE) {
            showControls();
        }
    }

    /**
     * Resets and frees the player and returns to idle. Passing false keeps targetState, so a
     * start() requested earlier still takes effect after the next prepare.
     */
    public void releasePlayer(boolean cleartargetstate) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (cleartargetstate) {
                targetState = 0;
            }
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    public void clearDisplay() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Single-tap handler, ignored while locked. It closes the definition panel, the activity's
     * lecture list and the landscape speed panel. It then toggles the bars, unless the portrait
     * speed panel is open, in which case the tap only closes panels.
     */
    private void toggleControls() {
        if (isLocked) {
            return;
        }
        if (definitionLayout.getVisibility() == View.VISIBLE) {
            definitionLayout.setVisibility(View.GONE);
            definitionLayout.startAnimation(pushRightOut);
        }
        ((VideoPlayActivity) getContext()).hideLectureList();
        hideSpeedPanel();
        if (speedProLayout != null && speedProLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (controlBar.getVisibility() == View.VISIBLE) {
            hideControlBar();
        } else {
            showControls();
        }
    }

    public void resetSeekCount() {
        this.seekCount = 0;
    }

    /**
     * Back to 1.0x for the next openVideo; the current player keeps its speed until one of the
     * speed rows is tapped.
     */
    public void resetSpeedMode() {
        speedMode = 1;
    }

    /**
     * Called when the host resumes. It re-enables the speakerphone, reruns the study gate, and
     * resumes unless the forced-share popup is open or the study overlay is visible. The
     * visibility is read after checkStudyPermission, so an overlay it has just shown blocks
     * resuming. Offline with showDis set, it shows the network error instead. Online, it lowers
     * bufferCount before start() so the resume's rebuffer is not counted.
     */
    public void onResumePlayback() {
        if (audioRoute != 2) {
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(true);
            }
        }
        checkStudyPermission();
        boolean isShowStudy = false;
        if (studyLayout != null && studyLayout.getVisibility() == View.VISIBLE) {
            isShowStudy = true;
        }
        //强制分享显示中时不恢复播放
        if (forceSharePopup != null && forceSharePopup.isShowing()) {
            return;
        }
        if (!VideoUtils.isNetworkConnected(getContext())) {
            if (showDis) {
                showNetworkError();
            } else {
                if (!isShowStudy) {
                    if (mediaPlayer != null) {
                        Log.e("videostart", "onResume");
                        start();
                    }
                }
            }
        } else {
            if (!isShowStudy) {
                bufferCount -= 1;
                if (mediaPlayer != null) {
                    Log.e("videostart", "onResume");
                    start();
                }
            }
        }
    }

    /**
     * Teardown helper. It dismisses and drops the share and mobile-data popups, cancels all three
     * timers, dismisses the consult and forced-share popups, and removes every pending
     * messageHandler message.
     */
    public void releaseDialogs() {
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog = null;
        }
        if (runoffPopup != null) {
            if (runoffPopup.isShowing()) {
                runoffPopup.dismiss();
            }
            runoffPopup = null;
        }
        cancelForceShareTimer(); //停止强制分享计时
        cancelHideTimer(); //取消隐藏控制栏计时
        cancelPlaybackTimer(); //取消播放计时
        if (consultPopup != null && consultPopup.isShowing()) {
            consultPopup.dismiss();
        }
        if (forceSharePopup != null && forceSharePopup.isShowing()) {
            forceSharePopup.dismiss();
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null); //释放所有handler事件
        }
    }

    /**
     * After more than 10 s of watch time it first saves study progress. Offline with an empty or
     * http cache path, it shows the no-network overlay and sets errorType 1. Offline with a local
     * cache path, it returns at once and leaves the controls alone. Online, it asks the activity
     * to retry on another line. In the first and last cases it then hides the bars and releases
     * the lock by clicking the lock button.
     */
    public void showNetworkError() {
        if (watchTime > 10)
            ((VideoPlayActivity) getContext()).saveStudyProgress();
        if (!VideoUtils.isNetworkConnected(getContext())) {
            if (((VideoPlayActivity) getContext()).getCachePath().isEmpty() || ((VideoPlayActivity) getContext()).getCachePath().startsWith("http")) {
                connErrorLayout.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.VISIBLE);
                errorImage.setImageResource(R.drawable.video_ssxww2x);
                errorType = 1;
            } else {
                return;
            }
            Log.e("shownonet", "shownonet");
        } else {
            ((VideoPlayActivity) getContext()).retryOtherLine();

        }
        hideControlBar();
        if (isLocked) {
            lockButton.performClick();
        }
    }

    /**
     * Shows the study overlay and pauses any player. A logged-in user, meaning a positive user id,
     * gets the study view, with start or continue text chosen by the per-course preference. Anyone
     * else gets the login/register layout. Both branches hide the loading view, the bottom bar and
     * the lock button.
     */
    public void showStudyLogin() {
        UserVideoInfo userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(appContext);
        if (userVideoInfo != null && userVideoInfo.getUserId() > 0) {
            hideLoading();
            studyMode = false;
            studyLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            // The "study"+courseId preference defaults to true and the study button sets it to
            // false, so a first visit shows the start text and later visits the continue text.
            if (SpUtils.getBoolean(getContext(), "study" + courseId, true)) {
                studyButton.setText("开始学习");
            } else {
                studyButton.setText("继续学习");
            }
            if (controlBar != null && controlBar.getVisibility() == View.VISIBLE) {
                controlBar.setVisibility(View.GONE);
            }
            if (lockButton != null) {
                lockButton.setVisibility(View.GONE);
            }
            if (mediaPlayer != null) {
                Log.e("videopause", "继续学习");
                pause();
            }
        } else {
            hideLoading();
            if (loadingLayout.getVisibility() != View.GONE) {
                loadingLayout.setVisibility(View.GONE);
            }
            studyLayout.setVisibility(View.VISIBLE);
            studyPanel.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            if (controlBar != null && controlBar.getVisibility() == View.VISIBLE) {
                controlBar.setVisibility(View.GONE);
            }
            if (lockButton != null) {
                lockButton.setVisibility(View.GONE);
            }
            if (mediaPlayer != null) {
                Log.e("videopause", "继续学习");
                pause();
            }
        }
    }

    /**
     * Acts only while the study overlay is visible. It hides the overlay, may show the gesture
     * hint and hides the bars. In studyMode with a player, it lowers bufferCount and arms the
     * forced-share countdown. Outside studyMode, a VIP user with the playVipVideoPop flag has the
     * flag cleared and the activity replays the saved position; other users with a player get the
     * bufferCount decrement. start() calls this every time, which is a no-op once the overlay is
     * gone.
     */
    public void hideStudyPanel() {
        if (studyLayout.getVisibility() == View.VISIBLE) {
            studyLayout.setVisibility(View.GONE);
            //判断手势动画有无显示过
            showGestureHint();
            hideControlBar();

            if (studyMode) {
                if (mediaPlayer != null) {
                    bufferCount -= 1;
                    startForceShareTimer();
                }
            } else {
                if (((VideoPlayActivity) getContext()).userVideoInfo != null) {
                    if (((VideoPlayActivity) getContext()).userVideoInfo.isVipUser() && SpUtils.getBoolean(getContext(), "playVipVideoPop", false)) {
                        SpUtils.putBoolean(getContext(), "playVipVideoPop", false);
                        ((VideoPlayActivity) getContext()).playSavedPosition();
                    } else {
                        if (mediaPlayer != null) {
                            bufferCount -= 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the error overlay in its feedback form, errorType 2, without the no-network text,
     * whatever the connection state. Unlike showConnectionError it leaves the player, the bars and
     * the lock alone.
     */
    public void showNoNetworkState() {
        connErrorLayout.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
        errorImage.setImageResource(R.drawable.dianjifankui);
        errorType = 2;
    }

    /**
     * Picks the overlay form from connectivity: 1 when offline, 2 when online. It then hides the
     * bars, releases the lock and stops any player.
     */
    public void showConnectionError() {
        if (!VideoUtils.isNetworkConnected(getContext())) {
            connErrorLayout.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.VISIBLE);
            errorImage.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.video_ssxww2x);
            errorType = 1;
        } else {
            connErrorLayout.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
            errorImage.setVisibility(View.VISIBLE);
            errorImage.setImageResource(R.drawable.dianjifankui);
            errorType = 2;
        }
        hideControlBar();
        if (isLocked) {
            lockButton.performClick();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Requests sensor portrait and clears the fullscreen flags; the layout changes follow in
     * onConfigurationChanged once the rotation happens. An unlocked, visible lock button is
     * hidden.
     */
    public void exitFullscreen() {
        if (isFullscreen) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            if (lockButton.getVisibility() == View.VISIBLE && !isLocked) {
                lockButton.setVisibility(View.GONE);
            }
            ((VideoPlayActivity) getContext()).wasPortrait = false;
            isFullscreen = false;
            ((VideoPlayActivity) getContext()).isLandscape = isFullscreen;
        }
    }

    public void performFullscreenClick() {
        if (fullscreenButton != null) {
            fullscreenButton.performClick();
        }
    }

    /**
     * Acts only in fullscreen while unlocked, so a locked screen keeps its lock button. A request
     * to hide is skipped while the study overlay is visible.
     */
    public void setLockVisible(boolean isvisible) {
        if (isFullscreen && !isLocked) {
            if (!isvisible) {
                if (studyLayout.getVisibility() != View.VISIBLE) {
                    lockButton.setVisibility(View.GONE);
                    lockButton.startAnimation(pushLeftOut);
                }
            } else {
                lockButton.setVisibility(View.VISIBLE);
                lockButton.startAnimation(pushRightIn);
            }
        }
    }

    /**
     * 隐藏弹出错误窗口
     */
    public void hideError() {
        connErrorLayout.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
    }

    /**
     * 显示加载窗口
     */
    public void showLoading() {
        // This method does not show the loading view over the study overlay.
        if (loadingLayout.getVisibility() != View.VISIBLE && studyLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载窗口
     */
    public void hideLoading() {
        if (loadingLayout.getVisibility() != View.GONE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up, padding each part to two
     * digits and dropping leftover ms. For 3,725,000 ms it computes hour 1, minute 2 and second 5,
     * giving "01:02:05"; 65,000 ms gives "01:05". Hours of 100 or more print with all their
     * digits.
     */
    public static String formatTime(long ms) {
        long hour = ms / 3600000;
        ms -= hour * 3600000;
        long minute = ms / 60000;
        ms -= minute * 60000;
        long second = ms / 1000;
        String affixHour;
        String affixMin;
        String affixSec;
        if (hour < 10) {
            affixHour = "0" + hour;
        } else {
            affixHour = "" + hour;
        }
        if (minute < 10) {
            affixMin = "0" + minute;
        } else {
            affixMin = "" + minute;
        }
        if (second < 10) {
            affixSec = "0" + second;
        } else {
            affixSec = "" + second;
        }
        if (hour > 0) {
            return affixHour + ":" + affixMin + ":" + affixSec;
        } else {
            return affixMin + ":" + affixSec;
        }
    }

    /**
     * Returns true when an overlay now blocks playback. A logged-in user whose per-course flag is
     * still true gets the study panel with the start text, hidden bar, loading view and error, and
     * studyMode set. A logged-in user whose flag is false gets false back, and a visible login
     * layout is swapped for the continue text. A user who is not logged in gets the login layout
     * and true.
     */
    public boolean checkStudyPermission() {
        UserVideoInfo userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(appContext);
        if (userVideoInfo != null && userVideoInfo.getUserId() > 0) {
            if (SpUtils.getBoolean(getContext(), "study" + courseId, true)) {
                if (controlBar != null && controlBar.getVisibility() == View.VISIBLE) {
                    controlBar.setVisibility(View.GONE);
                }
                studyLayout.setVisibility(View.VISIBLE);
                studyPanel.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                studyButton.setText("开始学习");
                if (loadingLayout.getVisibility() != View.GONE) {
                    loadingLayout.setVisibility(View.GONE);
                }
                studyMode = true;
                if (connErrorLayout.getVisibility() == View.VISIBLE) {
                    hideError();
                }
                return true;
            }
            if (loginLayout != null && loginLayout.getVisibility() == View.VISIBLE) {
                loginLayout.setVisibility(View.GONE);
                studyPanel.setVisibility(View.VISIBLE);
                studyButton.setText("继续学习");
            }
        } else {
            if (loadingLayout.getVisibility() != View.GONE) {
                loadingLayout.setVisibility(View.GONE);
            }
            studyLayout.setVisibility(View.VISIBLE);
            studyPanel.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Portrait opens the bottom speed panel and landscape the side panel; both hide the bars
     * first. The row for the current speedMode gets the accent color and check icon, and the other
     * rows turn white.
     */
    public void showSpeedPanel() {
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideControlBar();
            speedProLayout.setVisibility(View.VISIBLE);
            speedProLayout.startAnimation(slideBottomIn);
            switch (speedMode) {
                case 1:
                    speed1ProIcon.setVisibility(View.VISIBLE);
                    speed125ProIcon.setVisibility(View.GONE);
                    speed15ProIcon.setVisibility(View.GONE);
                    speed1ProText.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
                    speed125ProText.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed15ProText.setTextColor(getContext().getResources().getColor(R.color.white));
                    break;
                case 2:
                    speed1ProIcon.setVisibility(View.GONE);
                    speed125ProIcon.setVisibility(View.VISIBLE);
                    speed15ProIcon.setVisibility(View.GONE);
                    speed1ProText.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed125ProText.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
                    speed15ProText.setTextColor(getContext().getResources().getColor(R.color.white));
                    break;
                case 3:
                    speed1ProIcon.setVisibility(View.GONE);
                    speed125ProIcon.setVisibility(View.GONE);
                    speed15ProIcon.setVisibility(View.VISIBLE);
                    speed1ProText.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed125ProText.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed15ProText.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
                    break;
                default:
                    break;
            }
        } else {
            hideControlBar();
            speedHorLayout.setVisibility(View.VISIBLE);
            speedHorLayout.startAnimation(pushLeftIn);
            switch (speedMode) {
                case 1:
                    speed1Icon.setVisibility(View.VISIBLE);
                    speed125Icon.setVisibility(View.GONE);
                    speed15Icon.setVisibility(View.GONE);
                    speed1Text.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
                    speed125Text.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed15Text.setTextColor(getContext().getResources().getColor(R.color.white));
                    break;
                case 2:
                    speed1Icon.setVisibility(View.GONE);
                    speed125Icon.setVisibility(View.VISIBLE);
                    speed15Icon.setVisibility(View.GONE);
                    speed1Text.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed125Text.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
                    speed15Text.setTextColor(getContext().getResources().getColor(R.color.white));
                    break;
                case 3:
                    speed1Icon.setVisibility(View.GONE);
                    speed125Icon.setVisibility(View.GONE);
                    speed15Icon.setVisibility(View.VISIBLE);
                    speed1Text.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed125Text.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed15Text.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The study gate used by setDataSource. It first clears any error overlay. Not logged in:
     * shows the login layout and returns true. Logged in with the per-course flag still true:
     * shows the study panel with the start text, sets studyMode and returns true. It returns false
     * only when the flag is false, which lets setDataSource open the video.
     */
    public boolean checkStudyState() {
        UserVideoInfo userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(appContext);
        //先隐藏错误页面
        if (connErrorLayout.getVisibility() == View.VISIBLE) {
            hideError();
        }
        if (userVideoInfo == null || userVideoInfo.getUserId() <= 0) {
            if (loadingLayout.getVisibility() != View.GONE) {
                loadingLayout.setVisibility(View.GONE);
            }
            studyLayout.setVisibility(View.VISIBLE);
            studyPanel.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            return true;
        } else {
            if (SpUtils.getBoolean(getContext(), "study" + courseId, true)) {
                if (controlBar != null && controlBar.getVisibility() == View.VISIBLE) {
                    controlBar.setVisibility(View.GONE);
                }
                studyLayout.setVisibility(View.VISIBLE);
                studyPanel.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                studyButton.setText("开始学习");
                if (loadingLayout.getVisibility() != View.GONE) {
                    loadingLayout.setVisibility(View.GONE);
                }
                studyMode = true;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 流量播放弹窗
     */
    PopupWindow runoffPopup;

    /**
     * Full-screen popup asking whether to keep playing on mobile data. It is skipped while the
     * activity is finishing and shown only while the activity window has focus. Continuing stores
     * runoffgoon, so later setDataSource calls pass this gate. Then, once the study flag is false,
     * it resumes an existing player, or with no player hides the study panel and opens dataSource.
     * Declining clears the preference and shows the study/login overlay.
     */
    public void showRunoffDialog() {
        if (((VideoPlayActivity) getContext()).isFinishing()) {
            return;
        }
        if (runoffPopup != null && runoffPopup.isShowing() && !((VideoPlayActivity) getContext()).isFinishing()) {
            runoffPopup.dismiss();
        }
        final View runoffView = LayoutInflater.from(getContext()).inflate(R.layout.video_dialog_choose_runoff, null);
        TextView runoffTitle = runoffView.findViewById(R.id.runoff_title);
        TextView runoffContent = runoffView.findViewById(R.id.runoff_content);
        TextView goon = runoffView.findViewById(R.id.tv_goon);
        TextView wifiState = runoffView.findViewById(R.id.tv_wifistate);

        runoffTitle.setText(getContext().getResources().getString(R.string.video_runoff_play_title));
        runoffContent.setText(getContext().getResources().getString(R.string.video_runoff_play_content));
        goon.setText(getContext().getResources().getString(R.string.video_runoff_play_goon));
        wifiState.setText(getContext().getResources().getString(R.string.video_runoff_play_state));
        if (runoffPopup == null) {
            runoffPopup = new PopupWindow(runoffView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        if (!((VideoPlayActivity) getContext()).isFinishing() && ((VideoPlayActivity) getContext()).isWindowFocused) {
            runoffPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        }
        goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.putBoolean(getContext(), "runoffgoon", true);
                if (mediaPlayer != null) {
                    if (loadingLayout.getVisibility() != View.GONE) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                    if (!SpUtils.getBoolean(getContext(), "study" + courseId, true)) {
                        if (studyLayout.getVisibility() == View.VISIBLE) {
                            studyLayout.setVisibility(GONE);
                        }
                        Log.e("videostart", "流量弹框关闭");
                        start();
                    }
                } else {
                    if (!SpUtils.getBoolean(getContext(), "study" + courseId, true)) {
                        hideStudyPanel();
                        setDataSource(dataSource);
                    }
                }
                runoffChoice = 0;
                runoffPopup.dismiss();
            }
        });

        wifiState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.putBoolean(getContext(), "runoffgoon", false);
                showStudyLogin();
                runoffPopup.dismiss();
                if (loadingLayout.getVisibility() != View.GONE) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Runs on the UI thread for message 2. It drops the finished one-shot timer and shows the
     * forced-share popup if share info exists.
     */
    private void stopForceShareTimers() {
        if (shareTimerTask != null) {
            shareTimerTask.cancel(); //停止计时器
            shareTimerTask = null;
        }
        if (shareTimer != null) {
            shareTimer.cancel();
            shareTimer = null;
        }
        if (shareInfo != null) {
            showForceShare(shareInfo);
        }
    }

    public void resetBufferCount() {
        bufferCount = 0;
    }

    @Override
    public boolean canPause() {
        return canPauseFlag;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBackFlag;
    }

    /**
     * Offered after three backward gesture seeks. It is skipped for VIP users, once the stored
     * consult count reaches 4, or within 86,400,000 ms (24 h) of the last offer. The offer time is
     * stored before the popup shows. Consulting stores 4, so the dialog is not offered again, and
     * sends the consult broadcast. Cancelling adds one, so four cancels also end it. Both buttons
     * reset seekCount.
     */
    public void showConsultDialog() {
        final Context context = getContext();
        int consultCount = SpUtils.getInt(context, context.getString(R.string.consulttimes), 0);
        //如果已经咨询过，直接return
        UserVideoInfo userVideoInfo = ((VideoPlayActivity) context).userVideoInfo;
        if (consultCount >= 4 || userVideoInfo.isVipUser()) {
            return;
        }
        //距离上次弹窗一天后重新弹窗
        long lastConsultTime = SpUtils.getLong(context, context.getString(R.string.lastconsulttime), 0);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastConsultTime <= 24 * 60 * 60 * 1000) {
            return;
        }
        //弹窗时保存当前时间
        SpUtils.putLong(context, context.getString(R.string.lastconsulttime), currentTime);
        if (consultPopup != null && consultPopup.isShowing()) {
            consultPopup.dismiss();
        }
        // Reuses the mobile-data dialog layout, filled with the consult texts.
        View view = LayoutInflater.from(context).inflate(R.layout.video_dialog_choose_runoff, null);
        TextView recommend_title = view.findViewById(R.id.runoff_title);
        TextView recommend_content = view.findViewById(R.id.runoff_content);
        TextView tv_consult = view.findViewById(R.id.tv_goon);
        TextView tv_cancel = view.findViewById(R.id.tv_wifistate);
        recommend_title.setText(context.getResources().getString(R.string.video_consult_title));
        recommend_content.setText(context.getResources().getString(R.string.video_consult_content));
        tv_consult.setText(context.getResources().getString(R.string.video_consult_consult));
        tv_cancel.setText(context.getResources().getString(R.string.video_consult_cancel));
        if (consultPopup == null) {
            consultPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        consultPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);

        tv_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consultPopup.dismiss();
                resetSeekCount();
                //将咨询次数存储到sp里面
                SpUtils.putInt(context, context.getString(R.string.consulttimes), 4);
                VideoManager.getInstance().sendBroadcastWithExtras(5, null, null, ApiConfig.consultUrl, 0, ApiConfig.consultUrl, courseId);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consultPopup.dismiss();
                resetSeekCount();
                //将咨询次数存储到sp里面
                SpUtils.putInt(context, context.getString(R.string.consulttimes), SpUtils.getInt(context, context.getString(R.string.consulttimes), 0) + 1);
            }
        });
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForwardFlag;
    }

    /**
     * -1 means unknown: there is no player, or it is idle, preparing or in error.
     */
    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getDuration();
        }

        return -1;
    }

    /**
     * 0 in the same cases where getDuration reports -1.
     */
    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public int getWatchTime() {
        return watchTime;
    }

    /**
     * Seeks at once when prepared, playing, paused or completed, and clears the pending target.
     * Otherwise it stores msec so preparedHandler or onSurfaceChanged applies it later.
     */
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekPosition = 0;
        } else {
            seekPosition = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * True for states 2 to 5 with a live player. Error, idle and preparing (-1, 0, 1) block the
     * calls that the player does not accept yet.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                currentState != -1 &&
                currentState != 0 &&
                currentState != 1);
    }

    /**
     * Returns the last percent cached by bufferingHandler, or 0 when there is no player.
     */
    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercent;
        }
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Rebuilds the overlay for the new orientation. It closes the speed panels and any visible
     * bars, and asks the activity to reset its player layout. Portrait hides the next button and
     * definition controls and uses 45 dp top and 40 dp bottom bars. Landscape sets fullscreen,
     * shows the next button and definition label, hides the fullscreen button and uses 50 dp bars.
     * The activity's isLandscape is kept equal to isFullscreen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (speedHorLayout.getVisibility() == View.VISIBLE) {
            speedHorLayout.setVisibility(GONE);
            speedHorLayout.startAnimation(pushRightOut);
        }
        if (speedProLayout.getVisibility() == View.VISIBLE) {
            speedProLayout.setVisibility(GONE);
            speedProLayout.startAnimation(slideBottomOut);
        }
        ((VideoPlayActivity) getContext()).resetPlayer();
        if (controlBar.getVisibility() == View.VISIBLE) {
            controlBar.setVisibility(View.GONE);
            controlBarTop.setVisibility(View.GONE);
            setLockVisible(false);
            cancelHideTimer();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullscreen = false;
            ((VideoPlayActivity) getContext()).isLandscape = isFullscreen;
            nextButton.setVisibility(GONE);
            fullscreenButton.setVisibility(VISIBLE);
            fullscreenButton.setImageResource(R.drawable.video_fullscreen_normal);
            if (definitionLayout.getVisibility() == View.VISIBLE) {
                definitionLayout.setVisibility(View.GONE);

                definitionLayout.startAnimation(pushRightOut);
            }
            if (definitionText != null) {
                definitionText.setVisibility(View.GONE);
                distIcon.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams topBar = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, VideoUtils.dpToPx(getContext(), 45));
            topBar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            topBar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                topBar.addRule(RelativeLayout.ALIGN_PARENT_START);
            }
            controlBarTop.setLayoutParams(topBar);
            RelativeLayout.LayoutParams allBar = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, VideoUtils.dpToPx(getContext(), 40));
            allBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            controlBar.setLayoutParams(allBar);

        } else {
            isFullscreen = true;
            ((VideoPlayActivity) getContext()).isLandscape = isFullscreen;
            nextButton.setVisibility(VISIBLE);
            fullscreenButton.setImageResource(R.drawable.video_narrow_normal);
            fullscreenButton.setVisibility(GONE);
            if (definitionText != null) {
                definitionText.setVisibility(View.VISIBLE);
                // In landscape the definition label shows, but its icon stays hidden when showDis
                // is false; in that case onClick also ignores taps on the definition control.
                if (!showDis) {
                    distIcon.setVisibility(GONE);
                }
            }
            RelativeLayout.LayoutParams topBar = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, VideoUtils.dpToPx(getContext(), 50));
            topBar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            topBar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                topBar.addRule(RelativeLayout.ALIGN_PARENT_START);
            }
            controlBarTop.setLayoutParams(topBar);
            RelativeLayout.LayoutParams allBar = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, VideoUtils.dpToPx(getContext(), 50));
            allBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            controlBar.setLayoutParams(allBar);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A single dispatcher for every overlay button, keyed by view id. The instrumentation enter
     * and exit calls wrap each path, including the early returns.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Does nothing without a player. The icon is set here first, and start and pause set it
        // again when they act.
        if (view.getId() == R.id.iv_play) {//播放控制按钮
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    playButton.setImageResource(R.drawable.video_player_play);
                    Log.e("videopause", "手动暂停");
                    pause();
                } else {
                    playButton.setImageResource(R.drawable.video_player_pause);
                    Log.e("videostart", "手动开始");
                    start();
                }
            }
        } else if (view.getId() == R.id.iv_fullscreen) {//横竖屏切换按钮
            ((VideoPlayActivity) getContext()).isOrientationLocked = true;
            if (isFullscreen) {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                if (lockButton.getVisibility() == View.VISIBLE && !isLocked) {
                    lockButton.setVisibility(View.GONE);
                }
                ((VideoPlayActivity) getContext()).wasPortrait = false;
                isFullscreen = false;
                ((VideoPlayActivity) getContext()).isLandscape = isFullscreen;
            } else {
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                ((VideoPlayActivity) getContext()).isAutoRotate = false;
                isFullscreen = true;
                ((VideoPlayActivity) getContext()).isLandscape = isFullscreen;
            }
        } else if (view.getId() == R.id.iv_lock) {//锁定后上下栏不再显示
            // Locking hides both bars with their slide-out animations and stops the auto-hide
            // timer. The lock button stays visible as the only way back. Unlocking shows the
            // controls again.
            if (isLocked) {
                isLocked = false;
                ((VideoPlayActivity) getContext()).isTransitioning = false;
                lockButton.setImageResource(R.drawable.player_landscape_screen_on_noraml);
                if (controlBar.getVisibility() == View.GONE) {
                    showControls();
                }
            } else {
                isLocked = true;
                ((VideoPlayActivity) getContext()).isTransitioning = true;
                lockButton.setVisibility(View.VISIBLE);
                lockButton.setImageResource(R.drawable.player_landscape_screen_off_normal);
                if (controlBar.getVisibility() == View.VISIBLE) {
                    controlBar.setVisibility(View.GONE);
                    controlBarTop.setVisibility(View.GONE);
                    controlBar.startAnimation(slideBottomOut);
                    controlBarTop.startAnimation(slideTopOut);
                    cancelHideTimer();
                }
            }
        } else if (view.getId() == R.id.iv_next) { //下一节视频按钮
            autoPlayNext = false;
            ((VideoPlayActivity) getContext()).playNextVideo();
        } else if (view.getId() == R.id.rl_back || view.getId() == R.id.rl_errorback || view.getId() == R.id.rl_reglogin_ack) {
            ((VideoPlayActivity) getContext()).isOrientationLocked = true;
            if (isFullscreen) {
                if (isLocked) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                if (lockButton.getVisibility() == View.VISIBLE && !isLocked) {
                    lockButton.setVisibility(View.GONE);
                }
                ((VideoPlayActivity) getContext()).wasPortrait = false;
                isFullscreen = false;
                ((VideoPlayActivity) getContext()).isLandscape = isFullscreen;
            } else {
                ((VideoPlayActivity) getContext()).onBackPressed();
            }
        } else if (view.getId() == R.id.bt_study) {

            // Marks the study as begun for this course so the study gates pass, then opens
            // dataSource. Offline, playback is still attempted, and the error overlay is added
            // when showDis is set. Online, the mobile-data popup is shown while setDataSource runs
            // its own gate when all four hold: the network is not Wi-Fi, there is no earlier
            // consent, the Wi-Fi-only preference is on and the lecture is not downloaded.
            SpUtils.putBoolean(getContext(), "study" + courseId, false);

            if (!VideoUtils.isNetworkConnected(getContext())) {

                if (showDis) {
                    hideStudyPanel();
                    setDataSource(dataSource);
                    showNetworkError();
                } else {
                    hideStudyPanel();

                    setDataSource(dataSource);

                }
                SpUtils.putBoolean(getContext(), "study" + courseId, false);
            } else {
                String state = ((VideoPlayActivity) getContext()).downloadDao.getDownloadState2((((VideoPlayActivity) getContext()).lectureId));
                if (!"WIFI".equals(VideoUtils.getNetworkType(getContext())) && !SpUtils.getBoolean(getContext(), "runoffgoon", false) && (SpUtils.getBoolean(getContext(), "wifisee", true)) && (!state.equals("true"))) {
                    showRunoffDialog();
                    setDataSource(dataSource);
                } else {
                    hideStudyPanel();
                    setDataSource(dataSource);
                }
            }
        } else if (view.getId() == R.id.ll_videoDistinct) {
            // Definition switching is turned off when showDis is false.
            if (!showDis) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (controlBar.getVisibility() == View.VISIBLE) {
                definitionLayout.setVisibility(View.VISIBLE);
                definitionLayout.startAnimation(pushLeftIn);
                hideControlBar();
            }
            // A new adapter is built each time the panel opens, pointing at the current selection.
            definitionAdapter = new DefinitionAdapter(getContext().getApplicationContext(), videoUrls, definitionIndex);
            definitionList.setAdapter(definitionAdapter);
            definitionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Switching keeps the playback position: the last sampled currentPosition
                    // becomes the pending seek, and the new URL goes through setDataSource, so the
                    // gates and start() apply again. autoPlayNext makes preparedHandler report the
                    // switch, and bufferCount is lowered for the expected rebuffer.
                    autoPlayNext = true;
                    bufferCount -= 1;
                    definitionText.setText(getDefinitionLabel(videoUrls.get(position)));
                    definitionAdapter.setSelectedIndex(position);
                    definitionIndex = position;
                    definitionAdapter.notifyDataSetChanged();
                    definitionValue = videoUrls.get(position).getVideoDefinition();
                    seekPosition = (int) currentPosition;
                    setDataSource(videoUrls.get(position).getVideoUrl());
                    if (definitionLayout.getVisibility() == View.VISIBLE) {
                        definitionLayout.setVisibility(View.GONE);
                        definitionLayout.startAnimation(pushRightOut);
                    }
                    reportNotice.reportPlayback(appContext);

                    ClassReportNoticeUtil.showSwitchingTip("正在切换至 " + getDefinitionLabel(videoUrls.get(position)));

                }
            });
        } else if (view.getId() == R.id.rl_conn_error) {
            // Retry: if playback had moved, the live position becomes the pending seek. The
            // sampled position and duration are cleared, and while offline it stops with a toast.
            // After that, errorType picks the action: 1 reloads through the activity, and 2 opens
            // the feedback dialog unless feedback was already sent.
            if (mediaPlayer != null && currentPosition != 0) {
                seekPosition = (int) mediaPlayer.getCurrentPosition();
                Log.e("VideoPlayView", "lastPosition:" + seekPosition);
            }
            currentPosition = 0;
            duration = 0;
            if (!VideoUtils.isNetworkConnected(getContext())) {
                Toast.makeText(getContext(), getContext().getString(R.string.notnetwork_warn), Toast.LENGTH_SHORT).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            loadingLayout.setVisibility(View.VISIBLE);
            if (errorType == 1) {
                ((VideoPlayActivity) getContext()).refreshOrPlay();
            } else if (errorType == 2) {
                if (!SpUtils.getBoolean(getContext(), "comfeedbacksucess", false)) {
                    ((VideoPlayActivity) getContext()).showErrorDialog();
                } else {
                    Toast.makeText(getContext(), "您已经提交过反馈了，先点击其他视频看看吧~", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view.getId() == R.id.rl_speed) {//显示播放速度窗口
            showSpeedPanel();
        } else if (view.getId() == R.id.tv_speed1) {
            // The speed rows apply to the current player at once and record speedMode, which
            // openVideo reapplies to later players. The landscape rows here and the portrait rows
            // below mirror each other.
            speedHorLayout.setVisibility(View.GONE);
            speedHorLayout.startAnimation(pushRightOut);
            if (mediaPlayer != null) {
                ((IjkMediaPlayer) mediaPlayer).setSpeed(1.0f);
            }
            speed1Icon.setVisibility(View.VISIBLE);
            speed125Icon.setVisibility(View.GONE);
            speed15Icon.setVisibility(View.GONE);
            speed1Text.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
            speed125Text.setTextColor(getContext().getResources().getColor(R.color.white));
            speed15Text.setTextColor(getContext().getResources().getColor(R.color.white));
            speedMode = 1;
        } else if (view.getId() == R.id.tv_speed125) {
            speedHorLayout.setVisibility(View.GONE);
            speedHorLayout.startAnimation(pushRightOut);
            if (mediaPlayer != null) {
                ((IjkMediaPlayer) mediaPlayer).setSpeed(1.25f);
            }
            speed1Icon.setVisibility(View.GONE);
            speed125Icon.setVisibility(View.VISIBLE);
            speed15Icon.setVisibility(View.GONE);
            speed1Text.setTextColor(getContext().getResources().getColor(R.color.white));
            speed125Text.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
            speed15Text.setTextColor(getContext().getResources().getColor(R.color.white));
            speedMode = 2;
        } else if (view.getId() == R.id.tv_speed15) {
            speedHorLayout.setVisibility(View.GONE);
            speedHorLayout.startAnimation(pushRightOut);
            if (mediaPlayer != null) {
                ((IjkMediaPlayer) mediaPlayer).setSpeed(1.5f);
            }
            speed1Icon.setVisibility(View.GONE);
            speed125Icon.setVisibility(View.GONE);
            speed15Icon.setVisibility(View.VISIBLE);
            speed1Text.setTextColor(getContext().getResources().getColor(R.color.white));
            speed125Text.setTextColor(getContext().getResources().getColor(R.color.white));
            speed15Text.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
            speedMode = 3;
        } else if (view.getId() == R.id.tv_speed1_pro) {
            // Portrait counterpart of the rows above; the panel closes with the bottom slide-out.
            speedProLayout.setVisibility(View.GONE);
            speedProLayout.startAnimation(slideBottomOut);
            if (mediaPlayer != null) {
                ((IjkMediaPlayer) mediaPlayer).setSpeed(1.0f);
            }
            speed1ProIcon.setVisibility(View.VISIBLE);
            speed125ProIcon.setVisibility(View.GONE);
            speed15ProIcon.setVisibility(View.GONE);
            speed1ProText.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
            speed125ProText.setTextColor(getContext().getResources().getColor(R.color.white));
            speed15ProText.setTextColor(getContext().getResources().getColor(R.color.white));
            speedMode = 1;
        } else if (view.getId() == R.id.tv_speed125_pro) {
            speedProLayout.setVisibility(View.GONE);
            speedProLayout.startAnimation(slideBottomOut);
            if (mediaPlayer != null) {
                ((IjkMediaPlayer) mediaPlayer).setSpeed(1.25f);
            }
            speed1ProIcon.setVisibility(View.GONE);
            speed125ProIcon.setVisibility(View.VISIBLE);
            speed15ProIcon.setVisibility(View.GONE);
            speed1ProText.setTextColor(getContext().getResources().getColor(R.color.white));
            speed125ProText.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
            speed15ProText.setTextColor(getContext().getResources().getColor(R.color.white));
            speedMode = 2;
        } else if (view.getId() == R.id.tv_speed15_pro) {
            speedProLayout.setVisibility(View.GONE);
            speedProLayout.startAnimation(slideBottomOut);
            if (mediaPlayer != null) {
                ((IjkMediaPlayer) mediaPlayer).setSpeed(1.5f);
            }
            speed1ProIcon.setVisibility(View.GONE);
            speed125ProIcon.setVisibility(View.GONE);
            speed15ProIcon.setVisibility(View.VISIBLE);
            speed1ProText.setTextColor(getContext().getResources().getColor(R.color.white));
            speed125ProText.setTextColor(getContext().getResources().getColor(R.color.white));
            speed15ProText.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
            speedMode = 3;
        } else if (view.getId() == R.id.bt_register) {
            // Registration and login are handled outside this view, through course broadcasts that
            // share one tag string.
            VideoManager.getInstance().sendCourseBroadcast(10, null, null, "r_spbftczc_videoregister");
        } else if (view.getId() == R.id.bt_login) {
            VideoManager.getInstance().sendCourseBroadcast(1, null, null, "r_spbftczc_videoregister");
        } else if (view.getId() == R.id.rl_playbackgroud) {
            //后台播放
            if (backgroundPlay) {
                // Toggle: the text color marks the on state and the player service is switched to
                // match. A playback report and a centered toast follow in both directions.
                backgroundPlay = false;
                playbackText.setTextColor(getResources().getColor(R.color.white));
                VideoPlayerService.disableBackgroundPlay(0);
                reportNotice.reportPlayback(appContext);
                ToastHelper.showCenter("后台播放已关闭");
            } else {
                backgroundPlay = true;
                playbackText.setTextColor(getResources().getColor(R.color.video_main));
                VideoPlayerService.enableBackgroundPlay(0);
                reportNotice.reportPlayback(appContext);
                ToastHelper.showCenter("后台播放已打开");
            }
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sees every raw touch before the GestureDetector. On finger-up after a seek gesture it
     * applies the summed seekDelta, unless it is offline on a network source, in which case it
     * pauses and shows the error. A backward seek increments seekCount, and the third one opens
     * the consult dialog; a forward or zero seek lowers bufferCount. Targets below 0 are clamped
     * to 0, and position 50,000 with seekDelta -12,000 seeks to 38,000. Every finger-up resets the
     * mode and hides the three gesture panels.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (gestureMode == 1) {
                if (!VideoUtils.isNetworkConnected(getContext()) && (TextUtils.isEmpty(dataSource) || dataSource.contains("http"))) {
                    pause();
                    showNetworkError();
                } else {
                    if (seekDelta < 0) {
                        seekCount += 1;
                    } else {
                        bufferCount -= 1;
                    }
                    if (seekDelta != 0) {
                        if (mediaPlayer.getCurrentPosition() + seekDelta < 0) {
                            mediaPlayer.seekTo(0);
                        } else {
                            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + seekDelta);
                        }
                    }
                    seekDelta = 0;
                    if (seekCount == 3) {
                        showConsultDialog();
                    }
                }
            }
            gestureMode = 0;
            gestureVolumeLayout.setVisibility(View.GONE);
            gestureProgressLayout.setVisibility(View.GONE);
            gestureLightLayout.setVisibility(View.GONE);
        }
        // Returns the detector's result; onDown returns true, so the detector keeps receiving the
        // rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        touchStarted = true;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    /**
     * Taps toggle the controls on tap-up, not after a double-tap check, so the first tap of a
     * double tap also toggles them.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        toggleControls();
        return false;
    }

    /**
     * Chooses a gesture mode on the first scroll event after onDown, then applies that mode on
     * each event. Mostly horizontal movement picks seeking, but only while playing and more than
     * 60 dp from the top and bottom edges. Mostly vertical movement picks volume on the right half
     * of the screen and brightness on the left. Scrolls are ignored while locked or while the
     * definition panel is open.
     */
    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        if (isLocked) {
            return false;
        }
        if (definitionLayout != null && definitionLayout.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (touchStarted) {
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                int touchOffset = (int) event.getY();
                int windowHeight = rootView.getHeight();
                if (touchOffset > DensityUtils.dpToPx(getContext(), 60) && touchOffset < (windowHeight - DensityUtils.dpToPx(getContext(), 60))) {
                    try {

                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            gestureVolumeLayout.setVisibility(View.GONE);
                            gestureLightLayout.setVisibility(View.GONE);
                            gestureProgressLayout.setVisibility(View.VISIBLE);
                            gestureMode = 1;
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Half of the screen width, not of this view, splits volume from brightness.
                int screenWidth = TimeFormatUtils.getScreenWidth(getContext());
                int touchOffsetX = (int) event.getX();
                if (touchOffsetX > (screenWidth / 2)) { //右半屏幕
                    gestureVolumeLayout.setVisibility(View.VISIBLE);
                    gestureLightLayout.setVisibility(View.GONE);
                    gestureProgressLayout.setVisibility(View.GONE);
                    gestureMode = 2;
                } else { //左半屏幕

                    gestureVolumeLayout.setVisibility(View.GONE);
                    gestureLightLayout.setVisibility(View.VISIBLE);
                    gestureProgressLayout.setVisibility(View.GONE);
                    gestureMode = 3;
                }
            }
        }
        switch (gestureMode) {
            case 1: //进度调节
                try {
                    if (mediaPlayer != null) {
                        // Each horizontal event past 2 dp moves the target by 6,000 ms while it
                        // stays more than 10 ms inside either end; a positive distanceX, a drag to
                        // the left, goes back. With position 30,000 and duration 120,000, one step
                        // back gives seekDelta -6,000 and a seek bar at 20.
                        if (Math.abs(distanceX) > Math.abs(distanceY)) {//水平滑动
                            hideControlBar();
                            int currentPosition = (int) mediaPlayer.getCurrentPosition();
                            duration = mediaPlayer.getDuration();
                            if (duration > 0) {
                                if (distanceX >= DensityUtils.dpToPx(getContext(), 2)) {//左移
                                    gestureProgressIcon.setImageResource(R.drawable.sp_xt_kt3x);
                                    if (currentPosition + seekDelta > 10) {
                                        seekDelta -= 6000;
                                        seekBar.setProgress((int) ((100 * (currentPosition + seekDelta)) / duration));
                                    }

                                } else if (distanceX <= -DensityUtils.dpToPx(getContext(), 2)) {//右移
                                    gestureProgressIcon.setImageResource(R.drawable.sp_xt_kj3x);
                                    if (currentPosition + seekDelta < (int) duration - 10) {
                                        seekDelta += 6000;
                                        seekBar.setProgress((int) ((100 * (currentPosition + seekDelta)) / duration));
                                    }
                                }

                            }
                        }
                        // The preview time is clamped to 0 at the start and to the duration within
                        // 10 ms of the end.
                        long time = mediaPlayer.getCurrentPosition() + seekDelta;
                        if (time < 0) {
                            time = 0;
                        }
                        if (time > (int) duration - 10)
                            time = duration;
                        gestureProgressTimeText.setText(TimeFormatUtils.formatTime(time) + "/" + TimeFormatUtils.formatTime(mediaPlayer.getDuration()));
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
            case 2://音量调节
                // One step per vertical event past 2 dp: up raises and down lowers, within 0 to
                // maxVolume, and the level is written straight to the music stream. The percent
                // uses integer division, so level 7 of 15 shows 46%.
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    if (distanceY >= DensityUtils.dpToPx(getContext(), 2)) {
                        if (currentVolume < maxVolume) {
                            currentVolume++;
                        }
                        volumeIcon.setImageResource(R.drawable.video_ssx_player_volume);
                    } else if (distanceY <= -DensityUtils.dpToPx(getContext(), 2)) {
                        if (currentVolume > 0) {
                            currentVolume--;
                            if (currentVolume == 0) {
                                volumeIcon.setImageResource(R.drawable.video_ssx_player_silence);
                            }
                        }
                    }
                    int temp = currentVolume * 100 / maxVolume;
                    gestureVolumePercentText.setText(temp + "%");
                    voiceProgress.setProgress(temp);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                }
                break;
            case 3://亮度调节
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    // Brightness moves by 10 per event on the 0 to 255 scale and is clamped at
                    // both ends; readings outside that range snap to the nearest end. Going up,
                    // 250 becomes 255 and 100 becomes 110, which shows as 110*100/255 = 43%.
                    int tmpInt = BrightnessUtils.getScreenBrightness((Activity) getContext());
                    if (tmpInt >= 0 && tmpInt <= 255) {
                        if (distanceY >= DensityUtils.dpToPx(getContext(), 2)) {
                            if (tmpInt > 245) {
                                BrightnessUtils.setScreenBrightness((Activity) getContext(), 255);
                            } else {
                                BrightnessUtils.setScreenBrightness((Activity) getContext(), tmpInt + 10);
                            }
                        } else if (distanceY <= -DensityUtils.dpToPx(getContext(), 2)) {
                            if (tmpInt < 10) {
                                BrightnessUtils.setScreenBrightness((Activity) getContext(), 0);
                            } else {
                                BrightnessUtils.setScreenBrightness((Activity) getContext(), tmpInt - 10);
                            }
                        }
                    } else if (tmpInt < 0) {
                        BrightnessUtils.setScreenBrightness((Activity) getContext(), 0);
                    } else {
                        BrightnessUtils.setScreenBrightness((Activity) getContext(), 255);
                    }
                    int temp = BrightnessUtils.getScreenBrightness((Activity) getContext()) * 100 / 255;
                    gestureLightPercentText.setText(temp + "%");
                    lightProgress.setProgress(temp);
                }
                break;
        }
        // Clearing touchStarted keeps the mode chosen above for the rest of this gesture.
        touchStarted = false;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seek bar releases work in percent: 40 on a 600,000 ms video seeks to 240,000. Offline on a
     * network source it pauses and shows the error instead, and a zero duration means no seek.
     * onProgressChanged does nothing, so the position only changes when the thumb is released.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.e("onStopTrackingTouch", " currentProgress:" + seekBar.getProgress());
        if (!VideoUtils.isNetworkConnected(getContext()) && (TextUtils.isEmpty(dataSource) || dataSource.contains("http"))) {
            pause();
            showNetworkError();
        } else {
            if (mediaPlayer != null) {
                int currentProgress = seekBar.getProgress();
                int totalVideo = (int) mediaPlayer.getDuration();
                if (totalVideo > 0) {
                    bufferCount -= 1;
                    mediaPlayer.seekTo(currentProgress * totalVideo / 100);
                    Log.e("onStopTrackingTouch", "totalVideo:" + totalVideo + " currentProgress:" + currentProgress + "duration:" + mediaPlayer.getCurrentPosition());
                }
            }
        }

    }

    public void setVideoPath(String path) {
        Log.e(tag, "datasource:" + path);
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        setVideoUriAndOpen(uri, null);
    }

    public void setShowDis(boolean isshow) {
        showDis = isshow;
    }

    public void setCourseId(int courseId1) {
        this.courseId = courseId1;
    }

    /**
     * Entry point for playing a source. It records the source and a timestamp, then stops at the
     * first gate that applies. A non-Wi-Fi network with no mobile-data consent, the Wi-Fi-only
     * preference on and no local play path shows the study/login overlay. checkStudyState shows
     * the login or start overlay. Otherwise it may arm the forced-share countdown, opens the
     * source and calls start(), which marks playback as wanted.
     */
    public void setDataSource(String dataSource) {
        Log.e(tag, "datasource:" + dataSource);
        this.dataSource = dataSource;
        dataSourceTimestamp = String.valueOf(System.currentTimeMillis());
        //判断是否为wifi网络
        if (!"WIFI".equals(VideoUtils.getNetworkType(getContext())) && !SpUtils.getBoolean(getContext(), "runoffgoon", false)
                && (SpUtils.getBoolean(getContext(), "wifisee", true)) && TextUtils.isEmpty(((VideoPlayActivity) getContext()).localPlayPath)) {
            showStudyLogin();
            return;
        }
        if (checkStudyState()) {
            return;
        }
        if (forceShare) {
            startForceShareTimer(); //打开强制分享计时器
        }
        Log.e(tag, "datasource:ijkhttphook:" + dataSource);
        // Network URLs are wrapped in ijkplayer's ijkhttphook protocol. Anything else is opened as
        // a local path and gets the same label as definition level 2.
        if (dataSource.startsWith("http")) {
            setVideoPath("ijkhttphook:" + dataSource);
        } else {
            definitionText.setText("高清");
            setVideoPath(dataSource);
        }
        Log.e("videostart", "dataSource");
        start();
    }

    /**
     * With a count of 0 a fixed motto is shown instead of the viewer count.
     */
    public void setNum(int studyNum) {
        if (studyNum == 0) {
            studyText.setText("学习，永远不晚");
        } else {
            studyText.setText(studyNum + "人已观看此" + getContext().getString(R.string.video_duia));
        }
    }

    /**
     * Records the intent to play even before preparation. With no player it does nothing; with a
     * preparing player it sets targetState 3, so preparedHandler or onSurfaceChanged starts
     * playback later. Each call also restarts the per-second playback timer, stores the start time
     * in preferences and hides the study overlay.
     */
    @Override
    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        Log.e(tag, "start");
        if (isInPlaybackState()) {
            playButton.setImageResource(R.drawable.video_player_pause);
            mediaPlayer.start();
            hideError();
            currentState = 3;
        }
        SpUtils.putString(getContext(), "videostarttime", String.valueOf(System.currentTimeMillis()));
        targetState = 3;
        startPlaybackTimer(); //开始统计播放时间
        hideStudyPanel(); //播放的时候隐藏学习面板

    }

    /**
     * Pauses only a prepared player that is playing, but always sets targetState 4, so a pending
     * prepare will not start playback. It also stops the watch-time timer.
     */
    @Override
    public void pause() {
        Log.e(tag, "pause");
        if (isInPlaybackState()) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.video_player_play);
                mediaPlayer.pause();
                currentState = 4;
            }
        }
        targetState = 4;
        cancelPlaybackTimer(); //暂停时停止统计播放时间，start() 会重新开始

    }


    /**
     * Sends a progress record for the current lecture. The percent is position*100/duration, so
     * 45,000 of 90,000 gives 50, and the record counts as complete only at exactly 100. It is
     * skipped without a player or a positive duration.
     */
    private void uploadWatchProgress() {
        if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
            int percent = 0;
            if (mediaPlayer.getCurrentPosition() > 0)
                percent = (int) (100 * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration());
            int isComplete = 0;
            if (percent == 100)
                isComplete = 1;
            reportSign = -1;
            if (watchTime == 1) {
                reportSign = 1;
            }
            UploadServiceManager.getInstance(appContext).reportWatchProgress(((VideoPlayActivity) getContext()).userVideoInfo,
                    ((VideoPlayActivity) getContext()).chapterId, ((VideoPlayActivity) getContext()).lectureId,
                    watchTime, isComplete, percent, System.currentTimeMillis(),
                    ((VideoPlayActivity) getContext()).playSessionId, playCount, mediaPlayer.getDuration(), reportSign);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so both the timer and its task are cancelled
     * and nulled, and the start methods create fresh ones.
     */
    private void cancelHideTimer() {
        if (hideTimer != null && hideTimerTask != null) {
            hideTimer.cancel();
            hideTimerTask.cancel();
            hideTimer = null;
            hideTimerTask = null;
        }
    }

    /**
     * Unlike the other cancel helpers, this one clears each field on its own, so a half-set pair
     * is still cleaned up.
     */
    private void cancelForceShareTimer() {
        if (shareTimer != null) {
            shareTimer.cancel();
            shareTimer = null;
        }
        if (shareTimerTask != null) {
            shareTimerTask.cancel();
            shareTimerTask = null;
        }
    }

    private void cancelPlaybackTimer() {
        if (playbackTimer != null && playbackTimerTask != null) {
            playbackTimer.cancel();
            playbackTimerTask.cancel();
            playbackTimer = null;
            playbackTimerTask = null;
        }
    }

    /**
     * Maps definition levels 4 to 1 to their labels; any other level gets the same label as level
     * 2, so 5 reads like 2.
     */
    private String getDefinitionLabel(VideoUrlBean bean) {
        int def = bean.getVideoDefinition();
        String label = "高清";
        switch (def) {
            case 4:
                label = "原画";
                break;
            case 3:
                label = "超清";
                break;
            case 2:
                label = "高清";
                break;
            case 1:
                label = "标清";
                break;
        }
        return label;
    }

    /**
     * Keeps the list and sorts it in place by VideoUrlBean's natural order, then picks a URL. The
     * first choice is the entry whose level matches the last choice. Failing that, it takes the
     * defaultDefinition-th entry if the list is long enough, and otherwise the first. With
     * defaultDefinition 2, three entries pick index 1 and one entry picks index 0. A present play
     * value must parse as an int, and the list must hold at least one entry.
     */
    public void setVideoUrlList(List<VideoUrlBean> videoLst) {
        videoUrls = videoLst;
        Collections.sort(videoLst);
        VideoUrlBean urlBean = null;
        showLoading();
        int index = -1;
        int localDefinitionValue = definitionValue;
        boolean findUrl = false;

        for (VideoUrlBean bean : videoLst) {
            index += 1;
            if (bean.getVideoDefinition() == localDefinitionValue) {
                urlBean = bean;
                findUrl = true;
                break;
            }
        }
        if (findUrl) {
            definitionIndex = index;
            if (urlBean.getVideoPlay() != null) {
                playCount = Integer.parseInt(urlBean.getVideoPlay());
            }
            setDataSource(urlBean.getVideoUrl());
            definitionText.setText(getDefinitionLabel(urlBean));
        } else {
            //如果服务器传来的清晰度小于默认清晰度，则取第一个，否则取默认清晰度。没有找到上次切换清晰度时使用
            if (videoLst.size() > defaultDefinition - 1) {
                setDataSource(videoLst.get(defaultDefinition - 1).getVideoUrl());
                definitionValue = (videoLst.get(defaultDefinition - 1)).getVideoDefinition();
                definitionIndex = defaultDefinition - 1;
                if (videoLst.get(defaultDefinition - 1).getVideoPlay() != null) {
                    playCount = Integer.parseInt(videoLst.get(defaultDefinition - 1).getVideoPlay());
                }
                definitionText.setText(getDefinitionLabel(videoLst.get(defaultDefinition - 1)));
            } else {
                setDataSource(videoLst.get(0).getVideoUrl());
                if (videoLst.get(0).getVideoPlay() != null) {
                    playCount = Integer.parseInt(videoLst.get(0).getVideoPlay());
                }
                definitionValue = (videoLst.get(0)).getVideoDefinition();
                definitionIndex = 0;
                definitionText.setText(getDefinitionLabel(videoLst.get(0)));
            }

        }

    }

    /**
     * Loads the slide and push animations shared by the bars and panels; each is reused for every
     * show and hide.
     */
    private void loadAnimations() {
        slideBottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_bttom_out);
        slideBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_bottom_in);
        slideTopIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_top_in);
        slideTopOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_top_out);
        AnimationUtils.loadAnimation(getContext(), R.anim.alpha_hide);
        AnimationUtils.loadAnimation(getContext(), R.anim.alpha_show);

        pushRightIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
        pushLeftOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        pushLeftIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
        pushRightOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
    }

    /**
     * Called for each video. Besides both title labels, it resets watchTime, so the session count
     * and first-upload logic start over, and it clears errorType.
     */
    public void setTitle(String title) {
        titleText.setText(title);
        videoTitleText.setText(title);
        watchTime = 0;
        errorType = 0;
    }

    /**
     * Resume point applied when the next player is prepared; 0 means starting from the beginning.
     */
    public void setLastPosition(int lastPosition) {
        this.seekPosition = lastPosition;
    }

    /**
     * The prepared, completion and error listeners run after this view updates its own state; the
     * info listener runs before this view reacts.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        errorListener = l;
    }
    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    /**
     * Acts only when the bottom bar is hidden and the screen is unlocked. The bottom bar stays
     * hidden under the study overlay, and the top bar is skipped when both the login and study
     * layouts are visible. The lock button shows only without the study overlay. The auto-hide
     * countdown restarts each time.
     */
    private void showControls() {
        if(controlBar.getVisibility() == View.GONE ){
            if(isLocked){
                return;
            }
            if (studyLayout != null && studyLayout.getVisibility() == View.VISIBLE) {
                controlBar.setVisibility(View.GONE);
            } else {
                controlBar.setVisibility(View.VISIBLE);
                controlBar.startAnimation(slideBottomIn);
            }
            if(loginLayout!=null&&loginLayout.getVisibility()==View.VISIBLE&&studyLayout!=null&&studyLayout.getVisibility()==View.VISIBLE){
            }else{
                controlBarTop.setVisibility(View.VISIBLE);
                controlBarTop.startAnimation(slideTopIn);
            }
            if (studyLayout.getVisibility() != View.VISIBLE) {
                setLockVisible(true);
            }
            startHideTimer();
        }
    }

    /**
     * Shows the forced-share popup and pauses until it closes. It is skipped when spareTime is 0,
     * when offline, when the popup is already showing, or when lastShow is -1, which a successful
     * share stores to end prompts. Otherwise it needs lastShow 0, meaning never shown, or
     * spareTime hours since the last show; 24 means 86,400,000 ms. The online Force_Close flag
     * hides the close button. The dismiss listener calls start(), so playback resumes however the
     * popup closes.
     */
    public void showForceShare(final ShareInfo shareInfo) {
        Log.e("forceshare", "forceshare");
        long lastShow = SpUtils.getLong(getContext(), "lastShow", 0);
        if (shareInfo.getSpareTime() == 0)
            return;
        if (!VideoUtils.isNetworkConnected(getContext()))
            return;
        if (lastShow != -1 && (System.currentTimeMillis() - lastShow >= shareInfo.getSpareTime() * 60 * 60 * 1000 || lastShow == 0)) {//第一次显示不和sp中的比较
            MobclickAgent.onEvent(getContext(), "Video_forceshare_displaytimes", "视频强制分享弹窗展示次数");
            boolean isHideClose = false;
            String forceClose;
            forceClose = OnlineConfigManager.getInstance().getConfigValue(getContext(), "Force_Close");
            if (!TextUtils.isEmpty(forceClose) && forceClose.equals("true")) {
                isHideClose = true; //网络配置开关，判断是否显示关闭图标
            } else {
                isHideClose = false; //网络配置开关，判断是否显示关闭图标
            }

            if (forceSharePopup != null && forceSharePopup.isShowing()) {
                return;
            }
            Log.e("videopause", "强制分享");

            pause();
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.video_pop_forceshare, null);
            RelativeLayout rl_close = view.findViewById(R.id.rl_close);
            LinearLayout ll_share = view.findViewById(R.id.ll_share);
            if (isHideClose) {
                rl_close.setVisibility(View.GONE);
            }
            if (forceSharePopup == null) {
                forceSharePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                forceSharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("videostart", "强制分享关闭");
                        start();//关闭时开始播放
                    }
                });
            }
            // lastShow is stamped only while it is not -1, so a completed share is never
            // overwritten.
            if (SpUtils.getLong(appContext, "lastShow", 0) != -1) {
                SpUtils.putLong(appContext, "lastShow", System.currentTimeMillis());
            }
            MobclickAgent.onEvent(appContext, "qiangzhifx_" + UserVideoInfoManager.getInstance().getUserVideoInfo(appContext).getSkuId());
            forceSharePopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
            rl_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    forceSharePopup.dismiss();
                }
            });
            ll_share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getContext(), "Video_forceshare_clicktimes", "视频强制分享弹窗点击次数");
                    MobclickAgent.onEvent(getContext(), "Video_force_share", "视频强制分享");
                    String shareIcon = VideoManager.getShareIcon();
                    // Success stores lastShow -1 and fades the gesture hint through message 3. The
                    // three named client-missing or not-supported errors show the install toast
                    // and fade the hint 500 ms later. Cancel shows a toast and fades the hint.
                    VideoUtils.shareToPlatform(getContext(), shareInfo.getTxTitle(), shareInfo.getWeiboLink(), null, null, shareIcon, new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            SpUtils.putLong(getContext(), "lastShow", -1);
                            MobclickAgent.onEvent(getContext(), "qiangzhifxcg_" + UserVideoInfoManager.getInstance().getUserVideoInfo(getContext()).getSkuId());
                            ToastUtils2.show(getContext(), "分享成功", 0);
                            if (messageHandler != null)
                                messageHandler.sendEmptyMessage(3);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            String exceptionName = throwable.getClass().getSimpleName();
                            if (("WechatClientNotExistException".equals(exceptionName) || "WechatTimelineNotSupportedException".equals(exceptionName) || "WechatFavoriteNotSupportedException".equals(exceptionName))
                                    && messageHandler != null) {
                                messageHandler.sendEmptyMessage(8);
                                messageHandler.sendEmptyMessageDelayed(3, 500);
                            }
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            ToastUtils2.show(getContext(), "取消分享", 0);
                            if (messageHandler != null)
                                messageHandler.sendEmptyMessage(3);
                        }
                    });

                    // The popup closes as soon as sharing starts, so playback resumes whatever the
                    // share result.
                    forceSharePopup.dismiss();
                }
            });
        }
    }

    /**
     * Runs while the preference is still true and the study overlay is gone. The hint fades in
     * over 500 ms and message 3 fades it out after 5 s. Tapping it fades it out sooner and removes
     * that pending message. Either fade-out clears the preference.
     */
    private void showGestureHint() {
        boolean isShow = SpUtils.getBoolean(getContext(), "IS_SHOW_GESTRUE", true);
        if (isShow && studyLayout.getVisibility() == View.GONE) {
            ObjectAnimator gestureHintAlphaAnim = ObjectAnimator.ofFloat(gestureHintLayout, "alpha", 0, 1);
            gestureHintAlphaAnim.setDuration(500);
            gestureHintAlphaAnim.start();
            messageHandler.sendEmptyMessageDelayed(3, 5000);
            gestureHintLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("rl_gestrue", "rl_gestrue");
                    boolean isShow = SpUtils.getBoolean(getContext(), "IS_SHOW_GESTRUE", true);
                    if (isShow) {
                        ObjectAnimator gestureHintAlphaAnim = ObjectAnimator.ofFloat(gestureHintLayout, "alpha", 1, 0);
                        gestureHintAlphaAnim.setDuration(500);
                        gestureHintAlphaAnim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                gestureHintLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        gestureHintAlphaAnim.start();
                        SpUtils.putBoolean(getContext(), "IS_SHOW_GESTRUE", false);
                        messageHandler.removeMessages(3);
                    }
                }
            });
        }
    }

    /**
     * Keys off the top bar's visibility and leaves the bars alone while locked. The bottom bar's
     * slide-out is skipped under the study overlay. The landscape speed panel is closed in every
     * case.
     */
    public void hideControlBar() {
        if (controlBarTop.getVisibility() == View.VISIBLE && !isLocked) {
            controlBar.setVisibility(View.GONE);
            controlBarTop.setVisibility(View.GONE);
            controlBarTop.startAnimation(slideTopOut);
            if (studyLayout.getVisibility() != View.VISIBLE) {
                controlBar.startAnimation(slideBottomOut);
            }
            setLockVisible(false);
            cancelHideTimer();
        }
        hideSpeedPanel();

    }

    public void hideSpeedPanel() {
        if (speedHorLayout.getVisibility() == View.VISIBLE) {
            speedHorLayout.setVisibility(GONE);
            speedHorLayout.startAnimation(pushRightOut);
        }
    }

    /**
     * Portrait counterpart of hideSpeedPanel, using the bottom slide-out.
     */
    public void hideSpeedProPanel() {
        if (speedProLayout.getVisibility() == View.VISIBLE) {
            speedProLayout.setVisibility(GONE);
            speedProLayout.startAnimation(slideBottomOut);
        }
    }

    /**
     * Not assigned in this class; releaseDialogs dismisses and clears it when it is set.
     */
    public PopupWindow shareDialog = null;
}
