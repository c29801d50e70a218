package duia.living.sdk.record.play.playerkit;

import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Tells the CC replay kit its player's position once a second (progress bar, chat by play time),
 * from when it is made until cancel.
 */
public class DuiaRecordTimerTask {
    static final long PERIOD_MS = 1000;

    private final Timer timer = new Timer("record-position", true);

    public DuiaRecordTimerTask(final IDuiaRecordCCKit kit) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                DWReplayPlayer player = kit.getCCPlayer();
                if (player != null) {
                    kit.setCurrentTime(player.getCurrentPosition());
                }
            }
        }, PERIOD_MS, PERIOD_MS);
    }

    public void cancel() {
        timer.cancel();
    }
}
