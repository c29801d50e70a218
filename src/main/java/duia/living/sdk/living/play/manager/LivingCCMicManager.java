package duia.living.sdk.living.play.manager;

import android.content.Context;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.rtc.CCRTCRender;
import com.bokecc.sdk.mobile.live.rtc.RtcClient;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.evdanix.tool_core.helper.ToastUtils2;

import org.webrtc.SurfaceViewRenderer;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * The live room's mic link (上麦) over the CC RTC client. The shared mic state
 * (LivingDataBean.currentMicState) is 0 standby, 1 hands up (asked, waiting for the teacher),
 * 2 on the mic. The teacher allows links (isAllowRtc); on the mic the player is muted and the
 * teacher's RTC picture replaces the stream; leaving the mic goes back to the stream.
 */
public class LivingCCMicManager {

    /** What a cancel ends: a raised hand or a running link. */
    public enum MICSTATE {
        HANDSUP, MICING
    }

    /** Whether the teacher allows mic links now. */
    public boolean isAllowRtc = false;
    /** Whether a headset is plugged in (no echo on the mic then). */
    public boolean headsetAvailable = false;

    private Context context;
    private SurfaceViewRenderer localRender;
    private CCRTCRender remoteRender;
    private TextureView playerView;
    private DWLivePlayer player;
    private ViewBuilder viewBuilder;
    private DocView docView;
    private Surface currentSurface;
    private boolean playerPrepared;
    private boolean phoneBusy;

    private final RtcClient.RtcClientListener rtcClientListener = new RtcClient.RtcClientListener() {
        @Override
        public void onAllowSpeakStatus(boolean isAllowSpeak) {
            isAllowRtc = isAllowSpeak;
            if (!isAllowSpeak && getMicState() != 0) {
                leave();
            }
        }

        @Override
        public void onEnterSpeak(String videoSize) {
            setMicState(2);
            if (player != null) player.setVolume(0f, 0f);
            if (remoteRender != null) remoteRender.setVisibility(View.VISIBLE);
            if (playerView != null) playerView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDisconnectSpeak() {
            leave();
        }

        @Override
        public void onSpeakError(Exception e) {
            leave();
            ToastUtils2.showCenter("连麦失败，请稍后再试");
        }

        @Override
        public void onCameraOpen(int width, int height) {
        }
    };

    public void initRtc(Context context, SurfaceViewRenderer localRender, CCRTCRender remoteRender, TextureView playerView,
                        DWLivePlayer player, ViewBuilder viewBuilder, DocView docView) {
        this.context = context;
        this.localRender = localRender;
        this.remoteRender = remoteRender;
        this.playerView = playerView;
        this.player = player;
        this.viewBuilder = viewBuilder;
        this.docView = docView;
        DWLive.getInstance().setRtcClientParameters(rtcClientListener, localRender, remoteRender);
    }

    /** Mic button in the control layer: ask for the mic, or leave it when on it. */
    public void upMic() {
        if (getMicState() == 0) {
            onApplyRtc();
        } else {
            onCancelRtc(getMicState() == 2 ? MICSTATE.MICING : MICSTATE.HANDSUP);
        }
    }

    /** Raises the hand: the link starts when the teacher takes it. */
    public void onApplyRtc() {
        if (!isAllowRtc) {
            ToastUtils2.showCenter("老师还未开启连麦");
            return;
        }
        if (!playerPrepared) {
            return;
        }
        setMicState(1);
        DWLive.getInstance().startRtcConnect();
    }

    public void onCancelRtc(MICSTATE state) {
        DWLive.getInstance().disConnectSpeak();
        leave();
    }

    public void setCurrentSurface(Surface surface) {
        this.currentSurface = surface;
    }

    public void setPlayerOnPrepared(boolean prepared) {
        this.playerPrepared = prepared;
    }

    /** A call comes in: the link ends (the mic can't be shared with the phone). */
    public void setSpeakPhoneBussy() {
        phoneBusy = true;
        if (getMicState() != 0) {
            onCancelRtc(getMicState() == 2 ? MICSTATE.MICING : MICSTATE.HANDSUP);
        }
        if (player != null) player.setVolume(0f, 0f);
    }

    public void setSpeakPhoneIdle() {
        if (phoneBusy && player != null) player.setVolume(1f, 1f);
        phoneBusy = false;
    }

    public void onConfigurationChanged() {
        if (remoteRender != null) remoteRender.requestLayout();
    }

    public void onDestory() {
        if (getMicState() != 0) {
            DWLive.getInstance().disConnectSpeak();
        }
        setMicState(0);
        context = null;
        viewBuilder = null;
        player = null;
    }

    private void leave() {
        setMicState(0);
        if (remoteRender != null) remoteRender.setVisibility(View.GONE);
        if (playerView != null) playerView.setVisibility(View.VISIBLE);
        if (player != null && !phoneBusy) player.setVolume(1f, 1f);
        if (player != null && currentSurface != null) player.setSurface(currentSurface);
    }

    private int getMicState() {
        return LVDataTransfer.getInstance().getDataBean().currentMicState;
    }

    private void setMicState(int state) {
        LVDataTransfer.getInstance().getDataBean().currentMicState = state;
    }
}
