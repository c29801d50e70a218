// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the replay player decodes nothing (see the ijkplayer stand-in it extends).
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.view.Surface;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWReplayPlayer extends IjkMediaPlayer {
    public DWReplayPlayer(Context context) {
        super();
    }

    public void updateSurface(Surface surface) {
        setSurface(surface);
    }
}
