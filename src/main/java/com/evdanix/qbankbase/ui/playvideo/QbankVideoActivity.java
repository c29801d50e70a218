/*
 * Plays one video inside a 16:9 frame centred on the screen, taking an online address from the
 * intent or, failing that, a local file path. The activity implements the media controller's
 * player interface itself, so each controller call goes through a null check to the video view,
 * and the controller is wired up only once the media reports it is prepared. Tapping the start
 * image checks connectivity: on Wi-Fi the play path runs at once, and otherwise a dialog must be
 * confirmed first. A connectivity broadcast receiver turns each change into an EventBus event,
 * which this activity handles by pausing when the network drops. A shared CountdownTimer is
 * started on every resume and paused on every pause, using the paper mode and state read from the
 * intent.
 */
package com.evdanix.qbankbase.ui.playvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.library.duia_utils.DisplayUtils;
import duia.living.sdk.core.helper.common.StringUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.event.NetworkChangeEvent;
import com.evdanix.qbankbase.utils.CountdownTimer;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.view.QbankMediaController;
import com.evdanix.qbankbase.view.QbankVideoView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放页面
 */
@NBSInstrumented
public class QbankVideoActivity extends QbankBaseActivity implements MediaPlayer.OnPreparedListener, QbankMediaController.MediaPlayerControl {
    ImageView startPlayImage;
    QbankVideoView videoView;
    RelativeLayout backLayout;
    RelativeLayout videoParentLayout;
    /**
     * Read from the intent in initViews, defaulting to 0, and passed unchanged to the timer on
     * each resume.
     */
    int paperMode;
    int paperState;

    /**
     * Obtained from CountdownTimer.getInstance(); onResume starts it and onPause pauses it, so the
     * two calls stay paired across the lifecycle.
     */
    private CountdownTimer presenter;
    /**
     * When no online address is given, onlineUrl is overwritten with localPath, so later non-empty
     * checks on onlineUrl cover either source.
     */
    private String onlineUrl, localPath;

    private QbankMediaController mediaController;

    /**
     * Its content view holds the not-on-Wi-Fi prompt, the cancel button and the play-anyway button
     * that initViews looks up.
     */
    private com.evdanix.qbankbase.view.QbankPopupDialog noNetworkDialog;
    private RelativeLayout notWifiPlayLayout;
    private TextView cancelPlayText, againPlayText;


