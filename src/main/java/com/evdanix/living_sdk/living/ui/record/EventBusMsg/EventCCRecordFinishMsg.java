/*
 * An immutable event holding the player and an end code; the constructor takes the player before
 * the type, the reverse of EventCCRecordMsg.
 */
package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The CC replay ended (1) or failed (-1). */
public class EventCCRecordFinishMsg {

    private final IMediaPlayer player;
    private final int type;

    public EventCCRecordFinishMsg(IMediaPlayer player, int type) {
        this.player = player;
        this.type = type;
    }

    public IMediaPlayer getPlayer() { return player; }
    public int getType() { return type; }
}
