package com.evdanix.video.ijk;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import util.ClassReportNoticeUtil;
import app.util2.NetworkUtils2;
import app.util2.SpUtils;

import app.util.DensityUtils;

import app.video.ui.BrightnessUtils;
import app.video.ui.DefinitionAdapter;

import tools.TimeFormatUtils;

import com.evdanix.module_frame.integral.IntegralExportHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.video.HorizontalVideoActivity;
import com.evdanix.video.R;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.utils.VideoHelper;
import com.evdanix.video.utils.VideoUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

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
 * The view is its own seek bar, touch, click and gesture listener, so all of those callbacks run
 * on the UI thread and read and write the same fields; the MediaController.MediaPlayerControl
 * methods report player state through isInPlaybackState.
 */
@NBSInstrumented
public class LandIjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener, View.OnClickListener, GestureDetector.OnGestureListener {
    /**
     * URI that openVideo opens; it is kept so that a surface created later can still open it from
     * onSurfaceCreated.
     */
    private Uri videoUri;
    private String TAG = "LandIjkVideoView";
    /**
     * Request headers passed to the player's setDataSource; setVideoURI is the only caller of
     * openVideoUri and passes null.
     */
    private Map<String, String> headers;


    private LinearLayout loadingLayout;

    private Context appContext;
    private AudioManager audioManager;
    /**
     * Maximum and current index of the music stream; the volume gesture re-reads currentVolume
     * from AudioManager on each scroll step, so changes made outside the view are picked up before
     * stepping.
     */
    private int maxVolume;
    private int currentVolume;

    private RelativeLayout rootLayout;
    private LinearLayout controlBar;

    private LinearLayout controlBarTop;
    private ImageView fullscreenButton, playButton,lockButton;
    private SeekBar progressBar;
    private TextView totalTimeText, currentTimeText, definitionText,refreshText,studyText;
    private LinearLayout distinctLayout;
    private RelativeLayout gestureVolumeLayout ,gestureProgressLayout,gestureLightLayout,errorBackLayout,gestureHintLayout;
    private TextView gestureProgressText ,gestureLightText,gestureVolumeText;
    private ImageView gestureProgressIcon ,gestureVolumeIcon;

    private RelativeLayout connErrorLayout,backLayout;
    private ImageView connErrorIcon;
    private TextView noNetText;

    private RelativeLayout studyLayout;
    private Button studyButton;
    private TextView titleText,videoTitleText,playbackText,endTitleText;
    private RelativeLayout speedLayout,speedHorLayout,practiseLayout,backEndLayout;
    private TextView speed1Text,speed125Text,speed15Text,speed125ProText,speed1ProText,speed15ProText;
    private ImageView speed1Check,speed1ProCheck,speed125Check,speed125ProCheck,speed15Check,speed15ProCheck;
    private RelativeLayout definitionLayout,speedProLayout,downTopLayout,playbackBackgroundLayout;
    private ListView definitionList;
    private DefinitionAdapter definitionAdapter;
    /**
     * Which error the connection-error overlay is showing: 1 for no network, where the refresh
     * text asks the activity to reload, and 2 for a load failure, where the same text finishes the
     * activity; setTitle resets it to 0.
     */
    private int errorState;
    public PopupWindow popupWindow=null;

    private ProgressBar lightProgress, voiceProgress;

    private boolean isK12;
    private RelativeLayout rewatchLayout;
    private ConstraintLayout playEndLayout;
    /**
     * Public stage value that the continue button of the metered-network popup sets back to 0.
     */
    public int runoffStage;
    private RelativeLayout loginLayout;

    private Animation slideTopOut,slideTopIn,slideBottomIn,slideBottomOut,pushRightIn,pushLeftOut,pushLeftIn,pushRightOut;

    /**
     * 播放状态：-1错误，0空闲，1准备中，2已准备，3播放中，4暂停，5播放完成
     */
    private int playerState = 0;
    /**
     * targetState uses the same codes as the playerState comment above; onPrepared and
     * onSurfaceChanged compare it with 3 to decide whether to start on their own, pause sets 4,
     * completion sets 5 and failures set both fields to -1.
     */
    private int targetState = 0;

    /**
     * Holder of the live render surface; null until onSurfaceCreated and again after
     * onSurfaceDestroyed, and openVideo returns without doing anything while it is null.
     */
    private IRenderView.RenderHolder surfaceHolder = null;
    private IMediaPlayer        mediaPlayer    = null;
    private int         videoWidth;
    private int         videoHeight;
    private int         surfaceWidth;
    private int         surfaceHeight;
    /**
     * Position and duration in ms, refreshed by the progress tick only while the player is
     * playing; completion, refresh, rewatch and definition switching read them to pick a resume
     * point, so they can be up to about a second behind the real position.
     */
    public  long        currentPosition;
    public  long        duration=0;
    /**
     * Number of progress ticks during which the player was playing; resumePlayback zeroes it and
     * getTime exposes it.
     */
    private int         playTimeCount=0;

    /**
     * When false, the metered-network study panel and popup, the no-network overlay on completion,
     * resume and buffering, and the definition picker are all skipped.
     */
    private boolean isDisplayEnabled = true; //是否允许展示流量提醒
    /**
     * Set when a definition is picked from the list and cleared only by the rewatch button; while
     * it is true, each onPrepared replaces the notice with a switched-to message.
     */
    private boolean switchingDefinition;//是否在切换清晰度
    private boolean canPauseFlag=true;
    private boolean canSeekForwardFlag=true;
    private boolean canSeekBackFlag=true;
    /**
     * Screen-lock flag: while true, taps only flash the lock icon, double taps and scroll gestures
     * are ignored, and showControlBar and hideControlBar do nothing.
     */
    private Boolean locked = Boolean.FALSE;

    public boolean backgroundPlay = false;

    /**
     * Each Timer is created fresh on every schedule call and dropped on cancel, because a
     * cancelled java.util.Timer cannot take new tasks.
     */
    private Timer watchTimer,hideTimer;
    private TimerTask watchTask,hideTask;

    /**
     * Set by onDown and cleared at the end of every onScroll, so the gesture mode is chosen from
     * the first scroll event of a drag and kept for the rest of it.
     */
    private boolean gestureStarted = false;

    /**
     * Both values are passed through to the VideoHelper progress reports; setPlayType sets the id
     * and forces the code to 96 when the id is 6, and setVideoUrlList may overwrite the code from
     * the chosen URL entry.
     */
    private int playTypeId = 2;
    private int playTypeCode = 0;
    /**
     * Sample aspect ratio of the video, forwarded to the render view together with the pixel size.
     */
    private int videoSarNum;
    private int videoSarDen;

    private int videoRotation;
    /**
     * Incremented on each buffering start that is not treated as offline, decremented around
     * user-started reloads, seeks and resumes, and zeroed by resetBufferingCount.
     */
    private int bufferingCount = 0;
    /**
     * Playback speed choice: 1, 2 and 3 stand for 1.0x, 1.25x and 1.5x, and openVideo reapplies it
     * to each new player so the choice survives reloads and definition switches.
     */
    private int speedMode=1;
    /**
     * Watch-timer ticks since the last setTitle, counted whether or not the player is playing; the
     * tick where it equals 1 forces a progress report, and showNetworkError sends a progress
     * record only once it exceeds 10.
     */
    private int watchCount = 0;
    /**
     * Seek offset in ms built up during a horizontal drag, 6000 per qualifying scroll step;
     * onTouch applies it on ACTION_UP and then resets it to 0.
     */
    private int seekOffset=0;
    /**
     * Current drag meaning: 0 none, 1 seek, 2 volume, 3 brightness; set in onScroll and reset to 0
     * on ACTION_UP.
     */
    private int gestureMode = 0;
    /**
     * Pending seek in ms applied once the player is prepared; seekTo stores it when the player is
     * not ready and clears it after a real seek, and 0 means nothing is pending.
     */
    private int seekPosition;
    /**
     * selectedDefinitionIndex is the highlighted row in the definition list and definitionCode the
     * definition of the stream in use; setVideoUrlList prefers an entry whose code equals
     * definitionCode, so a later list keeps the user's choice.
     */
    private int selectedDefinitionIndex = 0;
    private int definitionCode = 0;
    private int lastInfoWhat;

    private ClassReportNoticeUtil cacheHelper = new ClassReportNoticeUtil();

    private GestureDetector gestureDetector;
    /**
     * Handler created without an explicit Looper, so it uses the looper of the constructing
     * thread; message 0 refreshes progress, 2 hides the lock icon and 3 fades out the gesture
     * hint.
     */
    private Handler uiHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Sent once per watch tick; position and duration are sampled only while playing,
                // so a paused player keeps the previous values on screen.
                case 0: // 更新时间进度
                    if(mediaPlayer!=null&& mediaPlayer.isPlaying()) {
                        playTimeCount++;
                        currentPosition= mediaPlayer.getCurrentPosition();
                        duration= mediaPlayer.getDuration();
                        if(currentTimeText!=null){
                            // Clamp so the displayed current time never exceeds the total.
                            if(currentPosition>duration){
                                currentPosition=duration;
                            }
                            currentTimeText.setText(formatTime(currentPosition));
                        }
                        // Once fewer than 5000 ms remain, every tick tells the hosting activity
                        // that the video counts as finished.
                        if(duration-currentPosition<5000){
                            ((HorizontalVideoActivity)getContext()).setIsFinish(1);
                        }
                    }
                    // The seek bar runs from 0 to 100, so progress is a percentage: at 90000 ms of
                    // 600000 ms it is 9000000 / 600000 = 15; the duration checks keep the division
                    // defined and the value at most 100.
                    if(mediaPlayer!=null&& mediaPlayer.isPlaying()&& duration >0&& duration >=currentPosition){
                        progressBar.setProgress((int) (currentPosition *100/ duration));
                    }
                    break;
                case 1: // network toast消失
                    noNetText.setVisibility(GONE);
                    break;
                // Sent with a 3000 ms delay when the screen is locked or tapped while locked, so
                // the lock icon disappears shortly after.
                case 2: // 锁屏图标消失
                    lockButton.setVisibility(GONE);
                    break;
                case 3: // 手势提示消失
                    // Fades the hint out over 500 ms and only marks it gone when the fade ends, so
                    // it stays visible during the animation.
                    if(gestureHintLayout!=null){
                        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(gestureHintLayout, "alpha", 1.0f, 0.0f);
                        fadeOut.setDuration(500);
                        fadeOut.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                gestureHintLayout.setVisibility(GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        fadeOut.start();
                        // Stores false so later showGestureHint calls skip the hint.
                        SpUtils.putBoolean(getContext(),"IS_SHOW_GESTRUE",false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Dismisses both popups if they are showing, drops their references, and cancels both timers
     * so no further progress ticks or hide tasks are scheduled from this view.
     */
    public void releasePopups(){
        if(popupWindow!=null){
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            popupWindow=null;
        }
        if(runoffPopup!=null){
            if(runoffPopup.isShowing()){
                runoffPopup.dismiss();
            }
            runoffPopup=null;
        }
        cancelHideTimer();
        cancelWatchTimer();
    }

    /**
     * 进度显示文字
     * @param time
     * @return
     */
    public static String formatTime(long time) {
        // Splits ms into whole hours, minutes and seconds, truncating any remainder: 3725000 gives
        // hour 1, rest 125000, minute 2 and second 5, formatted as 01:02:05; under an hour the
        // hour part is dropped, so 65000 gives 01:05, and any value below 1000 gives 00:00.
        long hour = time / 3600000;
        long rest = time - 3600000 * hour;
        long minute = rest / 60000;
        long second = (rest - 60000 * minute) / 1000;
        String hourStr;
        String minuteStr;
        String secondStr;
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = "" + hour;
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        }else {
            minuteStr = "" + minute;
        }
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }
        if(hour>0) {
            return hourStr + ":" + minuteStr + ":" + secondStr;
        }
        else {
            return minuteStr + ":" + secondStr;
        }
    }

    /**
     * Clears the error overlay only when the network check passes, so an offline overlay stays up
     * even when buffering end or render start ask for it to be hidden.
     */
    public void hideNetworkError() {
        if(VideoUtils.isNetworkConnected(getContext())) {
            connErrorLayout.setVisibility(GONE);
            connErrorIcon.setVisibility(GONE);
        }
    }

    /**
     * All setup happens in initViews, including attaching the render view, so its surface callback
     * can arrive before any video path is set; openVideo then returns early until a path arrives.
     */
    public LandIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initAnimations(){
        // Animations are loaded once and reused for every show and hide of the bars, lock icon and
        // side panels.
        slideBottomOut= AnimationUtils.loadAnimation(getContext(), R.anim.slide_bttom_out);   //底部条出
        slideBottomIn= AnimationUtils.loadAnimation(getContext(), R.anim.slide_bottom_in);   //底部条入
        slideTopIn= AnimationUtils.loadAnimation(getContext(), R.anim.slide_top_in);         //顶部条入
        slideTopOut= AnimationUtils.loadAnimation(getContext(), R.anim.slide_top_out);       //顶部条出
        AnimationUtils.loadAnimation(getContext(), R.anim.alpha_hide);             //隐藏
        AnimationUtils.loadAnimation(getContext(), R.anim.alpha_show);
        pushRightIn= AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);        //右侧向右进入
        pushLeftOut=AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        pushLeftIn=AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
        pushRightOut=AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
    }

