/*
 * Obtains the framework's ActivityThread object by reflection and caches it in a static field. A
 * first attempt runs on the calling thread. If that yields null off the main thread, the
 * reflection is posted to the main looper, and the caller blocks on the class monitor until the
 * main thread notifies. AppContext reads the Application from the result.
 */
package app.util.cache;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class ActivityThreadProvider {
    private static Object activityThread;

    @NonNull
    public static Object getActivityThread() {
        if (activityThread == null) {
            synchronized (ActivityThreadProvider.class) {
                if (activityThread == null) {
                    activityThread = reflectActivityThread();
                    if (activityThread != null) {
                        return activityThread;
                    }
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        activityThread = reflectActivityThread();
                    } else {
                        final Handler uiHandler = new Handler(Looper.getMainLooper());

                        // The monitor is already held, so this re-entry only nests the lock.
                        // Holding it before posting means the runnable cannot take the lock and
                        // notify until wait releases it, so the notification is not missed.
                        synchronized (ActivityThreadProvider.class) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (ActivityThreadProvider.class) {
                                        activityThread = reflectActivityThread();
                                        ActivityThreadProvider.class.notify();
                                    }
                                }
                            });

                            try {
                                // On interrupt the warning is logged, and whatever activityThread
                                // holds, possibly null, is returned.
                                ActivityThreadProvider.class.wait();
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
     * Invokes the static currentActivityThread method; any reflective failure is logged and gives
     * null.
     */
    private static Object reflectActivityThread() {
        Object at = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            at = currentActivityThreadMethod.invoke(null);
        } catch (Exception e) {
            Log.w("ApplicationsHelper", "Failed to get ActivityThread from ActivityThread#currentActivityThread. In some case, this method return null in worker thread.", e);
        }
        return at;
    }

}
