// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; downloaded replays can't be played here: starting reports that to the listener.
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Starting never plays here: with a listener set, start posts onException (INVALID_REQUEST) on the
 * main thread, unlike the SDK, which plays the downloaded replay; getTemplateInfo always gives
 * null.
 */
public class DWLiveLocalReplay {
    private static DWLiveLocalReplay instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveLocalReplayListener listener;
    private IjkMediaPlayer player;
    private DocView docView;
    private String fileDir;
    private float speed = 1.0f;

    public static synchronized DWLiveLocalReplay getInstance() {
        if (instance == null) instance = new DWLiveLocalReplay();
        return instance;
    }

    public void setReplayParams(DWLiveLocalReplayListener listener, IjkMediaPlayer player, DocView docView, String fileDir) {
        this.listener = listener;
        this.player = player;
        this.docView = docView;
        this.fileDir = fileDir;
    }

    public void start(Surface surface) {
        final DWLiveLocalReplayListener l = listener;
        if (l == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onException(new DWLiveException(ErrorCode.INVALID_REQUEST, "local replay unavailable: " + fileDir));
            }
        });
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public TemplateInfo getTemplateInfo() {
        return null;
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        player = null;
        docView = null;
    }
}
