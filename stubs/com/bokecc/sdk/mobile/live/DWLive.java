// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; there is no live service here: logging in reports failure to the login listener, and with no room the play calls do nothing.
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.rtc.RtcClient;
import com.bokecc.sdk.mobile.live.widget.DocView;

import org.webrtc.SurfaceViewRenderer;

public class DWLive {
    public enum PlayStatus {
        PREPARING,
        PLAYING
    }

    public enum DocModeType {
        NORMAL_MODE,
        FREE_MODE
    }

    private static DWLive instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private DWLiveListener playListener;
    private Context context;
    private DocView docView;
    private DWLivePlayer player;
    private RtcClient.RtcClientListener rtcClientListener;
    private TemplateInfo templateInfo;
    private String nickName;
    private String docBackgroundColor;
    private DocModeType docModeType = DocModeType.NORMAL_MODE;

    public static synchronized DWLive getInstance() {
        if (instance == null) instance = new DWLive();
        return instance;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo loginInfo) {
        this.loginListener = listener;
        this.loginInfo = loginInfo;
    }

    /** No live service can be reached: the login listener is told so. */
    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onException(new DWLiveException(ErrorCode.LOGIN_FAILED, "live service unavailable"));
            }
        });
    }

    public void setDWLivePlayParams(DWLiveListener listener, Context context, DocView docView, DWLivePlayer player) {
        this.playListener = listener;
        this.context = context;
        this.docView = docView;
        this.player = player;
    }

    public void setDWLivePlayDocView(DocView docView) {
        this.docView = docView;
    }

    public void setRtcClientParameters(RtcClient.RtcClientListener listener, SurfaceViewRenderer localRender, SurfaceViewRenderer remoteRender) {
        this.rtcClientListener = listener;
    }

    /** Not logged in, so there is no stream to start. */
    public void start(Surface surface) {}

    public void restartVideo(Surface surface) {}

    public void reloadVideo() {}

    public void stop() {
        if (player != null) player.stop();
    }

    public void startRtcConnect() {
        final RtcClient.RtcClientListener listener = rtcClientListener;
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakError(new IllegalStateException("not in a live room"));
            }
        });
    }

    public void disConnectSpeak() {}

    public void closeCamera() {}

    public void removeLocalRender() {}

    public void sendPublicChatMsg(String msg) {}

    public void changeNickName(String nickName) {
        this.nickName = nickName;
    }

    public void changeDocBackgroundColor(String color) {
        this.docBackgroundColor = color;
    }

    public void changeDocModeType(DocModeType type) {
        this.docModeType = type;
    }

    public void changePageTo(String docId, int pageIndex) {}

    public void getPracticeStatis(String practiceId) {}

    /** Answer to a practice (its option ids); with no room joined there is nobody to send it to. */
    public void sendPracticeAnswer(String practiceId, java.util.ArrayList<String> options) {}

    /** Null until a login succeeds, which it never does here. */
    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        loginListener = null;
        playListener = null;
        rtcClientListener = null;
        docView = null;
        player = null;
        context = null;
    }
}
