package task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs queued work on the main thread in the order queued; cancel drops what has not run yet
 * (cancel(null): everything).
 */
public class TaskQueue {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void enqueue(Runnable task) {
        handler.post(task);
    }

    public void cancel(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
