package duia.living.sdk.core.helper.jump;

import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Live-room data that outlives one live session (LVDataTransfer.getForeverData): the open live and
 * replay screens, so they can all be closed, the replay position to resume from, and whether the
 * player was last in full screen.
 */
public class LiveForeverData implements Serializable {
    /** Open live-room activities, closed together by LivingJumpAppUtils.shutLivingActivity. */
    public List<Activity> stackList = new ArrayList<>();
    /** Open replay activities, closed together by LivingJumpAppUtils.shutRecordActivity. */
    public List<Activity> stackRecordList = new ArrayList<>();
    /** Replay position (ms) to seek to when the replay screen comes back. */
    public int progress;
    public boolean fullScreenTag;
}
