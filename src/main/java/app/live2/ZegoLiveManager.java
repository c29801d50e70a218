/*
 * Adapts the BasePlayer methods to a live streaming SDK, and each player method carries the
 * streaming action named in its log line: setMuted and setLooping for local audio and video,
 * seekTo for orientation, setVolume for resolution, prepare and reset for publishing, and
 * isPlaying for the camera switch. Room, user, token, stream and app credentials all come from
 * SessionData at construction. pause hands these to the SDK, and resume then joins the room.
 * remoteViewStates links createSurfaceView, setRenderSource and stop, so that a remote stream
 * already playing gets a new view instead of a second pull.
 */
package app.live2;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import logging.Logger2;

import java.util.HashMap;
import java.util.Map;

import callback.EventCallback;
import callback.InitCallback;
import callback.LoginRoomCallback;
import callback.PlayCallback;
import callback.PublishCallback;
import media.MediaSource;
import model2.SessionData;
import player.BasePlayer;
import player.PlayerListener;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ZegoLiveManager extends BasePlayer {
    private Context context;
    private String roomId;
    private String streamId;
    private String zegoToken;
    private String userId;
    private long appId;
    private byte[] appSign;
    /**
     * Cache directory handed to the SDK in pause, placed under the logger's root directory and
     * fixed for the instance once it is built.
     */
    private final String cachePath = Logger2.getRootDir() + "/bokecc/zg";
    /**
     * Starts true, and isPlaying flips it only when the camera switch call succeeds.
     */
    private boolean frontCamera = true;
    /**
     * Maps a stream id to true for each remote stream whose first pull succeeded in
     * createSurfaceView, and no false entry is ever stored.
     */
    private Map<String, Boolean> remoteViewStates = new HashMap<>();

    public ZegoLiveManager(Context context, SessionData sessionData, PlayerListener callback) {
        new EventCallback() {};
        new Object() {};
        this.context = context;
        // The session id becomes the room id and the session token the user id, while the file
        // data's path, name, length and bytes become the login token, stream id, app id and app
        // sign.
        this.roomId = sessionData.getSessionId();
        this.userId = sessionData.getToken();
        this.zegoToken = sessionData.getFileData().getPath();
        this.streamId = sessionData.getFileData().getName();
        this.appId = sessionData.getFileData().getLength();
        this.appSign = sessionData.getFileData().getData();
        this.callback = callback;

        Logger2.debug("ZegoLiveManager", "initSDK:roomId=" + roomId + ",userId=" + userId + ",zegoStreamId=" + streamId + ",zegoAppId=" + appId);

    }

    @Override
    public void stop() {
        Logger2.debug("ZegoLiveManager", "destroy");
        //停止SoundLevel的监听
        com.zego.zegoavkit2.soundlevel.a_2.a().b();

        com.bokecc.stream.zego.a_2.f().d();
        com.bokecc.stream.zego.a_2.f().e();
        com.bokecc.stream.zego.a_2.f().g();
        com.bokecc.stream.zego.a_2.f().l();
        remoteViewStates.clear();
    }

    @Override
    public void start() {

    }

    @Override
    public void setMuted(boolean muted) {
        Logger2.debug("ZegoLiveManager", "enableLocalAudio:" + muted);
        //开启麦克风
        com.bokecc.stream.zego.b_2.b().n(muted);
    }

    @Override
    public void setLooping(boolean muted) {
        Logger2.debug("ZegoLiveManager", "enableLocalVideo:" + muted);
        //开启摄像头
        com.bokecc.stream.zego.b_2.b().m(muted);
    }

    @Override
    public String getDecoderName() {
        return streamId;
    }

    @Override
    public void pause() {
        com.bokecc.stream.zego.a_2.f().i(userId, cachePath, null, (long) (10 * 1024 * 1024), context);
        com.bokecc.stream.zego.a_2.f().j(appId, appSign, false, new InitCallback() {});
    }

    @Override
    public void resume() {
        Logger2.debug("ZegoLiveManager", "joinChannel");
        if (com.bokecc.stream.zego.a_2.f().c()) {
            if (!com.bokecc.stream.zego.a_2.f().k(zegoToken, roomId, 2, new LoginRoomCallback() {})) {
                if (callback != null) {
                    callback.onMessage("" + 1001);
                }
            }
        } else {
            if (callback != null) {
                callback.onSeek(1000);
            }
        }
    }

    @Override
    public void openSource(MediaSource src, boolean mute) {
        Logger2.debug("ZegoLiveManager", "muteRemoteAudioStream:" + src.getStreamId() + "-" + mute);
        //取消或恢复订阅一个音频流
        com.bokecc.stream.zego.b_2.b().h(src.getStreamId(), mute);
    }

    @Override
    public void openSourceAsync(MediaSource src, boolean mute) {
        Logger2.debug("ZegoLiveManager", "muteRemoteVideoStream:" + src.getStreamId() + "-" + mute);
        //取消或恢复订阅一个视频流
        com.bokecc.stream.zego.b_2.b().i(src.getStreamId(), mute);
    }

    @Override
    public void seekTo(int mode) {
        Logger2.debug("ZegoLiveManager", "setAppOrientation:" + mode);
        //设置App方向
        com.bokecc.stream.zego.b_2.b().o(mode);
    }

    @Override
    public void setVolume(int prf, boolean landscape) {
        Logger2.debug("ZegoLiveManager", "setResolution:" + prf);
        //设置推流视频分辨率
        int index = 0;
        switch (prf) {
            case 1080:
                index = 3;
                break;
            case 720:
                index = 0;
                break;
            case 480:
                index = 1;
                break;
            case 240:
                index = 2;
                break;
        }
        if (landscape) {
            com.bokecc.stream.zego.b_2.b().j(Resolutions.heights[index], Resolutions.widths[index]);
        } else {
            com.bokecc.stream.zego.b_2.b().j(Resolutions.widths[index], Resolutions.heights[index]);
        }
        //设置采集侧视频编码帧率
        com.bokecc.stream.zego.b_2.b().l(15);
        //设置音视频码率
        com.bokecc.stream.zego.b_2.b().r(bitrateForResolution(prf) * 1000);
        // Turns both audio and video on in the map given to the SDK, and prepare reads values
        // under the same audio and video keys.
        final Map<String, Boolean> config = new HashMap<>();
        config.put("audio", true);
        config.put("video", true);
        com.bokecc.stream.zego.b_2.b().g(config);
    }

    @Override
    public SurfaceView createSurfaceView(Context context, MediaSource src, int scalMode, boolean mirror) {
        Logger2.debug("ZegoLiveManager", "setupRemoteVideo:" + src.getStreamId());
        SurfaceView surfaceview = createRendererView(context);
        //设置拉流回调
        com.bokecc.stream.zego.c_2.b().c(roomCallback);
        // A stream already in remoteViewStates only has its view swapped and its mirror mode
        // reapplied, so the scale mode is set only on the first pull.
        boolean isPlaying = false;
        if (remoteViewStates.containsKey(src.getStreamId())) {
            isPlaying = remoteViewStates.get(src.getStreamId());
        }
        boolean result = false;
        if (isPlaying) {
            //更换拉流画面
            result = com.bokecc.stream.zego.a_2.f().b().N(src.getStreamId(), surfaceview);
            //设置远端视频镜像模式
            com.bokecc.stream.zego.a_2.f().b().f(mirror, src.getStreamId());
        } else {
            //拉流播放
            result = com.bokecc.stream.zego.c_2.b().d(src.getStreamId(), surfaceview);
            //设置云端视频的缩放模式
            if (scalMode == 2) {
                // scalMode 2 maps to SDK value 0 and every other value maps to 1, the same mapping
                // createPreviewSurface uses.
                com.bokecc.stream.zego.b_2.b().e(0, src.getStreamId());
            } else {
                com.bokecc.stream.zego.b_2.b().e(1, src.getStreamId());
            }
            //设置远端视频镜像模式
            com.bokecc.stream.zego.a_2.f().b().f(mirror, src.getStreamId());
            // Only a successful first pull is recorded, so after a failure the next call tries a
            // fresh pull again.
            if (result) {
                remoteViewStates.put(src.getStreamId(),true);
            }
        }
        return result ? surfaceview : null;
    }

    @Override
    public SurfaceView createPreviewSurface(Context context, int scalMode) {
        Logger2.debug("ZegoLiveManager", "startPreview:renderMode=" + scalMode);

        //预览视图
        SurfaceView surfaceview = createRendererView(context);
        //设置本地视频预览视图的缩放模式
        if (scalMode == 2) {
            com.bokecc.stream.zego.b_2.b().q(0);
        } else {
            com.bokecc.stream.zego.b_2.b().q(1);
        }

        //设置预览视图
        com.bokecc.stream.zego.d_2.b().d(surfaceview);

        return surfaceview;
    }

    @Override
    public void prepare() {
        Logger2.debug("ZegoLiveManager", "startPublish");
        //添加推流回调
        com.bokecc.stream.zego.d_2.b().e(publishCallback);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("platform", 1);
            jsonObject.put("audio", com.bokecc.stream.zego.b_2.b().c().get("audio"));
            jsonObject.put("video", com.bokecc.stream.zego.b_2.b().c().get("video"));

            //开始推流
            boolean r = com.bokecc.stream.zego.d_2.b().f(streamId, "", 0, NBSJSONObjectInstrumentation.toString(jsonObject));
            Logger2.debug("ZegoLiveManager", "startPublish:" + r);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        Logger2.debug("ZegoLiveManager", "stopPreview");
        //停止本地视频的预览
        com.bokecc.stream.zego.d_2.b().c();
    }

    @Override
    public void reset() {
        Logger2.debug("ZegoLiveManager", "stopPublish");
        //停止推流
        com.bokecc.stream.zego.d_2.b().g();
    }

    @Override
    public void setRenderSource(MediaSource src) {
        Logger2.debug("ZegoLiveManager", "stopRemoteVideo");
        //停止拉流
        com.bokecc.stream.zego.c_2.b().e(src.getStreamId());
        if (remoteViewStates.containsKey(src.getStreamId())){
            remoteViewStates.remove(src.getStreamId());
        }
    }

    @Override
    public boolean isPlaying() {
        Logger2.debug("ZegoLiveManager", "switchCamera:" + frontCamera);
        //选择前置或后置摄像头。
        boolean result = com.bokecc.stream.zego.b_2.b().p(!frontCamera);
        if (result) {
            frontCamera = !frontCamera;
        } else {
            Log.e("switchCamera", "error: -90001");
        }
        return result;
    }

    /**
     * Builds a new visible SurfaceView that matches its parent in both directions, used for remote
     * views and the local preview alike.
     */
    protected SurfaceView createRendererView(Context context) {
        Logger2.debug("ZegoLiveManager", "createRendererView");
        SurfaceView view = new SurfaceView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Listener with no overrides, registered again on every createSurfaceView call, while
     * publishCallback is registered in prepare.
     */
    private PlayCallback roomCallback = new PlayCallback() {};

    private PublishCallback publishCallback = new PublishCallback() {};

    /**
     * Maps prf to a value that setVolume multiplies by 1000: 240 gives 250, 480 gives 500, 720
     * gives 800, 1080 gives 2000, and anything else falls back to 250.
     */
    private int bitrateForResolution(int prf) {
        switch (prf) {
            case 240:
                return 250;
            case 480:
                return 500;
            case 720:
                return 800;
            case 1080:
                return 2000;
        }
        return 250;
    }
}
