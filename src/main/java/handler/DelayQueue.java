package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs delayed work on the main thread (postDelayed); removeCallbacksAndMessages(null) drops all
 * that is still waiting.
 */
public class DelayQueue extends Handler {

    public DelayQueue() {
        super(Looper.getMainLooper());
    }
}
