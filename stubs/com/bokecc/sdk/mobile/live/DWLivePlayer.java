// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the live player decodes nothing (see the ijkplayer stand-in it extends).
package com.bokecc.sdk.mobile.live;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLivePlayer extends IjkMediaPlayer {
    private final Map<String, String> statisticsParams = new HashMap<>();

    public DWLivePlayer(Context context) {
        super();
    }

    public void initStatisticsParams(Map<String, String> params) {
        statisticsParams.clear();
        if (params != null) statisticsParams.putAll(params);
    }
}
