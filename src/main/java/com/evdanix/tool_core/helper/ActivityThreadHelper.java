/*
 * Lazily obtains and caches the process's android.app.ActivityThread object by reflectively
 * calling its static currentActivityThread method. The first caller fetches it under the class
 * lock. If that returns null on a worker thread, the caller posts the fetch to the main looper and
 * blocks on the class monitor until the posted task notifies. Once a non-null value is cached,
 * later calls return it without locking.
 */
package com.evdanix.tool_core.helper;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class ActivityThreadHelper {

    /**
     * Cached result. It stays null while every fetch fails, so each later call retries the whole
     * sequence.
     */
    private static Object activityThread = null;

    /**
     * 获取 ActivityThread 实例，当前线程取不到时切到主线程获取
     */

    @NonNull
    public static Object getActivityThread() {
        if (activityThread == null) {
            synchronized (ActivityThreadHelper.class) {
                if (activityThread == null) {
                    activityThread = fetchActivityThread();
                    if (activityThread != null) {
                        return activityThread;
                    }
                    // On the main thread the fetch is simply repeated here. Posting to the main
                    // looper and waiting would block the very thread that has to run the post.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        activityThread = fetchActivityThread();
                    } else {
                        final Handler mainHandler = new Handler(Looper.getMainLooper());
                        synchronized (ActivityThreadHelper.class) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    activityThread = fetchActivityThread();
                                    synchronized (ActivityThreadHelper.class) {
                                        ActivityThreadHelper.class.notify();
                                    }
                                }
                            });
                            try {
                                // wait releases the class monitor, including the reentrant outer
                                // hold. That lets the main-thread task enter its synchronized
                                // block and notify. On interrupt the warning is logged, and
                                // whatever value is cached, possibly still null, is returned.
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
     * Returns null when reflection throws or when currentActivityThread itself returns null.
     * Failures are logged, never thrown.
     */
    private static Object fetchActivityThread() {
        Object thread = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentActivityThread");
            method.setAccessible(true);
            thread = method.invoke(null);
        } catch (Exception e) {
            Log.w("ApplicationsHelper", "Failed to get ActivityThread from ActivityThread#currentActivityThread. In some case, this method return null in worker thread.", e);
        }
        return thread;
    }
}
