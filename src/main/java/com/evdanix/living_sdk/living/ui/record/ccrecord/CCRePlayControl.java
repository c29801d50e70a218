/*
 * Drives recorded-session replay by building an IjkMediaPlayer and a texture view, then handing
 * the player and a document view to the shared DWLiveReplay instance. Playback starts only once
 * both login and a drawing surface are in place. The constructor inflates the views and creates
 * the player, and loginSuccessToStart must follow it, since that call registers the surface
 * listener and the replay listener. Prepare, completion and timer events are turned into EventBus
 * messages that carry the player, and destroy releases the player, the replay, the timer and
 * pending handler messages.
 */
package com.evdanix.living_sdk.living.ui.record.ccrecord;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving.CCUtils;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordDGMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordFinishMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordMsg;
import com.evdanix.living_sdk.living.util.StringUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CCRePlayControl implements TextureView.SurfaceTextureListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener {
    IjkMediaPlayer player;
    DuiaPlayerInterface.IPlayerComponentInterface plyerNative;
    private DWLiveReplay dwLiveReplay;
    Boolean isPlaying = true;
    boolean isPrepared = false;
    boolean loginSuccess = false;
    private TimerTask timerTask;
    private Timer timer;
    Context context;
    private TextureView textureView;
    private DocView replay_docView;
    private LinearLayout cc_record_ppt_layout;
    private LayoutInflater inflater;
    private RelativeLayout cc_record_rl;
    private WindowManager windowManager;
    Surface surface;
    /**
     * Message code 1 pauses the player only when the isPlaying flag is false; any other code is
     * ignored.
     */
    Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (!isPlaying) pause();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取播放器
     */
    public IjkMediaPlayer getPlayer() {
        return player;
    }

    public CCRePlayControl(Context context,  DuiaPlayerInterface.IPlayerComponentInterface plyer) {
        this.plyerNative = plyer;
        this.context = context;
        initView();
        initPlayer();

    }

    public void initPlayer() {
        // Null checks make this repeatable: a second call keeps the existing player and replay
        // instance, and the player reports prepare, size, error, buffering and completion back to
        // this object.
        if (player == null) {
            player = new IjkMediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.setOnErrorListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnCompletionListener(this);
        }
        if (dwLiveReplay == null) {
            dwLiveReplay = DWLiveReplay.getInstance();
        }
    }

    /**
     * 获取播放textureview
     */
    public TextureView getSurfaceView() {
        return textureView;
    }

    /**
     * 获取播放 docview
     */
    public DocView getReplay_docView() {
        return replay_docView;
    }

    public void initView() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        timer = new Timer();
        inflater = LayoutInflater.from(context);
        cc_record_rl = (RelativeLayout) inflater.inflate(LivingResources.Layout.duia_living_layout_ccrecord, null);
        cc_record_ppt_layout = (LinearLayout) inflater.inflate(LivingResources.Layout.duia_living_layout_ccppt, null);
        textureView = (TextureView) cc_record_rl.findViewById(LivingResources.Id.replay_sv);
        replay_docView = (DocView) cc_record_ppt_layout.findViewById(LivingResources.Id.cc_docView);
        HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
        // Removing all children detaches textureView and replay_docView from their inflated
        // containers, so callers can add them to their own layouts; a view that still had a parent
        // would make addView throw IllegalStateException.
        cc_record_ppt_layout.removeAllViews();
        cc_record_rl.removeAllViews();
    }

    /**
     * 跳转到指定时间节点
     *
     * @param progress
     */
    public void seekto(int progress) {
        // Does nothing unless the player exists and reports itself playable; it calls start after
        // seeking, so a seek on a paused player also resumes playback.
        if (player != null && player.isPlayable()) {
            player.seekTo(progress);
            player.start();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    public void stop() {
        if (player != null) {
            // Stop runs only while the player is playing; when it is not playing this does nothing.
            if (player.isPlaying()) {
                player.stop();
            }
        }
    }

    public void destroy() {
        if (player != null) {
            // The player is paused, stopped and released before the reference is dropped, and then
            // the replay and the timer are stopped. A cancelled Timer cannot schedule again, so
            // startTimer must not run after this.
            player.pause();
            player.stop();
            player.release();
            player = null;
            textureView=null;
            dwLiveReplay.getInstance().stop();
            stopTimer();
            timer.cancel();
        }
        Log.e("CCRePlayControl", "ccrecord>>CCRePlayControl>destroy>");
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().c(this);
    }

    /**
     * 登录成功后 开始播放
     */
    public void loginSuccessToStart() {
        loginSuccess = true;
        Log.e("CCRePlayControl", "ccrecord>>CCRePlayControl>loginSuccessToStart>111");
        // The surface listener is registered only here, so onSurfaceTextureAvailable cannot fire
        // before login has set loginSuccess.
        textureView.setSurfaceTextureListener(this);
        Log.e("CCRePlayControl", "ccrecord>>CCRePlayControl>loginSuccessToStart>222");
        // A new CCRePlayListener is built on each call. Its callbacks start the progress timer on
        // init and post page lists as EventCCRecordDGMsg with code 6. On failure they finish the
        // hosting Activity, which requires context to be an Activity, or the cast throws
        // ClassCastException.
        dwLiveReplay.setReplayParams(new CCRePlayListener().getDWLiveReplayListener(new CCRePlayListener.CCStartPlayCallBack() {
            @Override
            public void onInitFinished() {
                Log.e("CCRePlayControl", "ccrecord>>CCRePlayControl>loginSuccessToStart>startTimer");
                startTimer();
            }

            @Override
            public void onPageInfoList(ArrayList<ReplayPageInfo> pageList) {
                EventBus.getDefault().d(new EventCCRecordDGMsg(6, pageList));
            }

            @Override
            public void playFaile() {
                if ((Activity) context != null)
                    ((Activity) context).finish();
            }

            @Override
            public void zmgx() {
            }
        }), context, player, replay_docView);

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.e("CCRecordPlayer", "ccrecord>>CCRePlayControl>onPrepared>");
        // This method and onSurfaceTextureAvailable run the same attach-or-start branch. A player
        // that is already playing only gets the surface; otherwise the replay is started on it.
        // Before login nothing happens here beyond setting isPrepared.
        isPrepared = true;
        if (loginSuccess) {
            if (isPrepared && surface != null) {
                if (player.isPlaying()) {
                    player.setSurface(surface);
                    Log.e("CCRecordPlayer", "ccrecord>>CCRePlayControl>onPrepared>111");
                } else {
                    dwLiveReplay.start(surface);
                    Log.e("CCRecordPlayer", "ccrecord>>CCRePlayControl>onPrepared>222");
                }
            }
            EventBus.getDefault().d(new EventCCRecordMsg(0, player));
            Log.e("CCRecordPlayer", "ccrecord>>CCRePlayControl>onPrepared>333");
            startTimer();
            if (dwLiveReplay != null && dwLiveReplay.getTemplateInfo() != null) {
                // The template's pdf view value goes through StringUtils.subStrNull before the
                // comparison, and plyerNative.zmgx(true) runs for any result other than "1".
                if (!StringUtils.subStrNull(dwLiveReplay.getTemplateInfo().getPdfView()).equals("1")) {
                    plyerNative.zmgx(true);
                }
            }
        }
    }

    /**
     * 恢复当前播放 seek
     */
    public void resume() {
        Log.e("CCRecordPlayer", "ccrecord>>CCRecordPlayer>resume>");
        // Seeking to the current position routes through seekto, which calls start, so playback
        // continues where it stopped; the long position is turned into an int by way of a string.
        seekto(Integer.parseInt(player.getCurrentPosition() + ""));
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        // A zero width or height is ignored, so the texture view keeps its previous layout until a
        // real size arrives.
        if (i == 0 || i1 == 0) {
            return;
        }
        if (player != null) {
            textureView.setLayoutParams(new CCUtils(context).getVideoSizeParams(windowManager, player));
        }
        Log.e("CCRecordPlayer", "ccrecord>>CCRecordPlayer>onVideoSizeChanged>");
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        Log.e("CCRecordPlayer", "ccrecord>>CCRePlayControl>onError>");
        // Returning false reports the error as not handled, so IjkMediaPlayer then calls
        // onCompletion, which posts EventCCRecordFinishMsg.
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        EventBus.getDefault().d(new EventCCRecordFinishMsg( iMediaPlayer, 1));
    }

    final void startTimer() {
        // Cancelling the previous task first keeps at most one progress task scheduled, even
        // though both onInitFinished and onPrepared call this. The new task starts at once and
        // repeats every 1000 ms on the Timer's own thread, posting EventCCRecordMsg code 1 only
        // while the player is playing.
        stopTimer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (player != null) {
                    if (player.isPlaying()) {
                        EventBus.getDefault().d(new EventCCRecordMsg(1, player));
                    }
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        Log.e("CCRecordPlayer", "ccrecord>>CCRePlayControl>onSurfaceTextureAvailable>");
        // The Surface is kept in a field so onPrepared can use it when prepare completes after the
        // texture became available.
        surface = new Surface(surfaceTexture);
        if (loginSuccess) {
            if (player.isPlaying()) {
                Log.e("CCRecordPlayer", "ccrecord>>CCRePlayControl>onSurfaceTextureAvailable>111");
                player.setSurface(surface);
                Log.e("CCRecordPlayer", "ccrecord>>CCRePlayControl>onSurfaceTextureAvailable>222");
            } else {
                dwLiveReplay.start(surface);
                Log.e("CCRecordPlayer", "ccrecord>>CCRePlayControl>onSurfaceTextureAvailable>333");
            }

        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        Log.e("CCRecordPlayer", "ccrecord>>CCRePlayControl>onSurfaceTextureSizeChanged>");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.e("CCRecordPlayer", "ccrecord>>CCRePlayControl>onSurfaceTextureDestroyed>");
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
