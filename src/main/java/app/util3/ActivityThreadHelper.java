/*
 * Obtains the process's android.app.ActivityThread object by reflection and caches it in a static
 * field for later callers such as AppContext. The first call tries the lookup on the calling
 * thread. If that yields null, it repeats the lookup on the main thread, either directly or by
 * posting a task to the main looper and blocking on the class monitor until that task notifies.
 */
package app.util3;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class ActivityThreadHelper {

    /**
     * Set under the class lock. The unlocked null check above the lock lets later calls return it
     * without locking.
     */
    private static Object activityThread;

    @NonNull
    public static Object getActivityThread() {
        if (activityThread == null) {
            synchronized (ActivityThreadHelper.class) {
                if (activityThread == null) {
                    activityThread = currentActivityThread();
                    if (activityThread != null) {
                        return activityThread;
                    }

                    // On the main thread a second direct call is enough. Posting and then waiting
                    // there would block the very thread that has to run the task.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        activityThread = currentActivityThread();
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Re-entering a monitor already held is allowed. The posted task cannot
                        // take the lock to notify until wait() below releases it, so its notify
                        // cannot happen before the wait begins.
                        synchronized (ActivityThreadHelper.class) {
                            handler.post(new Runnable() {
                                public void run() {
                                    activityThread = ActivityThreadHelper.currentActivityThread();
                                    synchronized (ActivityThreadHelper.class) {
                                        ActivityThreadHelper.class.notify();
                                    }
                                }
                            });

                            try {
                                // Resumes once the main-thread task notifies. If interrupted, the
                                // warning is logged and the method returns whatever the field
                                // holds at that moment.
                                ActivityThreadHelper.class.wait();
                            } catch (InterruptedException e) {
                                Log.w("ApplicationsHelper", "Waiting notification from UI thread error.", e);
                            }
                        }
                    }
                }
            }
        }
        return activityThread;
    }

    /**
     * Invokes the public static currentActivityThread() with a null receiver. Any reflection
     * failure, or an exception thrown by the call itself, is logged and becomes null.
     */
    private static Object currentActivityThread() {
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            return currentActivityThread.invoke(null);
        } catch (Exception e) {
            Log.w("ApplicationsHelper", "Failed to get ActivityThread from ActivityThread#currentActivityThread. In some case, this method return null in worker thread.", e);
            return null;
        }
    }
}
