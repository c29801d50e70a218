/*
 * Lazily obtains and caches the process's ActivityThread by reflectively calling
 * ActivityThread.currentActivityThread, with double-checked locking on the class monitor. If the
 * first attempt yields null on the main thread, it simply retries once. If it yields null
 * elsewhere, the lookup is posted to the main looper and the caller blocks until the main thread
 * notifies it. A null result is not cached, so later calls try again.
 */
package app.share;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 通过反射获取ActivityThread的工具类
 */

public class ActivityThreadProvider {

    /**
     * Shared cache written by getActivityThread and by the posted main-thread task; null means not
     * yet obtained.
     */
    private static Object activityThread;

    public static Object getActivityThread() {
        if (activityThread == null) {
            synchronized (ActivityThreadProvider.class) {
                if (activityThread == null) {
                    activityThread = fetchActivityThread();

                    //获取成功就直接返回activityThread
                    if(activityThread != null){
                        return activityThread;
                    }

                    if(Looper.getMainLooper() == Looper.myLooper()){
                        //前面第一次取失败,现在是主线程就再获取一次
                        activityThread = fetchActivityThread();
                    }else{
                        //post到主线程执行
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        // The lock is held from before the post until wait, so the main-thread
                        // task cannot reach notify before this thread waits. wait releases the
                        // monitor, including the outer hold, which lets the task in.
                        synchronized (ActivityThreadProvider.class){
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //执行在主线程中获取activityThread
                                    activityThread = fetchActivityThread();
                                    synchronized (ActivityThreadProvider.class){
                                        ActivityThreadProvider.class.notify();
                                    }
                                }
                            });

                            try {
                                // If interrupted, the wait ends with only a log, and whatever
                                // activityThread holds at that point is returned, possibly null.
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

    private static Object fetchActivityThread() {
        Object activityThread = null;
        try {
            // Invoked with a null receiver because the method is static; any reflective failure is
            // logged and yields null.
            Method method = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
            method.setAccessible(true);
            activityThread = method.invoke(null);
        } catch (Exception e) {
            Log.w("ApplicationsHelper", "Failed to get ActivityThread from ActivityThread#currentActivityThread. " +
                    "In some case, this method return null in worker thread.", e);
        }
        return activityThread;
    }
}
