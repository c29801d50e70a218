/*
 * Builds the live-class view for a DWLive stream and wires a DWLivePlayer to a TextureView, a
 * document view and two WebRTC renderers used while co-hosting (连麦). The constructor inflates the
 * layout, then creates the player and the DuiaCCListener. After login, loginSuccessToStart hands
 * these to DWLive and registers the RTC listener. Playback begins when the texture surface
 * appears, and onPrepared starts the player only once login has succeeded. RTC callbacks swap the
 * player view for the remote video and back, reloading the stream when a call ends, and onDestroy
 * tears everything down and unregisters from EventBus.
 */
package com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bokecc.a.a.a_2;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.rtc.RtcClient;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.core.utils.ToastUtil;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCLivingOnMicMsg;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Listens to both the TextureView surface and the player's own events, so one instance drives
 * surface binding and playback state.
 */
public class DuiaCCLivingrControl implements TextureView.SurfaceTextureListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener {
    //true 正常手动关闭  false 异常关闭麦克风
    private boolean normalDisConnectSpeak = true;
    private DuiaCCListener mDuiaCCListener;
    /**
     * Read only in onAllowSpeakStatus, where a grant shows the on-mic toast just if this is
     * already true; the shown code sets it only to false.
     */
    public boolean isSpeaking = false;


    Context context;
    //人 im
    DWLive dwLive;
    //视频播放
    DWLivePlayer player;

    //ppt
    private DocView cclive_docView;

    //CCUtils
    CCUtils ccutils;

    /**
     * Bound to the looper of the thread that constructs this object; it carries the delayed reload
     * after co-hosting is refused, and onDestroy clears it.
     */
    Handler handler = new Handler();
    /**
     * Width and height handed to CCUtils for the remote renderer size; stays {0, 0} until
     * processRemoteVideoSize sees a roughly 16:9 size.
     */
    int[] mVideoSizes = new int[2];

    //布局文件
    private LayoutInflater inflater;
    //要添加的view
    RelativeLayout ccliving_layout;//整个布局文件

    SurfaceViewRenderer live_sv;//连麦 对方视频view
    SurfaceViewRenderer localRender;// 自己视频view
    TextureView mPlayerContainer;//视频播放view

    //窗口管理
    WindowManager wm;
    //连麦
    a_2 mAudioManager;

    DuiaPlayerInterface.IPlyerNativeMethodInterface plyerNative;

    /**
     * Set by onPrepared and never cleared; reloadVideo requires it, so no reload is tried before
     * the first prepare.
     */
    boolean isPrepared = false;
    /**
     * onPrepared starts the player only if this is already set.
     */
    boolean loginSuccess = false;

    /**
     * Wraps the TextureView's SurfaceTexture; created on the first available callback, nulled when
     * the texture is destroyed, and reused by resetPlay and reloadVideo.
     */
    Surface surface;

    public DWLive getDwLive() {
        return dwLive;
    }

    public DWLivePlayer getPlayer() {
        return player;
    }

    /**
     * initCurrentView must run before InitPlayer, which sets the surface listener on the
     * TextureView found there; EventBus registration comes last so onMicDownControl can be
     * delivered.
     */
    public DuiaCCLivingrControl(Context context, DuiaPlayerInterface.IPlyerNativeMethodInterface plyerNative) {
        this.context = context;
        this.plyerNative = plyerNative;
        ccutils = new CCUtils(context);

        //初始化view
        initCurrentView();
        InitPlayer();
        EventBus.getDefault().register(this);//zhuc
    }

    /**
     * 初始化Player
     */
    public void InitPlayer() {
        // Both blocks are guarded, so repeated calls keep the existing player and DWLive instance.
        if (player == null) {

            //给textureview添加监听
            mPlayerContainer.setSurfaceTextureListener(this);

            player = new DWLivePlayer(context);
            player.setVolume(1f, 1f);
            player.setOnPreparedListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.setOnErrorListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnCompletionListener(this);
        }

        if (dwLive == null) {
            dwLive = DWLive.getInstance();
            // The listener receives the player created above, so on the first call the player
            // block must run first.
            mDuiaCCListener = new DuiaCCListener(context, player, plyerNative);

        }
    }

    /**
     * 直播播放成功
     */

    public void loginSuccessToStart() {
        Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>loginSuccessToStart>1111");
        loginSuccess = true;
        // Needs InitPlayer to have run, since it passes the listener, the document view and the
        // player; after this, onPrepared may start playback.
        dwLive.setDWLivePlayParams(mDuiaCCListener.getDwLiveListener(), context, cclive_docView, player);
        Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>loginSuccessToStart>2222");

        //7、相关初始化
        initRtc();
    }

