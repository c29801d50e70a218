package duia.living.sdk.record.play.playerkit;

import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

/** The CC replay kit: its player, and the play position that its timer reports (milliseconds). */
public interface IDuiaRecordCCKit extends IDuiaRecordKit {
    DWReplayPlayer getCCPlayer();

    void setCurrentTime(long pos);
}
