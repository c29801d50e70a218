/*
 * Looks up the framework's current ActivityThread object through reflection and caches it in a
 * static field. The first caller tries on its own thread. If that yields null away from the main
 * thread, the lookup is posted to the main looper and the caller blocks until the main thread
 * finishes and notifies.
 */
package qbank3;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class ActivityThreadHelper {

  /**
   * Shared cache, written either by the caller or by the main-thread runnable; it stays null if
   * every lookup fails.
   */
  private static Object activityThread;

  @NonNull
  public static Object getActivityThread() {
    if (activityThread == null) {
      synchronized (ActivityThreadHelper.class) {
        if (activityThread == null) {
          activityThread = fetchActivityThread();
          if (activityThread != null) {
            return activityThread;
          }

          // On the main thread a second direct call is made, because blocking here while waiting
          // for a post to the same looper would never return.
          if (Looper.getMainLooper() == Looper.myLooper()) {
            activityThread = fetchActivityThread();
          } else {
            final Handler handler = new Handler(Looper.getMainLooper());
            synchronized (ActivityThreadHelper.class) {
              handler.post(
                  new Runnable() {
                    @Override
                    public void run() {
                      activityThread = fetchActivityThread();
                      synchronized (ActivityThreadHelper.class) {
                        ActivityThreadHelper.class.notify();
                      }
                    }
                  });
              try {
                // wait releases the class monitor, including the outer synchronized hold, so the
                // posted runnable can enter it to notify. After an interrupt the method returns
                // whatever the cache holds, possibly null.
                ActivityThreadHelper.class.wait();
              } catch (InterruptedException e) {
                Log.w(
                    "ApplicationsHelper",
                    "Waiting notification from UI thread error.",
                    e);
              }
            }
          }
        }
      }
    }
    return activityThread;
  }

  /**
   * Returns null instead of throwing when the hidden method is missing or inaccessible, or when
   * invoking it fails.
   */
  private static Object fetchActivityThread() {
    Object ret = null;
    try {
      Class<?> acClass = Class.forName("android.app.ActivityThread");
      Method method = acClass.getMethod("currentActivityThread");
      method.setAccessible(true);
      ret = method.invoke(null);
    } catch (Exception e) {
      Log.w("ApplicationsHelper",
          "Failed to get ActivityThread from "
              + "ActivityThread#currentActivityThread. "
              + "In some case, this method return null in "
              + "worker thread.", e);
    }
    return ret;
  }
}
