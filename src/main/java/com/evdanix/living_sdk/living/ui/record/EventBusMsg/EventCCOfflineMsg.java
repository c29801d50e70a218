package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** State of the offline (downloaded) CC replay player: 2 prepared, 3 buffering/progress; with the player. */
public class EventCCOfflineMsg {

    private final int type;
    private final IMediaPlayer player;

    public EventCCOfflineMsg(int type, IMediaPlayer player) {
        this.type = type;
        this.player = player;
    }

    public int getType() { return type; }
    public IMediaPlayer getPlayer() { return player; }
}