    /**
     * Registered in onCreate and unregistered in onDestroy, so it only posts events while this
     * activity exists.
     */
    private QbankNetListenrReceiver netReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        statusBarEnabled = false;
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.qbank_activity_playvide);
        // Resets the static play state before initViews builds a new controller, so a value left
        // by an earlier screen is not carried over.
        QbankMediaController.playState = 0;
        initViews();
        // Registration must come after initViews: a sticky subscriber can receive an
        // already-posted event during register, and returnResult uses videoView and
        // startPlayImage, which are set up there.
        EventBus.getDefault().register(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver = new QbankNetListenrReceiver();//写网络变化的广播接收器
        registerReceiver(netReceiver, intentFilter);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // If the video was playing, the play/pause button is refreshed and the controller is shown
        // with the largest possible timeout, so it stays on screen while the user is away.
        if (videoView != null && videoView.isPlaying()){
            mediaController.updatePausePlay();
            mediaController.show(Integer.MAX_VALUE);
        }
        presenter.pause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(videoView!=null)
            videoView.stopPlayback();
        // Nulling the view makes the controller interface methods and the pending delayed
        // callbacks fall through to their null branches after destruction.
        videoView = null;
        EventBus.getDefault().unregister(this);
        unregisterReceiver(netReceiver);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // This runs after onCreate on first launch too, so the timer always has paperMode and
        // paperState set before it starts.
        presenter.start(paperMode, paperState);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void initViews(){
        paperMode =  getIntent().getIntExtra("QBANK_PAPER_MODE",0);
        paperState = getIntent().getIntExtra("QBANK_PAPER_STATE",0);
        presenter = CountdownTimer.getInstance();
        backLayout = (RelativeLayout) findViewById(R.id.img_recoderfinishBack);
        videoView = (QbankVideoView) this.findViewById(R.id.videoView_finish);
        videoParentLayout = (RelativeLayout) this.findViewById(R.id.fl_videoView_parent);
        // The controller's player and anchor are attached only in onPrepared, so it is not wired
        // to the player before the media is ready.
        videoView.setOnPreparedListener(this);
        mediaController = new QbankMediaController(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaController.onPlayCompleted();
            }
        });

        noNetworkDialog = new com.evdanix.qbankbase.view.QbankPopupDialog(this, R.layout.dialog_recodervideofinish);
        notWifiPlayLayout = (RelativeLayout) noNetworkDialog.contentView.findViewById(R.id.relative_recoder_notwifiplay);
        againPlayText = (TextView) noNetworkDialog.contentView.findViewById(R.id.text_againplay4g);
        cancelPlayText = (TextView) noNetworkDialog.contentView.findViewById(R.id.text_cancelplay1);
        onlineUrl = getIntent().getStringExtra("onLineUrl");
        localPath = getIntent().getStringExtra("localPath");

        // The online address wins whenever it is non-empty. A local path is used only if the file
        // exists and has a non-zero length; for a missing or empty file no URI is set, yet
        // onlineUrl still holds the path.
        if(!StringUtils.isEmpty(onlineUrl)){//如果网络地址不为空 使用网络地址
            videoView.setVideoURI(Uri.parse(onlineUrl));
        }else if(!StringUtils.isEmpty(localPath)){//网络地址为空 使用本地地址
            onlineUrl = localPath;
            File file = new File(onlineUrl);
            if (file.exists() && file.length()>0){
                videoView.setVideoURI(Uri.fromFile(file));
            }
        }


        bindClickListeners();
        // The frame height is nine sixteenths of the screen width; for example, a width of 1920
        // gives 1920 / 16 * 9 = 1080.
        float videoHeight = DisplayUtils.getScreenWidth(QbankVideoActivity.this) / 16 * 9;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(QbankVideoActivity.this), (int) videoHeight);
        // The full-width frame is centred vertically in its parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        videoParentLayout.setLayoutParams(layoutParams);
    }
    /**
     * 添加点击监听
     */
    private void bindClickListeners() {
        startPlayImage = (ImageView) findViewById(R.id.recodefinidh_starplay);
        cancelPlayText.setOnClickListener(clickListener);
        backLayout.setOnClickListener(clickListener);
        startPlayImage.setOnClickListener(clickListener);
        againPlayText.setOnClickListener(clickListener);
    }
    /**
     * One listener serves all four clickable views and branches on the view id; since the ids
     * differ, only one branch runs per click.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if(v.getId() == R.id.text_cancelplay1){
                noNetworkDialog.hide();
            }
            // Back pauses playback, releases the controller and closes the screen.
            if(v.getId() == R.id.img_recoderfinishBack){
                videoView.pause();
                mediaController.release();
                finish();
            }
            if(v.getId() == R.id.recodefinidh_starplay){
                // A network is required even when the source is a local file, because this check
                // comes before any look at the source.
                if (!NetworkUtils.isNetworkAvailable(QbankVideoActivity.this)) {
                    showToast(getString(R.string.qbank_no_network));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if(NetworkUtils.isWifi(QbankVideoActivity.this)){
                    // For a local source this holds the file path, so the check only fails when
                    // neither extra was given.
                    if(!StringUtils.isEmpty(onlineUrl)){
                        backLayout.setVisibility(View.GONE);
                        mediaController.updatePausePlay();
                        mediaController.show(Integer.MAX_VALUE);
                        // Two delayed checks follow: after 4 seconds the controller is kept
                        // showing if nothing is playing, and after 3 seconds it is hidden if
                        // playback is running.
                        hideControllerAfterDelay();
                        setPlaying(true);
                        startPlayImage.setVisibility(View.GONE);
                        hidePlayingControllerAfterDelay();//延时隐藏播放
                    }else{
                        showToast("播放出错了");
                    }
                }else{
                    // Off Wi-Fi nothing plays here; playback continues only if the user confirms
                    // through text_againplay4g.
                    notWifiPlayLayout.setVisibility(View.VISIBLE);
                    noNetworkDialog.show();
                }
            }
            // Confirming playback over mobile data repeats the Wi-Fi path, except that the
            // 3-second hide is not scheduled.
            if(v.getId() == R.id.text_againplay4g){
                noNetworkDialog.hide();
                if(!StringUtils.isEmpty(onlineUrl)){
                    backLayout.setVisibility(View.GONE);
                    mediaController.updatePausePlay();
                    mediaController.show(Integer.MAX_VALUE);
                    hideControllerAfterDelay();
                    setPlaying(true);
                    startPlayImage.setVisibility(View.GONE);
                }else {
                    showToast("播放出错了");
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 4秒后如果未在播放则一直显示控制栏
     */
    private void hideControllerAfterDelay() {
        // The delay runs off the main thread and the result is observed back on it. The
        // subscription is not kept, so the callback can fire after the activity is gone; the null
        // check on videoView covers that case.
        Observable.just(1)
                .delay(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        if(videoView!=null && !videoView.isPlaying()){
                            mediaController.updatePausePlay();
                            mediaController.show(Integer.MAX_VALUE);
                        }
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Binds the controller to this activity's player methods and anchors it to the same parent
        // layout whose size initViews set.
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView((ViewGroup) this.findViewById(R.id.fl_videoView_parent));
        mediaController.initController();
    }
    @Override
    public void start() {
        if(videoView == null){
            showToast("播放失败，请重试一次");
            return;
        }
        hideControls();
        startPlayImage.setVisibility(View.GONE);
        videoView.start();
        backLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void pause() {
        // Pausing is skipped unless the video is actually playing.
        if(videoView != null && videoView.isPlaying()){
            videoView.pause();
        }
    }

    @Override
    public int getDuration() {
        if(videoView != null){

            return videoView.getDuration();

        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if(videoView == null){
            return 0;
        }
        return videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int i) {
        if(videoView == null){
            return ;
        }
        videoView.seekTo(i);
    }

    @Override
    public boolean isPlaying() {
        if(videoView == null){
            return false;
        }
        return videoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Always reports 0, whatever the video view has buffered.
        return 0;
    }

    @Override
    public boolean canPause() {
        if(videoView == null){
            return false;
        }
        return videoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        if(videoView == null){
            return false;
        }
        return videoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        if(videoView == null){
            return false;
        }
        return videoView.canSeekForward();
    }
    /**
     * 接听eventbus
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void returnResult(NetworkChangeEvent result) {
        // Only disconnections are handled: playback is paused and the start image comes back, so a
        // restart goes through the network checks again. Connected events are ignored.
        if (!result.isConnected()) {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
            showToast(getResources().getString(R.string.qbank_no_network));
            startPlayImage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 3秒后如果正在播放则隐藏控制
     */
    private void hidePlayingControllerAfterDelay(){
        // This works like hideControllerAfterDelay with the opposite condition: the controls are
        // hidden only if the video is still playing when the 3 seconds are up.
        Observable.just(1)
                .delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        if(videoView!=null && videoView.isPlaying()){
                            hideControls();
                        }
                    }
                });
    }

    @Override
    public void onControllerHidden() {
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // These lifecycle overrides only report activity starts, stops and restarts to the
        // instrumentation agent around the normal super calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

     /**
      * Inner class so it can be created in onCreate. It does not touch the UI itself and forwards
      * every connectivity change through EventBus.
      */
     public class QbankNetListenrReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//如果是手机流量返回
            NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//如果是wifi返回
            NetworkChangeEvent receiver;
            // Connectivity is decided only by whether any active network exists; the message field
            // is always an empty string.
            if (connectivityManager.getActiveNetworkInfo() != null){
                receiver = new NetworkChangeEvent(true,"");
            }else {
                //无网络
                receiver = new NetworkChangeEvent(false,"");
            }
            // A plain post, delivered to current subscribers, including returnResult on the main
            // thread.
            EventBus.getDefault().post(receiver);
        }
    }
}
