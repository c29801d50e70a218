// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; no recording can be fetched or played here: play() reports an error to the listener.
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.List;

public class VODPlayer {
    public static final int ERR_PLAY_FAILED = -103;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GSDocViewGx docView;
    private GSVideoView videoView;
    private OnVodPlayListener listener;
    private PlaySpeed speed = PlaySpeed.SPEED_NORMAL;

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public boolean play(String vodId, OnVodPlayListener listener, String path, boolean isCache) {
        this.listener = listener;
        final OnVodPlayListener l = listener;
        if (l != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onError(ERR_PLAY_FAILED);
                }
            });
        }
        return false;
    }

    /**
     * Pause, resume, seek and stop change nothing and always return false, since no recording ever
     * plays here; the SDK player applies them to the running playback.
     */
    public boolean pause() {
        return false;
    }

    public boolean resume() {
        return false;
    }

    public boolean seekTo(int position) {
        return false;
    }

    public boolean stop() {
        return false;
    }

    /**
     * Only records the speed and reports success at once; the SDK player changes the speed of the
     * playback.
     */
    public void setSpeed(PlaySpeed speed, OnTaskRet ret) {
        this.speed = speed;
        if (ret != null) ret.onTaskRet(true, 0, null);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        docView = null;
        videoView = null;
    }

    public interface OnVodPlayListener {
        default void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos) {}
        default void onPlayStop() {}
        default void onPlayPause() {}
        default void onPlayResume() {}
        default void onPosition(int position) {}
        default void onVideoSize(int position, int videoWidth, int videoHeight) {}
        default void onPageSize(int position, int width, int height) {}
        default void onSeek(int position) {}
        default void onCaching(boolean isCaching) {}
        default void onAudioLevel(int level) {}
        default void onVideoStart() {}
        default void onChat(List<ChatMsg> chatMsgs) {}
        default void onDocInfo(List<DocInfo> docInfos) {}
        default void onChatCensor(String type, String id) {}
        default void onBroadCastMsg(List<BroadCastMsg> msgs) {}
        default void onLayoutSet(int layout, int pos) {}
        default void onRecordInfo(long startTime, long storage, long duration) {}
        default void onError(int errCode) {}
    }
}
