package pay.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

/**
 * Finds the process ActivityThread by reflection and caches it in a static field for later calls.
 */
public class ActivityThreadHelper {

  private static Object cachedActivityThread;

  @NonNull
  public static Object getActivityThread() {
    if (cachedActivityThread == null) {
      synchronized (ActivityThreadHelper.class) {
        // The second null check inside the lock keeps two threads that both saw null from running
        // the lookup twice.
        if (cachedActivityThread == null) {
          cachedActivityThread = reflectActivityThread();
          if (cachedActivityThread != null) {
            return cachedActivityThread;
          }

          // The lookup may return null off the main thread.
          // Fallback to the main thread to obtain the activity thread again.
          if (Looper.getMainLooper() == Looper.myLooper()) {
            cachedActivityThread = reflectActivityThread();
          } else {
            // Switch into the main thread and wait until it has done the lookup.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            // The lock is taken before posting, so the main thread's notify cannot fire before
            // this thread is waiting.
            synchronized (ActivityThreadHelper.class) {
              uiHandler.post(new Runnable() {
                @Override public void run() {
                  cachedActivityThread = reflectActivityThread();
                  synchronized (ActivityThreadHelper.class) {
                    ActivityThreadHelper.class.notify();
                  }
                }
              });
              try {
                // Blocks until the posted runnable calls notify; if interrupted, the cached value
                // may still be null when returned.
                ActivityThreadHelper.class.wait();
              } catch (InterruptedException e) {
                Log.w("ApplicationsHelper", "Waiting notification from UI thread error.", e);
              }
            }
          }
        }
      }
    }
    return cachedActivityThread;
  }

  // Notice that this may return null if you are not in main thread, even a object always is not null in current process.
  private static Object reflectActivityThread() {
    Object activityThread = null;
    try {
      Method currentActivityThreadMethod =
          Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
      currentActivityThreadMethod.setAccessible(true);
      activityThread = currentActivityThreadMethod.invoke(null);
    } catch (Exception e) {
      Log.w("ApplicationsHelper",
          "Failed to get ActivityThread from ActivityThread#currentActivityThread. In some case, this method return null in worker thread.",
          e);
    }
    return activityThread;
  }
}
