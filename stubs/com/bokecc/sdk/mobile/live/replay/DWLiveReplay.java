// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; there is no replay service here: logging in reports failure to the login listener, and with no replay the play calls do nothing.
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLiveReplay {
    private static DWLiveReplay instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveReplayLoginListener loginListener;
    private ReplayLoginInfo loginInfo;
    private DWLiveReplayListener replayListener;
    private IjkMediaPlayer player;
    private DocView docView;
    private TemplateInfo templateInfo;
    private float speed = 1.0f;
    private String docBackgroundColor;

    public static synchronized DWLiveReplay getInstance() {
        if (instance == null) instance = new DWLiveReplay();
        return instance;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo loginInfo) {
        this.loginListener = listener;
        this.loginInfo = loginInfo;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, String userId, String roomId, String liveId,
                               String viewerName, String viewerToken) {
        ReplayLoginInfo info = new ReplayLoginInfo();
        info.setUserId(userId);
        info.setRoomId(roomId);
        info.setLiveId(liveId);
        info.setViewerName(viewerName);
        info.setViewerToken(viewerToken);
        setLoginParams(listener, info);
    }

    /** No replay service can be reached: the login listener is told so. */
    public void startLogin() {
        final DWLiveReplayLoginListener listener = loginListener;
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onException(new DWLiveException(ErrorCode.LOGIN_FAILED, "replay service unavailable"));
            }
        });
    }

    public void setReplayParams(DWLiveReplayListener listener, Context context, IjkMediaPlayer player, DocView docView) {
        this.replayListener = listener;
        this.player = player;
        this.docView = docView;
    }

    /** Not logged in, so there is nothing to play. */
    public void start() {}

    public void start(Surface surface) {}

    public void stop() {
        if (player != null) player.stop();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void changeDocBackgroundColor(String color) {
        this.docBackgroundColor = color;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        loginListener = null;
        replayListener = null;
        player = null;
        docView = null;
    }
}
