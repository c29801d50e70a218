package duia.living.sdk.living.chat.kit;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The chat refresh timer: once made, it calls its listener every REFRESH_MS (first after one
 * period) until cancelled; the chat pool takes a batch of messages from its pool on each tick.
 */
public class DuiaLivingChatTimerTask extends TimerTask {

    public static final long REFRESH_MS = 1000L;

    public Timer timer;
    private final DuiaLivingChatTimerLister lister;

    public DuiaLivingChatTimerTask(DuiaLivingChatTimerLister lister) {
        this.lister = lister;
        timer = new Timer("duia_living_chat_timer", true);
        timer.schedule(this, REFRESH_MS, REFRESH_MS);
    }

    @Override
    public void run() {
        if (lister != null) {
            lister.timerCallBack();
        }
    }
}