    /**
     * 连麦相关
     */

    private void initRtc() {
        // 初始化isv surfaceview
        EglBase mRootEglBase = EglBase.create();
        // Both renderers share the one EGL context created here; each call to loginSuccessToStart
        // creates a new context and initialises them again.
        localRender.init(mRootEglBase.getEglBaseContext(), null);
        live_sv.init(mRootEglBase.getEglBaseContext(), null);
        localRender.setMirror(true);
        localRender.setZOrderMediaOverlay(true);// 设置是否在另一个surface view的上面
        // 设置
        dwLive.setRtcClientParameters(rtcClientListener, localRender, live_sv);
    }

    //监听
    private RtcClient.RtcClientListener rtcClientListener = new RtcClient.RtcClientListener() {

        @Override
        public void onAllowSpeakStatus(final boolean allow) {// 是否允许连麦
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    // A grant while already speaking only shows a toast; every other case hides
                    // both renderers, and a refusal also brings back the player view and clears
                    // isSpeaking.
                    if (allow && isSpeaking) {
                        Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onAllowSpeakStatus>1111");
                        ToastUtil.showToast("已上麦");
                    } else {
                        hideVideoRenderAndTips();
                        if (!allow) {
                            // 主播关闭连麦
                            Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onAllowSpeakStatus>2222");
                            mPlayerContainer.setVisibility(View.VISIBLE);
                            isSpeaking = false;
                        }
                    }
                }
            });
            // Runs on the callback's thread, outside the UI runnable; the reload waits 1500 ms on
            // handler, and onDestroy cancels it if still pending.
            if (!allow) {// 未开通连麦权限直接重新加载视频
                Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onAllowSpeakStatus>3333");
                handler.postDelayed(new Runnable() {
                    public void run() {
                        reloadVideo();
                    }
                }, 1500);

            }
        }

        @Override
        public void onEnterSpeak(String videoSize) {
            Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onEnterSpeak>");
            // Sizing is done before switching to the UI thread, so mVideoSizes is ready when the
            // remote renderer's layout params are built.
            processRemoteVideoSize(videoSize);

            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    if (player != null && dwLive != null) {
                        // Posts 1 on entering co-hosting; the disconnect and error paths post -1.
                        EventBus.getDefault().post(new EventCCMICMsg(1));
                        // The live player is paused and stopped while the remote video plays;
                        // reloadVideo restarts it afterwards.
                        player.pause();
                        player.stop();
                        localRender.setVisibility(View.INVISIBLE);
                        live_sv.setVisibility(View.VISIBLE);

                        // 调整连麦窗口大小
                        live_sv.setLayoutParams(ccutils.getRemoteRenderSizeParams(wm, mVideoSizes));

                        // mAudioManager is assigned only here and never cleared, so the later
                        // non-null checks pass for every disconnect after the first entry.
                        mAudioManager = a_2.a(context, null);
                        mAudioManager.a();
                        dwLive.removeLocalRender();


                        //关闭播放音频
                        plyerNative.playerAudioLevel(1);
                    }
                }
            });
        }

        @Override
        public void onDisconnectSpeak() {
            Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onDisconnectSpeak>");
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    if (dwLive != null) {
                        dwLive.closeCamera();
                    }
                    Log.e("DuiaCCLivingrControl", "ccliving>>onDisconnectSpeak>1111111");
                    // Nothing beyond closing the camera happens unless onEnterSpeak has run at
                    // least once.
                    if (mAudioManager != null) {
                        mAudioManager.b();
                        Log.e("DuiaCCLivingrControl", "ccliving>>onDisconnectSpeak>2222222");

                        EventBus.getDefault().post(new EventCCMICMsg(-1));
                        // 主播断开连麦
                        hideVideoRenderAndTips();
                        if (mPlayerContainer != null) {
                            mPlayerContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // Unlike onSpeakError, this reload is not posted to the UI thread; it is called
            // directly on the callback's thread.
            if (mAudioManager != null) {
                Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onDisconnectSpeak>333333333");
                reloadVideo();
            }
        }

        @Override
        public void onSpeakError(Exception e) {//rtc异常情况会回调该方法
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    if (dwLive != null) {
                        dwLive.closeCamera();
                        Log.e("DuiaCCLivingrControl", "ccliving>>onSpeakError>11111");
                    }
                    // Same restore as onDisconnectSpeak, but here the reload is done inside the UI
                    // runnable.
                    if (mAudioManager != null) {
                        mAudioManager.b();
                        Log.e("DuiaCCLivingrControl", "ccliving>>onSpeakError>222222");

                        EventBus.getDefault().post(new EventCCMICMsg(-1));
                        // 主播断开连麦
                        hideVideoRenderAndTips();
                        if (mPlayerContainer != null) {
                            mPlayerContainer.setVisibility(View.VISIBLE);
                        }

                        Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onSpeakError>333333333");
                        reloadVideo();
                    }
                }
            });
        }

        // Camera-open sizes are ignored.
        @Override
        public void onCameraOpen(int vw, int vh) {
        }
    };

    public DuiaCCListener getDuiaCCListener() {
        return mDuiaCCListener;
    }

    public DocView getDocView() {
        return cclive_docView;
    }

    /**
     * 初始化界面
     */

    public void initCurrentView() {
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);//窗口管理
        inflater = LayoutInflater.from(context);//设置布局文件

        // Inflated without a parent; getSurfaceView hands this layout to the caller to attach.
        ccliving_layout = (RelativeLayout) inflater.inflate(LivingResources.Layout.duia_living_layout_ccliving, null);

        LinearLayout docView_view = (LinearLayout) inflater.inflate(LivingResources.Layout.duia_living_layout_ccppt, null);
        cclive_docView = (DocView) docView_view.findViewById(LivingResources.Id.cc_docView);

        mPlayerContainer = (TextureView) ccliving_layout.findViewById(LivingResources.Id.pc_live_play);//视频
        live_sv = (SurfaceViewRenderer) ccliving_layout.findViewById(LivingResources.Id.live_sv);// 对方 Video View
        localRender = (SurfaceViewRenderer) ccliving_layout.findViewById(LivingResources.Id.live_mic);// 自己 Video View
        // Removing the DocView from its inflated LinearLayout leaves it without a parent, which
        // Android requires before it can be added to another view group.
        docView_view.removeAllViews();
    }

    public View getSurfaceView() {
        return ccliving_layout;
    }
    /**
     * 纠正连麦照片大小
     */
    final void processRemoteVideoSize(String videoSize) {
        // Expects "WIDTHxHEIGHT"; e.g. "1280x720" gives 1280/720 ≈ 1.778, inside (1.76, 1.79), so
        // the sizes become 1600 and 1000, while "640x480" gives 1.333 and leaves them unchanged. A
        // value without "x" or with non-numeric parts throws from the index or parseInt.
        String[] videoSizes = videoSize.split("x");
        double remoteX = Integer.parseInt(videoSizes[0]);
        double remoteY = Integer.parseInt(videoSizes[1]);
        double division = remoteX / remoteY;
        if (division > 1.76 && division < 1.79) {
            mVideoSizes[0] = 1600;
            mVideoSizes[1] = 1000;
        }
    }

    public void onDestroy() {

        // Cleared first so any reloadVideo reached during or after teardown skips the restart.
        normalDisConnectSpeak = false;

        if (dwLive != null) {
            dwLive.stop();
        }
        if (player != null) {
            player.pause();
            player.stop();
            // player is nulled after release, so the network task and later callbacks that check
            // it skip it.
            player.release();
            player = null;
        }

        localRender.release();
        live_sv.release();

        // 停止网络心跳检测
        handler.removeCallbacksAndMessages(null);
        stopNetworkTimer();

        // 取消 RTC 连接 关闭摄像头等相应操作
        if (dwLive != null) {
            dwLive.closeCamera();
            dwLive.onDestroy();
        }
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onPrepared>1111");
        isPrepared = true;
        // If prepare finishes before login, the player is not started here.
        if (loginSuccess) {
            Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onPrepared>2222");
            // Posts a plain String, so only subscribers taking String receive it.
            EventBus.getDefault().post("CC直播开始");
            startNetworkTimer();
            if (player != null) {
                player.start();
            }
        }
        if (dwLive != null && dwLive.getTemplateInfo() != null) {
            // Runs on every prepare, whether or not login has happened, as long as template info
            // exists.
            if (!StringUtils.subStrNull(dwLive.getTemplateInfo().getPdfView()).equals("1")) {
                plyerNative.zmgx(true);
            }
        }
        Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onPrepared>3333");


    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        if (player != null) {
            // Layout comes from CCUtils using the player itself; the width and height arguments
            // are not used.
            mPlayerContainer.setLayoutParams(ccutils.getVideoSizeParams(wm, player));
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onError>1111");

        return false;
    }

    private void resetPlay() {
        Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>resetPlay>1111");
        if (dwLive != null) {
            // Stops and restarts DWLive on the saved surface, which is null if the texture has
            // been destroyed meanwhile.
            dwLive.stop();
            dwLive.start(surface);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Stream end triggers a full DWLive restart rather than restarting the player alone.
        if (dwLive != null) {
            resetPlay();
        }
    }

    /**
     * 重新加载视频
     */
    final void reloadVideo() {
        Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>reloadVideo>0000");
        if (player != null) {
            Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>reloadVideo>000fff");
            // Restarts only when the player exists, is not playing, has been prepared at least
            // once and teardown hasn't begun; both exceptions from restartVideo are only printed.
            if (!player.isPlaying() && isPrepared) {

                Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>reloadVideo>000eee");
                try {
                    Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>reloadVideo>1111");
                    if (normalDisConnectSpeak) {
                        Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>reloadVideo>2222");
                        dwLive.restartVideo(surface);
                    }
                    Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>reloadVideo>333333");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (DWLiveException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 隐藏画面
     */
    final void hideVideoRenderAndTips() {
        // GONE rather than INVISIBLE, so the renderers take no layout space; onEnterSpeak sets
        // live_sv back to VISIBLE.
        if (localRender != null) {
            localRender.setVisibility(View.GONE);
        }
        if (live_sv != null) {
            live_sv.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses and stops but keeps the player instance, unlike onDestroy, which releases it.
     */
    public void playerRelease() {
        if (player != null) {
            player.pause();
            player.stop();
        }
    }


    /**
     * 网络信号 心跳
     */

    private TimerTask timerTaskNetwork;
    /**
     * One Timer for the object's lifetime; stopNetworkTimer cancels only the task, so the Timer
     * can take a new one.
     */
    private Timer timerNetwork = new Timer();

    /**
     * 启动网络心跳检测
     */
    private void startNetworkTimer() {
        // Cancelling first leaves at most one task scheduled through this method.
        stopNetworkTimer();
        timerTaskNetwork = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread every 10 ms from the start; it only pauses
                // the player when the network is down and never resumes it.
                if (!ccutils.isNetworkConnected() && player != null) {
                    player.pause();
                }
            }
        };
        timerNetwork.schedule(timerTaskNetwork, 0, 10);
    }


    /**
     * 停止网络心跳检测
     */
    private void stopNetworkTimer() {
        if (timerTaskNetwork != null) {
            timerTaskNetwork.cancel();
        }
    }

    /**
     * 麦克风操作
     * @param isOpenMic
     */
    public void playerOpenMic(boolean isOpenMic) {
        // true asks DWLive to start the RTC connection, false ends co-hosting; nothing happens
        // before InitPlayer has set dwLive.
        if (dwLive != null) {
            if (isOpenMic) {
                dwLive.startRtcConnect();
            } else {
                dwLive.disConnectSpeak();
            }
        }
    }

    public void playerInviteAck(int orderNum, boolean agree) {
    }

    /**
     * Behaves the same as playerOpenMic.
     */
    public void playerHandup(boolean isHandup) {
        if (dwLive != null) {
            if (isHandup) {
                dwLive.startRtcConnect();
            } else {
                dwLive.disConnectSpeak();
            }
        }
    }

    /**
     * textureview相关
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onSurfaceTextureAvailable>1111");
        // The Surface is created once per texture lifetime and reused until
        // onSurfaceTextureDestroyed nulls it.
        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }

        // If the player is already playing, only the new surface is bound; otherwise DWLive starts
        // the stream on it, which is how playback first begins.
        if (player.isPlaying()) {
            player.setSurface(surface);
            Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onSurfaceTextureAvailable>2222");
        } else {
            dwLive.start(surface);
            Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onSurfaceTextureAvailable>3333");
        }
        Log.e("DuiaCCLivingrControl", "ccliving>>DuiaCCLivingrControl>onSurfaceTextureAvailable>4444");
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false means the TextureView doesn't release the SurfaceTexture itself.
        surface = null;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }


    /**
     * 手动隐藏麦克风
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//需要手动下麦
    public void onMicDownControl(EventCCLivingOnMicMsg eventCCLivingOnMicMsg) {
        // Delivered on the main thread; any exception from disconnecting is swallowed.
        if (dwLive != null) {
            try {
                dwLive.disConnectSpeak();
            } catch (Exception e) {

            }
        }
    }
}
