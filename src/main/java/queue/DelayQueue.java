package queue;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs queued work on the main thread, one task after the other in the order queued (callers on
 * background threads hand view updates over here).
 */
public class DelayQueue {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void enqueue(Runnable task) {
        handler.post(task);
    }
}