    /**
     * 取消暂停或播放5秒后底部导航隐藏的定时器
     */
    private void cancelHideTimer(){
        // Both references are checked and cleared together because scheduleHide always sets them
        // as a pair.
        if(hideTimer!=null&&hideTask!=null) {
            hideTimer.cancel();
            hideTask.cancel();
            hideTimer=null;
            hideTask=null;
        }
    }

    /**
     * 暂停或播放5秒后底部导航隐藏
     */
    private void scheduleHide() {
        // Cancelling first makes each call restart the 5000 ms countdown instead of stacking
        // hides; the task posts to the view because Timer runs its tasks on its own thread and
        // views must be changed on the UI thread.
        cancelHideTimer();
        hideTimer=new Timer();
        hideTask=new TimerTask() {
            @Override
            public void run() {
                LandIjkVideoView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        hideControlBar();
                    }
                });
            }
        };
        hideTimer.schedule(hideTask,5000);
    }

    /**
     * 渲染类型
     */
    private List<Integer> renderTypes = new ArrayList<>();
    /**
     * Only render type 1 is registered, so renderIndex 0 always selects the SurfaceRenderView
     * built by setRender.
     */
    private int renderIndex = 0;
    private int renderType  = 0;
    /**
     * Minimum number of seconds between periodic progress reports, shared by every instance
     * through setTongjiStep; at 0 every tick with a known duration reports.
     */
    private static int tongjiStep;
    private IRenderView renderView;

    private void initRenderType(){
        renderTypes.clear();
        renderTypes.add(1);
        renderType=renderTypes.get(renderIndex);
        setRender(renderType);
    }

    /**
     * 计时记录播放时长 1秒触发一次
     */
    private long lastTongjiTime=0;
    /**
     * Speed flag sent with each report: 1 on the report made at the first watch tick and -1
     * afterwards; reportTongjiEnd resends the last value.
     */
    private int tongjiSpeed=1;
    /**
     * Restarts a fixed-rate timer that first fires after 1000 ms and then every 1000 ms; each tick
     * increments watchCount, asks uiHandler to refresh progress, and may send a progress report.
     */
    private void startWatchTimer(){
        cancelWatchTimer();
        watchTimer = new Timer();
        watchTask = new TimerTask() {
            @Override
            public void run() {
                LandIjkVideoView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        watchCount++;
                        uiHandler.sendEmptyMessage(0);
                        // Reports when tongjiStep seconds have passed since the last report, or on
                        // the first tick; with tongjiStep 30 and a report at time t, ticks at t+1
                        // through t+29 s skip and the tick at t+30 s reports, and because
                        // lastTongjiTime starts at 0 the first check after launch always passes.
                        if ((System.currentTimeMillis() - lastTongjiTime) / 1000 >= tongjiStep || watchCount == 1) {
                            // Only reports once the duration is known, so an early tick leaves
                            // lastTongjiTime unchanged and a later tick tries again.
                            if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
                                lastTongjiTime = System.currentTimeMillis();
                                tongjiSpeed = watchCount == 1 ? 1 : -1;
                                VideoHelper.getInstance().onTongjiV1Listener(playTypeId, playTypeCode, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition(), tongjiSpeed, false);
                            }
                        }
                    }
                });
            }
        };
        watchTimer.schedule(watchTask, 1000, 1000);
    }

    /**
     * 取消播放计时器
     */
    private void cancelWatchTimer(){
        // Both fields are cleared together so startWatchTimer can tell that no timer is running.
        if(watchTimer!=null&&watchTask!=null) {
            watchTimer.cancel();
            watchTask.cancel();
            watchTimer=null;
            watchTask=null;
        }
    }

    private void initViews(Context context) {

        // Application context used for audio focus, notices and the player's data source.
        appContext = context.getApplicationContext();

        // Adds the render view before the overlay is inflated, so the video surface lies below
        // rootLayout and the controls are drawn on top of it.
        initRenderType();

        videoWidth = 0;
        videoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        playerState = 0;
        targetState = 0;

        // Inflated with no parent, so the layout params of the XML root are not used and the
        // match-parent params below apply instead.
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.video_layout_player, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        addView(rootLayout, params);

        //控制音量
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Volume bounds are read once here; if the service is missing both stay 0.
        if (audioManager != null) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // Every touch on the overlay goes to onTouch, which finishes seek gestures and then feeds
        // the GestureDetector.
        rootLayout.setOnTouchListener(this);
        //横屏播放界面
        controlBar = (LinearLayout) rootLayout.findViewById(R.id.controlbar);
        connErrorIcon=(ImageView)rootLayout.findViewById(R.id.conn_error_img);
        lockButton = (ImageView) rootLayout.findViewById(R.id.iv_lock);
        controlBarTop = (LinearLayout) rootLayout.findViewById(R.id.controlbar_top);
        connErrorLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_conn_error);
        playButton = (ImageView) rootLayout.findViewById(R.id.iv_play);
        totalTimeText = (TextView) rootLayout.findViewById(R.id.time_total);
        currentTimeText = (TextView) rootLayout.findViewById(R.id.time_current);
        fullscreenButton = (ImageView) rootLayout.findViewById(R.id.iv_fullscreen);
        definitionText = (TextView) rootLayout.findViewById(R.id.tv_videoDistinct);
        distinctLayout=(LinearLayout) rootLayout.findViewById(R.id.ll_videoDistinct);
        gestureVolumeLayout = (RelativeLayout) rootLayout.findViewById(R.id.gesture_volume_layout);
        gestureProgressLayout = (RelativeLayout) rootLayout.findViewById(R.id.gesture_progress_layout);
        gestureLightLayout = (RelativeLayout) rootLayout.findViewById(R.id.gesture_light_layout);
        gestureHintLayout=(RelativeLayout) findViewById(R.id.rl_show_gesture);
        gestureProgressIcon = (ImageView) findViewById(R.id.gesture_iv_progress);
        gestureProgressText = (TextView) findViewById(R.id.geture_tv_progress_time);
        gestureLightText=(TextView)findViewById(R.id.geture_tv_light_percentage);
        gestureVolumeIcon = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        gestureVolumeText=(TextView)findViewById(R.id.geture_tv_volume_percentage);
        titleText=(TextView)findViewById(R.id.tv_show_videotitle);
        speedProLayout=(RelativeLayout)findViewById(R.id.rl_speed_pro);
        studyLayout = (RelativeLayout) findViewById(R.id.rl_study);
        loginLayout =(RelativeLayout) rootLayout.findViewById(R.id.rl_registerandlogin);
        studyButton=(Button)findViewById(R.id.bt_study);
        progressBar=(SeekBar)rootLayout.findViewById(R.id.sb);
        loadingLayout=(LinearLayout)rootLayout.findViewById(R.id.loding);
        ImageView distView=(ImageView)rootLayout.findViewById(R.id.iv_dist);
        backLayout=(RelativeLayout)rootLayout.findViewById(R.id.rl_back);
        studyText=(TextView)rootLayout.findViewById(R.id.tv_study);
        errorBackLayout=(RelativeLayout)rootLayout.findViewById(R.id.rl_errorback);

        speedLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_speed);
        speedHorLayout=(RelativeLayout)rootLayout.findViewById(R.id.rl_speed_hor);
        speed1Text=(TextView) rootLayout.findViewById(R.id.tv_speed1);
        speed125Text=(TextView) rootLayout.findViewById(R.id.tv_speed125);
        speed15Text=(TextView) rootLayout.findViewById(R.id.tv_speed15);
        speed1Check=(ImageView) rootLayout.findViewById(R.id.iv_speed1);
        speed125Check=(ImageView) rootLayout.findViewById(R.id.iv_speed125);
        speed15Check=(ImageView) rootLayout.findViewById(R.id.iv_speed15);
        speed125ProText=(TextView) rootLayout.findViewById(R.id.tv_speed125_pro);
        speed1ProText=(TextView) rootLayout.findViewById(R.id.tv_speed1_pro);
        speed15ProText=(TextView) rootLayout.findViewById(R.id.tv_speed15_pro);
        speed125ProCheck=(ImageView) rootLayout.findViewById(R.id.iv_speed125_pro);
        speed1ProCheck=(ImageView) rootLayout.findViewById(R.id.iv_speed1_pro);
        speed15ProCheck=(ImageView) rootLayout.findViewById(R.id.iv_speed15_pro);

        definitionLayout=(RelativeLayout)rootLayout.findViewById(R.id.rl_def);
        definitionList=(ListView) rootLayout.findViewById(R.id.lv_def);
        lightProgress=(ProgressBar)rootLayout.findViewById(R.id.pb_light);
        voiceProgress=(ProgressBar)rootLayout.findViewById(R.id.pb_voice);
        refreshText=(TextView)rootLayout.findViewById(R.id.tv_refresh);
        rewatchLayout=(RelativeLayout)rootLayout.findViewById(R.id.rl_rewatch);
        playEndLayout=(ConstraintLayout)rootLayout.findViewById(R.id.cl_playend);
        noNetText=(TextView)rootLayout.findViewById(R.id.tv_nonet);
        practiseLayout=(RelativeLayout)rootLayout.findViewById(R.id.rl_practise);
        backEndLayout=(RelativeLayout)rootLayout.findViewById(R.id.rl_back_end);
        endTitleText=(TextView)rootLayout.findViewById(R.id.tv_show_videotitle_end);
        downTopLayout=(RelativeLayout)rootLayout.findViewById(R.id.rl_down_top);
        videoTitleText=(TextView)rootLayout.findViewById(R.id.tv_videotitle);
        playbackBackgroundLayout=(RelativeLayout)rootLayout.findViewById(R.id.rl_playbackgroud);
        playbackText=(TextView)playbackBackgroundLayout.findViewById(R.id.tv_playbackgroud);
        videoTitleText.setVisibility(GONE);

        backEndLayout.setOnClickListener(this);
        loginLayout.setVisibility(GONE);
        // Gives the definition control a 15 dp right margin.
        LinearLayout.LayoutParams clParams = (LinearLayout.LayoutParams)distinctLayout.getLayoutParams();
        clParams.setMargins(0, 0, DensityUtils.dp2px(context, 15.0f), 0);
        distinctLayout.setLayoutParams(clParams);
        definitionText.setVisibility(VISIBLE);
        studyText.setVisibility(GONE);
        fullscreenButton.setVisibility(GONE);
        speed1Text.setOnClickListener(this);
        speed125Text.setOnClickListener(this);
        speed15Text.setOnClickListener(this);
        speedLayout.setOnClickListener(this);
        errorBackLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
        connErrorLayout.setOnClickListener(this);
        distinctLayout.setOnClickListener(this);
        studyButton.setOnClickListener(this);
        speed125ProText.setOnClickListener(this);
        speed1ProText.setOnClickListener(this);
        speed15ProText.setOnClickListener(this);
        refreshText.setOnClickListener(this);
        rewatchLayout.setOnClickListener(this);
        practiseLayout.setOnClickListener(this);
        downTopLayout.setOnClickListener(this);
        playbackBackgroundLayout.setOnClickListener(this);
        gestureDetector = new GestureDetector(this.getContext(), this);
        gestureDetector.setIsLongpressEnabled(true);

        // Top and bottom control bars are forced to 50 dp high and pinned to their edges; the
        // scroll gesture's 60 dp edge bands cover them.
        RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, VideoUtils.dpToPx(getContext(), 50.0f));
        tParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // ALIGN_PARENT_START is only available from API 17, so older devices keep just the left
        // alignment.
        if(Build.VERSION.SDK_INT>=17) {
            tParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        controlBarTop.setLayoutParams(tParams);
        RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, VideoUtils.dpToPx(getContext(), 50.0f));
        bParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        controlBar.setLayoutParams(bParams);

        // Double tap toggles play and pause by clicking the play button, but not on the end
        // screen, while the continue-study panel is visible, or while locked; every method returns
        // false, leaving the events unconsumed.
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                return false;
            }
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                //双击暂停播放
                if (playEndLayout != null&&playEndLayout.getVisibility() == VISIBLE)
                    return false;
                if (studyLayout != null && studyLayout.getVisibility() != View.VISIBLE && !locked) {
                    playButton.performClick();
                }
                return false;
            }
            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }
        });

        initAnimations();
    }

    /**
     * Reads the size and sample aspect ratio from the player rather than the callback arguments
     * and hands them to the render view; a zero width or height leaves the render view at its last
     * size.
     */
    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener=new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                       int sarNum, int sarDen) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            videoSarNum = mp.getVideoSarNum();
            videoSarDen = mp.getVideoSarDen();
            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                }
                requestLayout();
            }
        }
    };

    IMediaPlayer.OnPreparedListener internalPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            Log.e(TAG,"onPrepared");
            // Only after a definition switch: the switching notice is replaced with a switched-to
            // notice naming the label already placed in definitionText.
            if(switchingDefinition) {
                cacheHelper.dismissNotice(appContext);
                ClassReportNoticeUtil.showNotice("已切换至 "+definitionText.getText());
            }
            totalTimeText.setText(formatTime(mediaPlayer.getDuration()));
            // State 2 is set before the outside listener and before seekTo, so isInPlaybackState
            // is true and the pending seek runs now instead of being parked again.
            playerState = 2;
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // sk keeps the pending resume point after seekTo clears seekPosition, so the checks
            // below can still tell whether a seek happened.
            int sk = seekPosition;
            if (sk != 0) {
                seekTo(sk);
            }
            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                    // With a fixed-size render view, starting waits until the surface matches the
                    // video; in that case onSurfaceChanged starts playback when the sizes agree.
                    if (!renderView.hasFixedSize() || (surfaceWidth == videoWidth && surfaceHeight == videoHeight)) {
                        if (targetState == 3) {
                            start();
                            scheduleHide();
                        } else if (!isPlaying() && sk == 0) {
                            getCurrentPosition();
                        }
                    }
                }
            } else {
                // With no video size known yet, a requested start still happens rather than
                // waiting for the size callback.
                if (targetState == 3) {
                    start();
                    scheduleHide();
                }
            }
        }
    };

    private IMediaPlayer.OnCompletionListener internalCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            Log.e(TAG,"onCompletion currentPosition:"+ currentPosition);
            // A completion with no sampled position is treated as a failed load: both states
            // become -1 and the error path runs instead of the end-of-video logic.
            if(currentPosition<=0){
                playerState=-1;
                targetState=-1;
                showNetworkError();
                return;
            }
            playerState = 5;
            targetState = 5;
            if(completionListener!=null) completionListener.onCompletion(mediaPlayer);
            if (VideoUtils.isNetworkConnected(getContext())) {
                // An end more than 10 s before the known duration is treated as an interruption
                // and the same path is reopened at the last sampled position; with duration 600000
                // and position 420000 the gap is 180000, so playback reloads and resumes at
                // 420000.
                if(duration-currentPosition>10000) {
                    seekPosition=(int)currentPosition;
                    setDataSource(dataSourcePath);
                }else{
                    ((HorizontalVideoActivity)getContext()).setIsFinish(1);
                    // A real end: K12 mode shows the end layout and closes the definition panel,
                    // while other modes store the completed flag and reopen the same path.
                    if (isK12) {
                        playEndLayout.setVisibility(VISIBLE);
                        if(definitionLayout!=null&&definitionLayout.getVisibility()==VISIBLE) {
                            definitionLayout.setVisibility(GONE);
                            definitionLayout.startAnimation(pushRightOut);
                        }
                    } else {
                        SpUtils.putBoolean(getContext(), "videoisComple", true);
                        setDataSource(dataSourcePath);
                    }
                }
            }else{
                // Offline at completion: with reminders enabled the error overlay is shown,
                // otherwise only the completed flag is stored.
                if(isDisplayEnabled) {
                    Log.e("noNetShow","5");
                    showNetworkError();
                }else{
                    SpUtils.putBoolean(getContext(), "videoisComple", true);
                }
            }
        }
    };

    private IMediaPlayer.OnInfoListener internalInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // The outside listener sees each event before this view reacts to it.
            if (infoListener != null) {
                infoListener.onInfo(mp, what, extra);
            }
            lastInfoWhat = what;
            switch (what) {
                // Error codes that arrive as info events are only logged here.
                case IMediaPlayer.MEDIA_ERROR_IO:
                    Log.e(TAG, "MEDIA_ERROR_IO:");
                    break;
                case IMediaPlayer.MEDIA_ERROR_MALFORMED:
                    Log.e(TAG, "MEDIA_ERROR_MALFORMED:");
                    break;
                case IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    Log.e(TAG, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:");
                    break;
                case IMediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    Log.e(TAG, "MEDIA_ERROR_SERVER_DIED:");
                    break;
                case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    Log.e(TAG, "MEDIA_ERROR_TIMED_OUT:");
                    break;
                case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
                    Log.e(TAG, "MEDIA_ERROR_UNKNOWN:");
                    break;
                case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    Log.e(TAG, "MEDIA_ERROR_UNSUPPORTED:");
                    break;

                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    Log.e(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                // First rendered frame: starts an IntegralExportHelper timer task, hides loading
                // and any error overlay, and switches the button to the pause icon.
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Log.e(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    IntegralExportHelper.createTimerTask(13);
                    hideNetworkError();hideLoading();
                    playButton.setImageResource(R.drawable.video_player_pause);
                    break;

                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.e(TAG, "MEDIA_INFO_BUFFERING_START:");
                    // Offline with reminders enabled shows the error overlay and does not count
                    // the stall; otherwise the spinner is shown and bufferingCount grows.
                    if (!VideoUtils.isNetworkConnected(getContext()) && isDisplayEnabled) {
                        showNetworkError();
                        break;
                    }
                    hideNetworkError();
                    showLoading();
                    bufferingCount++;
                    break;

                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Log.e(TAG, "MEDIA_INFO_BUFFERING_END:");
                    hideNetworkError();
                    hideLoading();
                    break;

                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    Log.e(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;

                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    Log.e(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;

                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    Log.e(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;

                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    Log.e(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;

                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    Log.e(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;

                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    // Rotation is kept so a render view created later by setRenderView receives it
                    // too.
                    videoRotation = extra;
                    Log.e(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    if (renderView != null) {
                        renderView.setVideoRotation(extra);
                    }
                    break;

                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    Log.e(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;

                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    Log.e(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
            }
            // Returns true for every event code.
            return true;
        }
    };

    private IMediaPlayer.OnErrorListener internalErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            Log.e(TAG, "Error: " + framework_err + "," + impl_err);
            // Both states go to -1, so isInPlaybackState is false and getDuration and
            // getCurrentPosition return 0 until a new player is prepared.
            playerState = -1;
            targetState = -1;
            // The active network type, or an empty string when there is none, goes into a
            // diagnostic log line.
            NetworkInfo networkInfo = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            String typeName = (networkInfo != null) ? networkInfo.getTypeName() : "";
            Log.e("horvidoplay", "framework_err" + framework_err + "impl_err" + impl_err +"code"+ NetworkUtils2.getPublicIp()+"  "+Build.VERSION.SDK+" "+Build.MANUFACTURER+Build.MODEL+"  "+typeName+"jiedian:");
            // Sends an analytics event carrying both error codes and the path that failed.
            Map<String,String> params = new HashMap<>();
            params.put("framework_err",""+framework_err);
            params.put("impl_err",""+impl_err);
            params.put("path",dataSourcePath);
            MobclickAgent.onEvent(getContext(),"video_play_failure",params);//友盟
            // showNetworkError either shows the offline overlay or asks the activity to switch
            // line, and also hides the bars and unlocks the screen.
            showNetworkError();
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, framework_err, impl_err);
            }
            // Returning true marks the error as handled by this view.
            return true;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener internalBufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercent = percent;
            Log.e("videobuffer",""+bufferPercent);
            // 99 is rounded up to 100 so the secondary bar fills completely; 98 stays 98.
            if(bufferPercent>=99){
                bufferPercent=100;
            }
            progressBar.setSecondaryProgress(bufferPercent);
        }
    };

    /**
     * Updates the time text as soon as a seek finishes, because the progress tick only refreshes
     * it while playing, so a seek made while paused would otherwise show a stale time.
     */
    private IMediaPlayer.OnSeekCompleteListener internalSeekListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            long iPosition = mediaPlayer.getCurrentPosition();
            if (iPosition > mediaPlayer.getDuration()) {
                iPosition = mediaPlayer.getDuration();
            }
            currentTimeText.setText(formatTime(iPosition));
        }
    };

    /**
     * Outside listeners, each called from the matching internal listener: prepared after state 2
     * is set, completion after states 5 are set, info before this view reacts, and error after the
     * overlay is shown.
     */
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnErrorListener errorListener;

    /**
     * Each callback first drops events from a render view that is no longer renderView, such as
     * one replaced in setRenderView.
     */
    IRenderView.RenderCallback renderCallback = new IRenderView.RenderCallback() {
        @Override
        public void onSurfaceCreated(@NonNull IRenderView.RenderHolder holder, int width, int height) {
            Log.e(TAG,"onSurfaceCreated");
            if (holder.getRenderView() != renderView) {
                Log.e(TAG,"onSurfaceCreated: unmatched render callback\n");
                return;
            }

            // With a player already built, only the new surface is bound to it; without one, this
            // is where a path set earlier gets opened.
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                bindSurface(mediaPlayer, holder);
            } else {
                openVideo();
            }
        }

        @Override
        public void onSurfaceChanged(@NonNull IRenderView.RenderHolder holder, int format, int w, int h) {
            if (holder.getRenderView() != renderView) {
                Log.e(TAG,"onSurfaceChanged: unmatched render callback\n");
                return;
            }

            // Surface size is kept for the size comparison in onPrepared.
            surfaceWidth = w;
            surfaceHeight = h;
            // Starts only when playback was requested and the surface fits the video; a pending
            // seekPosition is applied first, and before preparation seekTo just stores it again
            // and start only sets targetState.
            boolean isValidState =  (targetState == 3);
            boolean hasValidSize = !renderView.hasFixedSize() || (videoWidth == w && videoHeight == h);
            if (mediaPlayer != null && isValidState && hasValidSize) {
                if (seekPosition != 0) {
                    seekTo(seekPosition);
                }
                start();
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull IRenderView.RenderHolder holder) {
            Log.e(TAG,"onSurfaceDestroyed");
            if (holder.getRenderView() != renderView) {
                Log.e(TAG,"onSurfaceDestroyed: unmatched render callback\n");
                return;
            }

            // The player is kept and only detached from the surface, so its state survives until a
            // new surface is created.
            surfaceHolder = null;
            clearDisplay();
        }
    };

    /**
     * 显示顶部和底部控制栏，5秒后自动隐藏
     */
    private void showControlBar() {
        // Acts only when the bottom bar is hidden and the screen is unlocked; while the
        // continue-study panel is up the bottom bar stays hidden but the top bar still appears,
        // and the lock icon is shown only without that panel before the 5000 ms hide is scheduled.
        if(controlBar.getVisibility()==GONE&&!locked) {
            if(studyLayout!=null&&studyLayout.getVisibility()==VISIBLE){
                controlBar.setVisibility(GONE);
            }
            else{
                controlBar.setVisibility(VISIBLE);
                controlBar.startAnimation(slideBottomIn);
            }
            // The top bar is shown in every case that passes the check above.
            controlBarTop.setVisibility(VISIBLE);
            controlBarTop.startAnimation(slideTopIn);

            //锁屏图标显示
            if(studyLayout.getVisibility()!=VISIBLE)
                toggleLockIcon(true);

            //播放暂停后5秒hide
            scheduleHide();
        }
    }

    //显示手势提示，5秒后渐隐
    private void showGestureHint(){
        // Runs only while the stored hint flag is still true and the study panel is gone: fades
        // the hint in over 500 ms, queues message 3 to fade it out after 5000 ms, and lets a tap
        // dismiss it early, which removes message 3 so the fade does not run twice.
        if(SpUtils.getBoolean(getContext(),"IS_SHOW_GESTRUE",true)) {
            if(studyLayout.getVisibility()==GONE) {
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(gestureHintLayout, "alpha", 0.0f, 1.0f);
                fadeIn.setDuration(500);
                fadeIn.start();
                uiHandler.sendEmptyMessageDelayed(3,5000);
                gestureHintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Log.e("rl_gestrue", "rl_gestrue");
                        if(SpUtils.getBoolean(getContext(),"IS_SHOW_GESTRUE",true)) {
                            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(gestureHintLayout, "alpha", 1.0f, 0.0f);
                            fadeOut.setDuration(500);
                            fadeOut.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    gestureHintLayout.setVisibility(GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            fadeOut.start();
                            SpUtils.putBoolean(getContext(), "IS_SHOW_GESTRUE", false);
                            uiHandler.removeMessages(3);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * 无网时显示无网布局，有网时切换线路，并隐藏控制栏
     */
    public void showNetworkError() {
        //退出播放统计进度
        if(watchCount >10){
            ((HorizontalVideoActivity)getContext()).sendProgressRecord();
        }
        // After more than 10 watch ticks the activity is first asked to send a progress record.
        // Offline, the error overlay appears with errorState 1; online, no overlay is shown and
        // the activity is asked to switch line instead. Either way the bars are hidden and a
        // locked screen is unlocked through a simulated click.
        if(!VideoUtils.isNetworkConnected(getContext())){
            noNetText.setVisibility(VISIBLE);
            connErrorLayout.setVisibility(VISIBLE);
            connErrorIcon.setVisibility(VISIBLE);
            connErrorIcon.setImageResource(R.drawable.video_ssxww2x);
            noNetText.setText(getResources().getString(R.string.videononet));
            refreshText.setText("刷新");
            errorState=1;
        }else{
            ((HorizontalVideoActivity)getContext()).switchLine();
        }
        hideControlBar();
        if(locked) {
            lockButton.performClick();
        }
    }

    //视频播放失败
    public void showPlayError(){
        // Same offline overlay as showNetworkError; online it shows a load-failure message with a
        // back action and errorState 2 instead of switching line, and it stops the player.
        if(!VideoUtils.isNetworkConnected(getContext())){
            connErrorLayout.setVisibility(VISIBLE);
            connErrorIcon.setVisibility(VISIBLE);
            connErrorIcon.setImageResource(R.drawable.video_ssxww2x);
            noNetText.setText(getResources().getString(R.string.videononet));
            refreshText.setText("刷新");
            errorState=1;
        }else{
            connErrorLayout.setVisibility(VISIBLE);
            connErrorIcon.setVisibility(VISIBLE);
            noNetText.setVisibility(VISIBLE);
            refreshText.setVisibility(VISIBLE);
            noNetText.setText("视频加载失败");
            refreshText.setText("点击返回");
            connErrorIcon.setImageResource(R.drawable.video_ssxww2x);
            errorState=2;
        }
        hideControlBar();
        if(locked) {
            lockButton.performClick();
        }
        if(mediaPlayer!=null) {
            mediaPlayer.stop();
        }
    }

    /*加载失败*/
    public void showLoadFailed(){
        // Shows the load-failure overlay with errorState 2 without touching the bars, the lock or
        // the player.
        connErrorLayout.setVisibility(VISIBLE);
        connErrorIcon.setVisibility(VISIBLE);
        noNetText.setVisibility(VISIBLE);
        refreshText.setVisibility(VISIBLE);
        noNetText.setText("视频加载失败");
        refreshText.setText("点击返回");
        connErrorIcon.setImageResource(R.drawable.video_ssxww2x);
        errorState=2;
    }

    public void hideLoading() {
        // The visibility check avoids redundant visibility changes during repeated buffering
        // events.
        if(loadingLayout.getVisibility()!=GONE)
            loadingLayout.setVisibility(GONE);
    }

    public void showLoading() {
        // The loading spinner is never shown over the continue-study panel.
        if(loadingLayout.getVisibility()!=VISIBLE&&studyLayout.getVisibility()!=VISIBLE)
            loadingLayout.setVisibility(VISIBLE);
    }

    /**
     * 打开底部速度视图，竖屏为弹窗
     */
    public void showSpeedPanel(){
        // Portrait shows the bottom speed panel and landscape the side panel; both mark the entry
        // for the current speedMode with a check icon and the highlight color.
        if(getContext().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            hideControlBar();
            speedProLayout.setVisibility(VISIBLE);
            speedProLayout.startAnimation(slideBottomIn);
            switch (speedMode){
                case 1:
                    speed1ProCheck.setVisibility(VISIBLE);
                    speed125ProCheck.setVisibility(GONE);
                    speed15ProCheck.setVisibility(GONE);
                    speed1ProText.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
                    speed125ProText.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed15ProText.setTextColor(getContext().getResources().getColor(R.color.white));
                    break;
                case 2:
                    speed1ProCheck.setVisibility(GONE);
                    speed125ProCheck.setVisibility(VISIBLE);
                    speed15ProCheck.setVisibility(GONE);
                    speed1ProText.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed125ProText.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
                    speed15ProText.setTextColor(getContext().getResources().getColor(R.color.white));
                    break;
                case 3:
                    speed1ProCheck.setVisibility(GONE);
                    speed125ProCheck.setVisibility(GONE);
                    speed15ProCheck.setVisibility(VISIBLE);
                    speed1ProText.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed125ProText.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed15ProText.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
                    break;
            }
        }else{
            hideControlBar();
            speedHorLayout.setVisibility(VISIBLE);
            speedHorLayout.startAnimation(pushLeftIn);

            switch (speedMode){
                case 1:
                    speed1Check.setVisibility(VISIBLE);
                    speed125Check.setVisibility(GONE);
                    speed15Check.setVisibility(GONE);
                    speed1Text.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
                    speed125Text.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed15Text.setTextColor(getContext().getResources().getColor(R.color.white));
                    break;
                case 2:
                    speed1Check.setVisibility(GONE);
                    speed125Check.setVisibility(VISIBLE);
                    speed15Check.setVisibility(GONE);
                    speed1Text.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed125Text.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
                    speed15Text.setTextColor(getContext().getResources().getColor(R.color.white));
                    break;
                case 3:
                    speed1Check.setVisibility(GONE);
                    speed125Check.setVisibility(GONE);
                    speed15Check.setVisibility(VISIBLE);
                    speed1Text.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed125Text.setTextColor(getContext().getResources().getColor(R.color.white));
                    speed15Text.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
                    break;
            }
        }
    }

    /**
     * Only closes the landscape side panel; the portrait panel is closed by its own items.
     */
    public void hideSpeedPanel(){
        if(speedHorLayout.getVisibility()==VISIBLE){
            speedHorLayout.setVisibility(GONE);
            speedHorLayout.startAnimation(pushRightOut);
        }
    }

    /**
     * Resets playTimeCount, then will not start while the study panel or end layout is visible.
     * Offline with reminders enabled it shows the error overlay; offline without them it starts if
     * not blocked; online it starts only when the error overlay is not visible.
     */
    public void resumePlayback() {
        playTimeCount=0;
        boolean isBlock=false;
        if(studyLayout!=null&&studyLayout.getVisibility()==VISIBLE) {
            isBlock=true;
        }
        if(playEndLayout!=null&&playEndLayout.getVisibility()==VISIBLE) {
            isBlock=true;
        }
        if (!VideoUtils.isNetworkConnected(getContext())) {
            if (isDisplayEnabled) showNetworkError();
            else {
                if(isBlock==false&&mediaPlayer!=null) {
                    start();
                }
            }
        } else if(isBlock==false) {
            bufferingCount--;
            if(mediaPlayer!=null&&connErrorLayout!=null&&connErrorLayout.getVisibility()!=VISIBLE) {
                start();
            }
        }
    }

    /**
     * Static, so the interval applies to every instance of this view.
     */
    public static void setTongjiStep(int time){
        tongjiStep=time;
    }

    /**
     * A null holder detaches the player from any surface; a null player is ignored.
     */
    private void bindSurface(IMediaPlayer mp, IRenderView.RenderHolder holder){
        if(mp==null)return;
        if (holder==null) {
            mp.setDisplay(null);
            return;
        }
        holder.bindToMediaPlayer(mp);
    }

    public void setShowDis(boolean isShow){
        isDisplayEnabled = isShow;
    }

    //隐藏展示底部导航条
    private void toggleControls() {
        // While locked, a tap only flashes the lock icon and restarts its 3000 ms hide message.
        // Otherwise it closes the definition and side speed panels, leaves everything as is while
        // the portrait speed panel is open, and toggles the control bars.
        if(locked){
            lockButton.setVisibility(VISIBLE);
            uiHandler.removeMessages(2);
            uiHandler.sendEmptyMessageDelayed(2,3000);
        }else{
            if (definitionLayout.getVisibility() == VISIBLE) {
                definitionLayout.setVisibility(GONE);
                definitionLayout.startAnimation(pushRightOut);
            }
            hideSpeedPanel();
            if(speedProLayout!=null&&speedProLayout.getVisibility()==VISIBLE){
                return;
            }
            if (controlBar.getVisibility() == View.VISIBLE) {
                hideControlBar();
            } else {
                showControlBar();
            }
        }
    }

    /**
     * 隐藏继续学习布局
     */
    public void hideStudyPanel() {
        // Only acts when the panel is visible: hides it, may show the gesture hint, hides the
        // bars, and with a player decrements bufferingCount.
        if (studyLayout.getVisibility() == View.VISIBLE) {
            studyLayout.setVisibility(GONE);
            showGestureHint();
            hideControlBar();
            if(mediaPlayer!=null) bufferingCount--;
        }
    }


    /**
     * Hides loading and, when the network is back, the error overlay, then shows the
     * continue-study prompt, hides the bottom bar and lock icon, and pauses any player.
     */
    public void showStudyPanel() {
        hideLoading();
        if (connErrorLayout.getVisibility() == VISIBLE) {
            hideNetworkError();
        }
        studyLayout.setVisibility(VISIBLE);
        studyButton.setText("继续学习");
        if (controlBar != null && controlBar.getVisibility() == VISIBLE) {
            controlBar.setVisibility(GONE);
        }
        if(lockButton!=null) {
            lockButton.setVisibility(GONE);
        }
        if (mediaPlayer != null) {
            pause();
        }
    }

    public void hideDefinitionText() {
        definitionText.setVisibility(GONE);
    }

    public void hideSpeedText() {
        speedLayout.setVisibility(GONE);
    }

    public void showDownTop() {
        downTopLayout.setVisibility(VISIBLE);
    }

    // 上报最终播放进度
    public void reportTongjiEnd() {
        // Sends a final report flagged true, reusing the last tongjiSpeed value; nothing is sent
        // without a player.
        if (mediaPlayer != null) {
            VideoHelper.getInstance().onTongjiV1Listener(playTypeId, playTypeCode, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition(), tongjiSpeed, true);
        }
    }

    /**
     * Setting a title starts a new watch count, so the next tick reports with tongjiSpeed 1, and
     * clears the error kind.
     */
    public void setTitle(String title) {
        titleText.setText(title);
        endTitleText.setText(title);
        watchCount = 0;
        errorState = 0;
    }

    /**
     * fromUser is not checked, so progress ticks and seek gestures also refresh this text. The
     * icon compares the bar with the playing position as a percentage: with duration 600000 and
     * position 300000 that is 50, so 60 shows forward and 40 backward. The target time is the same
     * percentage of the duration, colored in front of the total.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
            if (progress >= (mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration())) {
                gestureProgressIcon.setImageResource(R.drawable.video_ssx_player_forward);
            } else {
                gestureProgressIcon.setImageResource(R.drawable.video_ssx_player_backward);
            }
            String targetTime = TimeFormatUtils.formatTime(mediaPlayer.getDuration() * progress / 100);
            SpannableStringBuilder style=new SpannableStringBuilder(TimeFormatUtils.formatTime(mediaPlayer.getDuration() * progress / 100)+"/"+TimeFormatUtils.formatTime(mediaPlayer.getDuration()));
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.video_main)),0,targetTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            gestureProgressText.setText(style);
        }
    }

    /**
     * The progress overlay stays up while the thumb is dragged and onStopTrackingTouch hides it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //开始拖动进度条
        gestureProgressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Seeks to the dropped percentage; 100 is treated as 99 so the seek lands just before the end,
     * and with duration 600000 that gives 99 * 600000 / 100 = 594000. With no known duration
     * nothing is sought but the overlay still closes.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (null != mediaPlayer) {
            int progress;
            progress = seekBar.getProgress();
            int duration = (int) mediaPlayer.getDuration();
            if (duration > 0) {
                bufferingCount--;
                long newposition = (progress == 100 ? 99 : progress) * duration / 100;
                mediaPlayer.seekTo(newposition);
            }
        }
        gestureProgressLayout.setVisibility(GONE);
    }

    /**
     * Returning true is required for the GestureDetector to deliver the rest of the gesture.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        gestureStarted = true;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Every single tap toggles the controls; taps that form a double tap also reach onDoubleTap.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        toggleControls();
        return false;
    }

    //隐藏控制栏
    public void hideControlBar() {
        // Runs only when the top bar is visible and the screen is unlocked; the bottom bar's slide
        // animation is skipped under the study panel because it is already hidden there. The side
        // speed panel is closed in every case.
        if (controlBarTop.getVisibility() == VISIBLE && !locked) {
            controlBar.setVisibility(GONE);
            controlBarTop.setVisibility(GONE);
            controlBarTop.startAnimation(slideTopOut);
            if(studyLayout.getVisibility()!=VISIBLE)
                controlBar.startAnimation(slideBottomOut);

            toggleLockIcon(false);
            cancelHideTimer();
        }
        hideSpeedPanel();
    }

    //显示或隐藏锁屏图标
    public void toggleLockIcon(boolean isVisible) {
        // Does nothing while locked; hiding is also skipped while the study panel is up, and
        // showing animates only if the icon was not already visible.
        if(!locked) {
            if (!isVisible) {
                if (studyLayout.getVisibility() != VISIBLE) {
                    lockButton.setVisibility(GONE);
                    lockButton.startAnimation(pushLeftOut);
                }
            } else {
                if (lockButton.getVisibility() != VISIBLE) {
                    lockButton.setVisibility(VISIBLE);
                    lockButton.startAnimation(pushRightIn);
                }
            }
        }
    }

    //手势触碰屏幕
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //是否锁屏
        if(locked){
            // Locked screens, an open definition panel and the end screen ignore drags.
            return false;
        }
        if(definitionLayout!=null&&definitionLayout.getVisibility()==VISIBLE){
            return false;
        }
        if(playEndLayout!=null&&playEndLayout.getVisibility()==VISIBLE){
            return false;
        }

        // The mode is picked from the first scroll event only. A mostly horizontal drag means
        // seek, but only when it began more than 60 dp from both the top and bottom edges and a
        // player exists; a mostly vertical drag means volume on the right half of the screen width
        // and brightness on the left.
        if(gestureStarted) {
            boolean mH = Math.abs(distanceX) >= Math.abs(distanceY);
            if (mH) {
                int mGestureDownY = (int) e1.getY();
                int height = rootLayout.getHeight();
                //滑动进度
                if (mGestureDownY > DensityUtils.dp2px(getContext(),60.0f)&& mGestureDownY < height - DensityUtils.dp2px(getContext(),60.0f)) {
                    try {
                        if (mediaPlayer != null) {
                            gestureVolumeLayout.setVisibility(GONE);
                            gestureLightLayout.setVisibility(GONE);
                            gestureProgressLayout.setVisibility(View.VISIBLE);
                            gestureMode = 1;
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //右侧调节音量，左侧调节亮度
                if ((int) e1.getX() > TimeFormatUtils.getScreenWidth(getContext()) / 2) {
                    gestureVolumeLayout.setVisibility(View.VISIBLE);
                    gestureLightLayout.setVisibility(GONE);
                    gestureProgressLayout.setVisibility(GONE);
                    gestureMode = 2;
                } else {
                    gestureVolumeLayout.setVisibility(View.GONE);
                    gestureLightLayout.setVisibility(View.VISIBLE);
                    gestureProgressLayout.setVisibility(GONE);
                    gestureMode = 3;
                }
            }
        }

        // Later scroll events reuse the chosen mode, and the checks inside each mode ignore steps
        // in the other direction.
        if (gestureMode == 1) {
            //进度
            try {
                if (mediaPlayer != null) {
                    long newPosition;
                    boolean dirH = Math.abs(distanceX) > Math.abs(distanceY);
                    if (dirH) {
                        hideControlBar();
                        int currentSeekPosition = (int) mediaPlayer.getCurrentPosition();
                        duration = mediaPlayer.getDuration();
                        if (duration > 0) {
                            // distanceX is the previous minus the current x, so a leftward move is
                            // positive and steps backward. Each step of at least 2 dp moves the
                            // offset by 6000: at position 120000 of 600000 one leftward step gives
                            // -6000 and a bar value of 114000 * 100 / 600000 = 19.
                            if (distanceX >= DensityUtils.dp2px(getContext(), 2.0f)) {
                                gestureProgressIcon.setImageResource(R.drawable.video_ssx_player_backward);

                                // The bounds near 0 and near the duration stop the offset from
                                // growing once the target passes either end.
                                if (currentSeekPosition + seekOffset > 10) {
                                    seekOffset=seekOffset-6000;
                                    progressBar.setProgress((int) ((currentSeekPosition + seekOffset) * 100 / duration));
                                }
                            } else if (distanceX <= -DensityUtils.dp2px(getContext(),2.0f)) {
                                gestureProgressIcon.setImageResource(R.drawable.video_ssx_player_forward);
                                if (currentSeekPosition +seekOffset < (int)duration-10){
                                    seekOffset=seekOffset+6000;
                                    progressBar.setProgress((int) ((currentSeekPosition + seekOffset) * 100 / duration));
                                }
                            }
                        }
                    }
                    // Only the displayed target is clamped to 0 through the duration; the offset
                    // itself is applied in onTouch.
                    newPosition = mediaPlayer.getCurrentPosition()+seekOffset;
                    if (newPosition < 0) {
                        newPosition = 0;
                    }
                    if (newPosition > mediaPlayer.getDuration()) {
                        newPosition = mediaPlayer.getDuration();
                    }
                    String timeStr = TimeFormatUtils.formatTime(newPosition);
                    SpannableStringBuilder style=new SpannableStringBuilder(TimeFormatUtils.formatTime(newPosition)+"/"+TimeFormatUtils.formatTime(mediaPlayer.getDuration()));
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.video_main)),0,timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    gestureProgressText.setText(style);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        } else if (gestureMode == 2) {
            //声音
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // distanceY is positive when the finger moves up, which raises the volume one index
            // per step of at least 2 dp. The percentage is index * 100 / maxVolume: index 9 of 15
            // shows 60%. The silent icon appears when a step lowers the index to 0.
            boolean dirV = Math.abs(distanceY) > Math.abs(distanceX);
            if (dirV) {
                if (distanceY >= DensityUtils.dp2px(getContext(),2.0f)) {
                    if (currentVolume < maxVolume) {
                        currentVolume = currentVolume + 1;
                    }
                    gestureVolumeIcon.setImageResource(R.drawable.video_ssx_player_volume);
                } else if (distanceY <= -DensityUtils.dp2px(getContext(),2.0f)) {
                    if (currentVolume > 0) {
                        currentVolume = currentVolume - 1;

                        if (currentVolume == 0) {
                            gestureVolumeIcon.setImageResource(R.drawable.video_ssx_player_silence);
                        }
                    }
                }
                int percentage = (currentVolume * 100) / maxVolume;
                gestureVolumeText.setText(percentage + "%");
                voiceProgress.setProgress(percentage);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }

        } else if (gestureMode==3) {
            //亮度
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Brightness moves in steps of 10 on a 0 to 255 scale, clamped at both ends, and a
            // reading outside that range is snapped to 0 or 255. At 250 an upward step gives 255;
            // at 128 it gives 138, shown as 138 * 100 / 255 = 54%.
            boolean dirV = Math.abs(distanceY) > Math.abs(distanceX);
            if (dirV) {
                int currentBright = BrightnessUtils.getScreenBrightness((Activity) getContext());
                if (currentBright >= 0 && currentBright <= 255){
                    if (distanceY >= DensityUtils.dp2px(getContext(),2.0f)) {
                        if (currentBright > 245) {
                            BrightnessUtils.setScreenBrightness((Activity) getContext(), 255);
                        } else {
                            BrightnessUtils.setScreenBrightness((Activity) getContext(), currentBright + 10);
                        }

                    } else if (distanceY <= -DensityUtils.dp2px(getContext(),2.0f)) {
                        if (currentBright < 10) {
                            BrightnessUtils.setScreenBrightness((Activity) getContext(), 0);
                        } else {
                            BrightnessUtils.setScreenBrightness((Activity) getContext(), currentBright - 10);
                        }
                    }
                }else if (currentBright<0){
                    BrightnessUtils.setScreenBrightness((Activity) getContext(), 0);
                }else{
                    BrightnessUtils.setScreenBrightness((Activity) getContext(),255);
                }
                int percentage = (BrightnessUtils.getScreenBrightness((Activity) getContext()) * 100) / 255;
                gestureLightText.setText(percentage + "%");
                lightProgress.setProgress(percentage);
            }
        }

        // Cleared so the remaining scroll events of this drag keep the chosen mode.
        gestureStarted = false;

        // Scroll events are never consumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * On finger lift a pending seek is committed relative to the live position: position 120000
     * with offset -18000 seeks to 102000, and a negative result seeks to 0. The mode and all
     * gesture overlays are then cleared.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //手势控制 音量，进度，亮度
            if (gestureMode == 1) {
                if(seekOffset!=0) {
                    if (mediaPlayer.getCurrentPosition() + seekOffset < 0) {
                        mediaPlayer.seekTo(0);
                    } else mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + seekOffset);
                }
                seekOffset=0;
            }


            gestureMode = 0;
            gestureVolumeLayout.setVisibility(GONE);
            gestureProgressLayout.setVisibility(GONE);
            gestureLightLayout.setVisibility(GONE);
        }
        // Every event, the up event included, still reaches the GestureDetector so taps, double
        // taps and scrolls are recognized.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Without a player nothing happens. When prepared the player starts and the state becomes 3;
     * otherwise only targetState becomes 3 and onPrepared starts it later. In both cases the watch
     * timer restarts, the study panel is hidden, and K12 mode may show the gesture hint.
     */
    @Override
    public void start() {
        if(mediaPlayer==null)return;
        Log.e(TAG,"start");

        if (isInPlaybackState()) {
            playButton.setImageResource(R.drawable.video_player_pause);
            mediaPlayer.start();
            hideNetworkError();
            playerState = 3;
        }
        targetState = 3;
        startWatchTimer();
        hideStudyPanel();
        if (isK12) showGestureHint();
    }

    /**
     * The player is paused only when prepared and playing, but targetState becomes 4 in every
     * case, which keeps onPrepared and onSurfaceChanged from starting on their own.
     */
    @Override
    public void pause() {
        Log.e(TAG,"pause");
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.video_player_play);
                mediaPlayer.pause();
                playerState = 4;
            }
        }
        targetState = 4;
    }

    /**
     * Returns the raw playerState code.
     */
    public int getmCurrentState(){
        return playerState;
    }

    /**
     * Both getters return 0 until the player is prepared, after an error and without a player; the
     * long values are cast to int.
     */
    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Seeks now when prepared and clears the pending value; otherwise the position is stored and
     * applied in onPrepared or onSurfaceChanged.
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
     * Reports the last percent from the buffering listener, reset to 0 for each new player.
     */
    @Override
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercent;
        }
        return 0;
    }

    private int bufferPercent;
    /**
     * The three capability flags start true and nothing in this class changes them.
     */
    @Override
    public boolean canPause() {
        return canPauseFlag;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBackFlag;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForwardFlag;
    }

    /**
     * Returns session 0 without asking the player.
     */
    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Every branch that returns early calls the click instrumentation exit first, keeping each
     * enter paired with an exit.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Play toggle: the icon is set here and again in start or pause.
        if (v.getId() == R.id.iv_play) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    playButton.setImageResource(R.drawable.video_player_play);
                    pause();
                } else {
                    playButton.setImageResource(R.drawable.video_player_pause);
                    start();
                }
            }
        }  else if (v.getId() == R.id.iv_lock) {
            // Unlocking cancels the pending icon hide and brings the bars back. Locking shows the
            // lock icon, hides the bars and their hide timer, and queues message 2 to hide the
            // icon after 3000 ms.
            if(locked){
                locked=Boolean.FALSE;
                uiHandler.removeMessages(2);
                lockButton.setImageResource(R.drawable.player_landscape_screen_on_noraml);
                if(controlBar.getVisibility()==GONE)
                    showControlBar();
            }else{
                locked=Boolean.TRUE;
                lockButton.setVisibility(VISIBLE);
                lockButton.setImageResource(R.drawable.player_landscape_screen_off_normal);
                if (controlBar.getVisibility() == View.VISIBLE) {
                    controlBar.setVisibility(GONE);
                    controlBarTop.setVisibility(GONE);
                    controlBar.startAnimation(slideBottomOut);
                    controlBarTop.startAnimation(slideTopOut);
                    cancelHideTimer();
                }
                uiHandler.sendEmptyMessageDelayed(2, 3000);
            }
        } else if(v.getId() == R.id.bt_study){
            // Every branch ends by calling setDataSource with the stored path. On a non-WiFi
            // connection with no stored continue choice and the wifisee flag still true, the
            // metered-network popup is shown and the study panel is left up; offline with
            // reminders enabled the error overlay follows.
            if (VideoUtils.isNetworkConnected(getContext())) {
                if ("WIFI".equals(VideoUtils.getNetworkType(getContext()))) {
                    hideStudyPanel();
                    setDataSource(dataSourcePath);
                }
                else {
                    if(SpUtils.getBoolean(getContext(), "runoffgoon", false)){
                        hideStudyPanel();
                        setDataSource(dataSourcePath);
                    }else {
                        if(SpUtils.getBoolean(getContext(), "wifisee", true)) {
                            showRunoffDialog();
                            setDataSource(dataSourcePath);
                        }
                        else{
                            hideStudyPanel();setDataSource(dataSourcePath);
                        }
                    }
                }
            }else{
                if(isDisplayEnabled) {
                    hideStudyPanel();setDataSource(dataSourcePath);
                    showNetworkError();
                }else{
                    hideStudyPanel();setDataSource(dataSourcePath);
                }
            }
        }
        else if(v.getId()==R.id.rl_back||v.getId()==R.id.rl_errorback){
            ((HorizontalVideoActivity) getContext()).onBackPressed();
        }
        else if (v.getId() == R.id.ll_videoDistinct) {
            // With reminders disabled the definition picker is not available.
            if(!isDisplayEnabled) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The panel only opens from a visible control bar, but the adapter is rebuilt on every
            // click with the current list and selection.
            if (controlBar.getVisibility() == View.VISIBLE) {
                definitionLayout.setVisibility(VISIBLE);
                definitionLayout.startAnimation(pushLeftIn);
                hideControlBar();
            }
            definitionAdapter = new DefinitionAdapter(getContext().getApplicationContext(), videoUrlList, selectedDefinitionIndex);
            definitionList.setAdapter(definitionAdapter);
            definitionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Picking an entry updates the label and highlighted row, remembers the code so
                // later setVideoUrlList calls prefer it, resumes from the last sampled position,
                // and reopens with the new URL; onPrepared later replaces the switching notice.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    switchingDefinition=true;
                    bufferingCount--;
                    definitionText.setText(getDefinitionName(videoUrlList.get(position)));
                    definitionAdapter.setSelectedIndex(position);
                    selectedDefinitionIndex = position;
                    definitionAdapter.notifyDataSetChanged();
                    definitionCode=videoUrlList.get(position).getVideoDefinition();
                    seekPosition=(int)currentPosition;
                    setDataSource(videoUrlList.get(position).getVideoUrl());
                    if(definitionLayout.getVisibility()==VISIBLE) {
                        definitionLayout.setVisibility(GONE);
                        definitionLayout.startAnimation(pushRightOut);
                    }
                    cacheHelper.dismissNotice(appContext);
                    ClassReportNoticeUtil.showNotice("正在切换至 "+getDefinitionName(videoUrlList.get(position)));
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        }
        else if(v.getId()==R.id.rl_conn_error){
        }
        else if(v.getId()==R.id.rl_speed){
            // Opens the speed panel that matches the current orientation.
            showSpeedPanel();
        }
        else if(v.getId()==R.id.tv_speed1){
            // Each speed item closes its panel, applies the speed to the current player, marks
            // itself, and stores speedMode so openVideo reapplies it to later players.
            speedHorLayout.setVisibility(GONE);
            speedHorLayout.startAnimation(pushRightOut);
            if(mediaPlayer!=null) {
                ((IjkMediaPlayer) mediaPlayer).setSpeed(1.0f);
            }
            speed1Check.setVisibility(VISIBLE);
            speed125Check.setVisibility(GONE);
            speed15Check.setVisibility(GONE);
            speed1Text.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
            speed125Text.setTextColor(getContext().getResources().getColor(R.color.white));
            speed15Text.setTextColor(getContext().getResources().getColor(R.color.white));
            speedMode=1;
        }
        else if(v.getId()==R.id.tv_speed125){
            speedHorLayout.setVisibility(GONE);
            speedHorLayout.startAnimation(pushRightOut);
            if(mediaPlayer!=null) {
                ((IjkMediaPlayer) mediaPlayer).setSpeed(1.25f);
            }
            speed1Check.setVisibility(GONE);
            speed125Check.setVisibility(VISIBLE);
            speed15Check.setVisibility(GONE);
            speed1Text.setTextColor(getContext().getResources().getColor(R.color.white));
            speed125Text.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
            speed15Text.setTextColor(getContext().getResources().getColor(R.color.white));
            speedMode=2;
        }
        else if(v.getId()==R.id.tv_speed15){
            speedHorLayout.setVisibility(GONE);
            speedHorLayout.startAnimation(pushRightOut);
            if(mediaPlayer!=null) {
                ((IjkMediaPlayer) mediaPlayer).setSpeed(1.5f);
            }
            speed1Check.setVisibility(GONE);
            speed125Check.setVisibility(GONE);
            speed15Check.setVisibility(VISIBLE);
            speed1Text.setTextColor(getContext().getResources().getColor(R.color.white));
            speed125Text.setTextColor(getContext().getResources().getColor(R.color.white));
            speed15Text.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
            speedMode=3;
        }

        else if(v.getId()==R.id.tv_speed1_pro){
            // Portrait variants of the same three speed choices, closing the bottom panel instead.
            speedProLayout.setVisibility(GONE);
            speedProLayout.startAnimation(slideBottomOut);
            if(mediaPlayer!=null) {
                ((IjkMediaPlayer) mediaPlayer).setSpeed(1.0f);
            }
            speed1ProCheck.setVisibility(VISIBLE);
            speed125ProCheck.setVisibility(GONE);
            speed15ProCheck.setVisibility(GONE);
            speed1ProText.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
            speed125ProText.setTextColor(getContext().getResources().getColor(R.color.white));
            speed15ProText.setTextColor(getContext().getResources().getColor(R.color.white));
            speedMode=1;
        }
        else if(v.getId()==R.id.tv_speed125_pro){
            speedProLayout.setVisibility(GONE);
            speedProLayout.startAnimation(slideBottomOut);
            if(mediaPlayer!=null) {
                ((IjkMediaPlayer) mediaPlayer).setSpeed(1.25f);
            }
            speed1ProCheck.setVisibility(GONE);
            speed125ProCheck.setVisibility(VISIBLE);
            speed15ProCheck.setVisibility(GONE);
            speed1ProText.setTextColor(getContext().getResources().getColor(R.color.white));
            speed125ProText.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
            speed15ProText.setTextColor(getContext().getResources().getColor(R.color.white));
            speedMode=2;
        }
        else if(v.getId()==R.id.tv_speed15_pro){
            speedProLayout.setVisibility(GONE);
            speedProLayout.startAnimation(slideBottomOut);
            if(mediaPlayer!=null) {
                ((IjkMediaPlayer) mediaPlayer).setSpeed(1.5f);
            }
            speed1ProCheck.setVisibility(GONE);
            speed125ProCheck.setVisibility(GONE);
            speed15ProCheck.setVisibility(VISIBLE);
            speed1ProText.setTextColor(getContext().getResources().getColor(R.color.white));
            speed125ProText.setTextColor(getContext().getResources().getColor(R.color.white));
            speed15ProText.setTextColor(getContext().getResources().getColor(R.color.video_bottom));
            speedMode=3;
        }
        else if(v.getId()==R.id.tv_refresh){
            // Keeps the live position as the resume point only when a position had been sampled,
            // then zeroes the sampled values. Offline nothing else happens; online the spinner
            // shows and errorState decides between a reload (1) and finishing the activity (2).
            if (mediaPlayer != null && currentPosition!=0){
                seekPosition=(int)mediaPlayer.getCurrentPosition();
                Log.e(TAG,"lastPosition:"+seekPosition);
            }
            currentPosition=0;
            duration=0;
            if(!VideoUtils.isNetworkConnected(getContext())) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            loadingLayout.setVisibility(VISIBLE);
            if(errorState==1){
                ((HorizontalVideoActivity)getContext()).reloadVideo();
            }else if(errorState==2) {
                ((HorizontalVideoActivity) getContext()).finish();
            }
        }
        else if(v.getId()==R.id.rl_rewatch){
            // Same decision as completion: a gap of more than 10000 ms reopens at the last sampled
            // position, otherwise the video is marked finished and reopened from seekPosition.
            switchingDefinition=false;
            playEndLayout.setVisibility(GONE);
            if(VideoUtils.isNetworkConnected(getContext())) {
                if(duration-currentPosition>10000) {
                    seekPosition=(int)currentPosition;
                    setDataSource(dataSourcePath);
                }else{
                    ((HorizontalVideoActivity)getContext()).setIsFinish(1);
                    playButton.setImageResource(R.drawable.video_player_play);
                    SpUtils.putBoolean(getContext(), "videoisComple", true);
                    setDataSource(dataSourcePath);
                }
            }else{
                if(isDisplayEnabled) {
                    Log.e("noNetShow","2");
                    showNetworkError();
                }else{
                    SpUtils.putBoolean(getContext(), "videoisComple", true);
                }
            }
        }
        else if (v.getId() == R.id.rl_practise) {
            ((HorizontalVideoActivity) getContext()).openExercises();
        }
        else if(v.getId()==R.id.rl_back_end){
            ((HorizontalVideoActivity) getContext()).onBackPressed();
        }
        else if(v.getId()==R.id.rl_down_top){
            // Caching is not offered from the end screen.
            if(playEndLayout!=null&&playEndLayout.getVisibility()==VISIBLE) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ((HorizontalVideoActivity) getContext()).cacheVideo();
        }
        else if(v.getId()==R.id.rl_playbackgroud){
            // Toggles background play, updates the label color and service state, and shows a
            // centered toast.
            if(backgroundPlay){
                backgroundPlay=false;
                playbackText.setTextColor(getResources().getColor(R.color.white));
                VideoPlayerService.closeBackground(1);
                cacheHelper.dismissNotice(appContext);
                ToastUtils2.showCenter("后台播放已关闭");
            }else{
                backgroundPlay=true;
                playbackText.setTextColor(getResources().getColor(R.color.video_main));
                VideoPlayerService.openBackground(1);
                cacheHelper.dismissNotice(appContext);
                ToastUtils2.showCenter("后台播放已打开");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Maps definition codes 1 to 4 to their labels; any other code gets the same label as code 2.
     */
    private String getDefinitionName(VideoUrlBean listBean){
        String strDefinition="高清";
        switch (listBean.getVideoDefinition()) {
            case 1:
                strDefinition = "标清";
                break;
            case 2:
                strDefinition = "高清";
                break;
            case 3:
                strDefinition = "超清";
                break;
            case 4:
                strDefinition = "原画";
                break;
        }
        return strDefinition;
    }


    /**
     * 播放指定视频
     * @param path 播放路径
     */
    public void setDataSource(String path) {
        // The path is stored first so later reloads can reuse it. On a non-WiFi connection, unless
        // the user already chose to continue, the wifisee flag is true, the mode is not K12 and
        // reminders are enabled, it shows the study panel and returns without opening anything.
        Log.e(TAG,"datasource:"+path);
        dataSourcePath = path;
        if (!"WIFI".equals(VideoUtils.getNetworkType(getContext()))) {
            if(!SpUtils.getBoolean(getContext(), "runoffgoon", false)){
                if(SpUtils.getBoolean(getContext(), "wifisee", true) && !isK12) {
                    if (isDisplayEnabled) {
                        showStudyPanel();
                        return;
                    }
                }
            }
        }
        Log.e(TAG,"datasource:ijkhttphook:"+path);
        // HTTP paths are opened through ijkplayer's ijkhttphook protocol prefix; any other path
        // also resets the definition label.
        if(path!=null&&path.startsWith("http"))
            setVideoPath("ijkhttphook:"+path);
        else {
            definitionText.setText("高清");
            setVideoPath(path);
        }
        // K12 mode on a non-WiFi connection with reminders opens the video but waits at the popup
        // instead of starting; every other path calls start, which defers to onPrepared when the
        // player is not ready.
        if (!"WIFI".equals(VideoUtils.getNetworkType(getContext()))&&isDisplayEnabled) {
            if (isK12) {
                showRunoffDialog();
                return;
            }
        }
        start();
    }

    /**
     * Parses the path and opens it straight away.
     */
    public void setVideoPath(String path) {
        Log.e(TAG,"datasource:"+path);
        setVideoURI(Uri.parse(path));
    }

    /**
     * Empty until the first setDataSource; completion, rewatch, the study button, the popup and
     * the error report all reuse it.
     */
    private String dataSourcePath = "";

    /**
     * 流量播放提醒弹窗
     */
    PopupWindow runoffPopup;
    /**
     * Nothing is shown when the activity is finishing; an already showing popup is dismissed
     * first, and the PopupWindow object is created once and kept.
     */
    public void showRunoffDialog(){
        if(((HorizontalVideoActivity) getContext()).isFinishing()) return;
        if(runoffPopup!=null&&runoffPopup.isShowing()){
            if(!((HorizontalVideoActivity) getContext()).isFinishing()) {
                runoffPopup.dismiss();
            }
        }
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.video_dialog_choose_runoff
                , null);
        TextView runoffTitle= (TextView) dialogView.findViewById(R.id.runoff_title);
        TextView runoffContent= (TextView) dialogView.findViewById(R.id.runoff_content);
        TextView runoffGoon=(TextView) dialogView.findViewById(R.id.tv_goon);
        TextView runoffPause=(TextView) dialogView.findViewById(R.id.tv_wifistate);
        runoffTitle.setText(getContext().getResources().getString(R.string.video_runoff_play_title));
        runoffContent.setText(getContext().getResources().getString(R.string.video_runoff_play_content));
        runoffGoon.setText(getContext().getResources().getString(R.string.video_runoff_play_goon));
        runoffPause.setText(getContext().getResources().getString(R.string.video_runoff_play_state));
        if(runoffPopup==null)
            runoffPopup=new PopupWindow(dialogView, -1, -1);
        if(!((HorizontalVideoActivity) getContext()).isFinishing()) {
            runoffPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
        }
        // Continue stores the choice so later setDataSource calls skip the prompt, then either
        // starts the existing player after clearing the spinner and study panel or reopens the
        // stored path.
        runoffGoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SpUtils.putBoolean(getContext(), "runoffgoon", true);
                if (mediaPlayer != null) {
                    if (loadingLayout.getVisibility() != GONE)
                        loadingLayout.setVisibility(GONE);
                    if (studyLayout.getVisibility() == View.VISIBLE) {
                        studyLayout.setVisibility(GONE);
                    }
                    start();
                } else {
                    hideStudyPanel();
                    setDataSource(dataSourcePath);
                }
                runoffStage=0;
                runoffPopup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Pause stores the refusal; outside K12 mode the study panel is shown, which also pauses
        // the player.
        runoffPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SpUtils.putBoolean(getContext(), "runoffgoon", false);
                if(!isK12){
                    showStudyPanel();
                }
                runoffPopup.dismiss();
                if (loadingLayout.getVisibility() != GONE)
                    loadingLayout.setVisibility(GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void resetBufferingCount(){
        bufferingCount=0;
    }


    /**
     * Detaches the surface but keeps the player.
     */
    public void clearDisplay(){
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Passing false keeps targetState, so a start requested before openVideo replaced the player
     * still happens after the new one is prepared.
     */
    public void releasePlayer(boolean cleartargetstate) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playerState = 0;
            if(cleartargetstate) {
                targetState = 0;
            }
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Unlike releasePlayer this stops the player first and always clears targetState, and it
     * removes the IntegralExportHelper timer task even when there is no player.
     */
    public void stopAndRelease() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playerState = 0;
            targetState = 0;
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);

        }
        IntegralExportHelper.removeTimerTask();
    }

    /**
     * Only stores the value; it is sought in onPrepared or onSurfaceChanged, not in a player that
     * is already playing.
     */
    public void setLastPosition(int lastPosition) {
        this.seekPosition = lastPosition;
    }

    /**
     * True for states 2 to 5: prepared, playing, paused and completed.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                playerState != -1 &&
                playerState != 0 &&
                playerState != 1);
    }

    public void setVideoURI(Uri uri) {
        openVideoUri(uri, null);
    }

    /**
     * Opens immediately, then asks for layout and redraw so the render view can resize.
     */
    private void openVideoUri(Uri uri, Map<String, String> headers) {
        videoUri = uri;
        this.headers = headers;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Needs both a URI and a surface, otherwise returns. It releases any old player while keeping
     * targetState, requests music audio focus, builds a new player, wires the listeners, reapplies
     * the speed, sets the source, binds the surface and starts async preparation; state 1 is set
     * only after that succeeds.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void openVideo() {
        if (videoUri == null || surfaceHolder == null) {
            return;
        }

        // The previous player must go before a new one is built, because listeners and surface
        // binding refer to mediaPlayer.
        releasePlayer(false);

        AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            mediaPlayer =createMediaPlayer();
            getContext();
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
            mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
            mediaPlayer.setOnTimedTextListener(internalTimedTextListener);

            // Speed belongs to each player, so speedMode is reapplied to every new instance; a
            // value outside 1 to 3 leaves the player's own default.
            switch (speedMode){
                case 1:
                    ((IjkMediaPlayer)mediaPlayer).setSpeed(1.0f);break;
                case 2:
                    ((IjkMediaPlayer)mediaPlayer).setSpeed(1.25f);break;
                case 3:
                    ((IjkMediaPlayer)mediaPlayer).setSpeed(1.5f);break;
            }

            bufferPercent = 0;
            videoUri.getScheme();

            // The context-and-headers form of setDataSource is used from API 14; older devices
            // pass the URI as a string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaPlayer.setDataSource(appContext, videoUri, headers);
            } else {
                mediaPlayer.setDataSource(videoUri.toString());
            }

            bindSurface(mediaPlayer, surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            ((IjkMediaPlayer)mediaPlayer).setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {
                // This callback may arrive off the UI thread, so the HTTP status and error are
                // copied out and checked on the UI thread; a status of 400 or more, or a negative
                // error, while not playing shows the error overlay, and an overlay already visible
                // stops a repeat.
                @Override
                public boolean onNativeInvoke(int i, Bundle bundle) {
                    Log.e("horonnative",""+i+bundle);
                    final int httpCode = bundle.getInt("http_code",0);
                    final int errorCode = bundle.getInt("error", 0);
                    LandIjkVideoView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            //未在播放且http出错或打开失败时显示无网布局
                            if(mediaPlayer!=null&&!mediaPlayer.isPlaying()&&(httpCode >= 400|| errorCode < 0)&&connErrorLayout.getVisibility()!=VISIBLE){
                                Log.e(TAG,"onnativenonetshow");
                                showNetworkError();
                            }
                        }
                    });
                    return true;
                }
            });
            playerState = 1;
        } catch (IOException ex) {
            Log.w(TAG, "Unable to open content: " + videoUri, ex);
            playerState = -1;
            targetState = -1;
            internalErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "Unable to open content: " + videoUri, ex);
            playerState = -1;
            targetState = -1;
            internalErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
    }

    /**
     * Subtitle callback that ignores every event.
     */
    private IMediaPlayer.OnTimedTextListener internalTimedTextListener = new IMediaPlayer.OnTimedTextListener() {
        @Override
        public void onTimedText(IMediaPlayer mp, IjkTimedText text) {

        }
    };

    /**
     * Returns null when no URI is set; openVideo only calls it after checking videoUri.
     * start-on-prepared is set to 0 so the player waits for start(), which is why targetState
     * decides when playback begins, and soundtouch is enabled so setSpeed changes the audio as
     * well as the video.
     */
    public IMediaPlayer createMediaPlayer() {
        IjkMediaPlayer ijkMediaPlayer = null;

        if (videoUri != null) {
            ijkMediaPlayer = new IjkMediaPlayer();
            IjkMediaPlayer.native_setLogLevel(3);

            // Network read and connect timeouts, DNS cache clearing and reconnection for streamed
            // sources.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "connect_timeout", 10000);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);

            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cache_duration", 5000);

            // Accurate seeking together with the fastseek format flag.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");

            // 关闭硬解，使用软解
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);

            // 默认情况下使用OpenSL ES进行音频渲染，如果要进行更改则设置成0。这个选项可以在使用SoundTouch时启用（否则速度调整过滤器对音频流无效）。
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);

            // Rendering options: RV32 overlay output, frame dropping allowed, no packet buffering
            // and no HTTP range detection.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

            // enable soundtouch
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        }


        return ijkMediaPlayer;
    }

    /**
     * K12 mode skips the study-panel gate in setDataSource and shows the popup instead, shows the
     * end layout on completion, and shows the gesture hint on start.
     */
    public void setIsK12(boolean isK12){
        this.isK12=isK12;
    }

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
     * Definition list used by setVideoUrlList and the definition picker; it is replaced by
     * reference and sorted in place.
     */
    private List<VideoUrlBean> videoUrlList = new ArrayList<>();

    /**
     * Sorts the list by VideoUrlBean's natural order and shows the spinner. The loop finds the
     * first entry whose code equals definitionCode, leaving selectIndex at its position. Off WiFi
     * the first entry is always played; on WiFi the match is played, otherwise the second entry
     * when there are at least two, else the first. An empty list opens nothing and leaves the
     * spinner up.
     */
    public void setVideoUrlList(List<VideoUrlBean> urlList) {
        resetBufferingCount();
        videoUrlList=urlList;
        Collections.sort(videoUrlList);
        showLoading();
        int selectIndex=-1;
        boolean hasSame=false;
        VideoUrlBean videoUrlBean=null;
        for(VideoUrlBean bean:videoUrlList){
            selectIndex++;
            if(bean.getVideoDefinition() == definitionCode){
                videoUrlBean=bean;
                hasSame=true;
                break;
            }
        }
        if (!"WIFI".equals(VideoUtils.getNetworkType(getContext()))) {
            if(videoUrlList.size()>0){
                definitionText.setText(getDefinitionName(videoUrlList.get(0)));
                setDataSource(videoUrlList.get(0).getVideoUrl());
                definitionCode=videoUrlList.get(0).getVideoDefinition();
                selectedDefinitionIndex=0;
                if(videoUrlList.get(0).getVideoPlay()!=null)
                    playTypeCode=Integer.parseInt(videoUrlList.get(0).getVideoPlay());
            }
        } else {
            if (hasSame) {
                selectedDefinitionIndex = selectIndex;
                setDataSource(videoUrlBean.getVideoUrl());
                if(videoUrlBean.getVideoPlay()!=null)
                    playTypeCode =Integer.parseInt(videoUrlBean.getVideoPlay());
            } else {
                if(videoUrlList.size()>1){
                    definitionText.setText(getDefinitionName(videoUrlList.get(1)));
                    setDataSource(videoUrlList.get(1).getVideoUrl());
                    definitionCode=videoUrlList.get(1).getVideoDefinition();
                    selectedDefinitionIndex=1;
                    if(videoUrlList.get(1).getVideoPlay()!=null)
                        playTypeCode=Integer.parseInt(videoUrlList.get(1).getVideoPlay());
                }else if(videoUrlList.size()>0){
                    definitionText.setText(getDefinitionName(videoUrlList.get(0)));
                    setDataSource(videoUrlList.get(0).getVideoUrl());
                    definitionCode=videoUrlList.get(0).getVideoDefinition();
                    selectedDefinitionIndex=0;
                    if(videoUrlList.get(0).getVideoPlay()!=null)
                        playTypeCode=Integer.parseInt(videoUrlList.get(0).getVideoPlay());
                }
            }
        }
    }

    /**
     * Only render 1 is supported; any other value is logged and leaves the current render view in
     * place.
     */
    public void setRender(int render) {
        switch (render) {
            case 1:
                setRenderView(new SurfaceRenderView(getContext()));
                break;
            default:
                Log.e(TAG, String.format(Locale.getDefault(), "invalid render %d\n", render));
                break;
        }
    }

    /**
     * Detaches the old render view first: its display link is cleared, and the callback is removed
     * and renderView nulled before the view leaves, so renderCallback ignores its surface
     * destruction. Passing null only detaches. The new view receives any known size, sample aspect
     * ratio and rotation before its callbacks start.
     */
    public void setRenderView(IRenderView renderView) {
        if (this.renderView != null) {
            if (mediaPlayer != null)
                mediaPlayer.setDisplay(null);

            View renderUIView = this.renderView.getView();
            this.renderView.removeRenderCallback(renderCallback);
            this.renderView= null;
            removeView(renderUIView);
        }

        if (renderView == null)
            return;

        this.renderView = renderView;
        renderView.setAspectRatio(3);
        if (videoWidth > 0 && videoHeight > 0)
            renderView.setVideoSize(videoWidth, videoHeight);
        if (videoSarNum > 0 && videoSarDen > 0)
            renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);

        View renderUIView = this.renderView.getView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        // Added after the existing children; during initViews this happens before the overlay is
        // inflated, so the video sits beneath the controls.
        addView(renderUIView);

        this.renderView.addRenderCallback(renderCallback);
        this.renderView.setVideoRotation(videoRotation);
    }


    /**
     * Ticks during which the player was playing since the last resumePlayback.
     */
    public int getTime() {
        return playTimeCount;
    }

    /**
     * Timer ticks since the last setTitle, whether or not playback ran.
     */
    public int getWatchTime(){
        return watchCount;
    }

    /*设置播放类型*/
    public void setPlayType(int playTypeId){
        // Id 6 also forces the code to 96; other ids leave the current code, which setVideoUrlList
        // may later replace.
        this.playTypeId =playTypeId;
        if(playTypeId==6){
            this.playTypeCode =96;
        }
    }

}
