/*
 * An immutable event pairing a state code with the CC replay player it concerns; the constructor
 * takes the type first, unlike EventCCRecordFinishMsg.
 */
package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** State of the CC replay player (0, 1, ...), with the player. */
public class EventCCRecordMsg {

    private final int type;
    private final IMediaPlayer player;

    public EventCCRecordMsg(int type, IMediaPlayer player) {
        this.type = type;
        this.player = player;
    }

    public int getType() { return type; }
    public IMediaPlayer getPlayer() { return player; }
}
