package duia.living.sdk.core.utils.tongji;

import java.util.Timer;

/** The polling timer of the rooms' watch-time reports; cancel stops one that runs (a new room starts clean). */
public class LivingTimePollingUtils {
    private static Timer timer;

    public static synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
