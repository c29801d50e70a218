/*
 * Holds the process's Application, read once in a static initializer by invoking getApplication on
 * the object from ActivityThreadProvider. A settable fallback is returned only when that read
 * gives null.
 */
package app.share;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.Method;

public class ApplicationHolder {

    @SuppressLint("StaticFieldLeak") // ApplicationContext
    private static final Application appContext;

    private static Application fallbackApplication;

    private static final ApplicationHolder INSTANCE = new ApplicationHolder();

    public static ApplicationHolder getInstance() {
        return INSTANCE;
    }

    /** The Application to give when the one reached through ActivityThread is null. */
    public void setApplication(Application application) {
        // Writes a static field even though it is reached through the instance, so it affects
        // every caller of getApplication.
        fallbackApplication = application;
    }

    static {
        // Any failure here, including a null ActivityThread, is rethrown as IllegalStateException,
        // so class initialization fails and the class cannot be used.
        try {
            Object activityThread = ActivityThreadProvider.getActivityThread();
            Method method = activityThread.getClass().getMethod("getApplication");
            appContext = (Application) method.invoke(activityThread);
        }catch (Throwable throwable) {
            throw new IllegalStateException("Can not access Application context by magic code, boom!", throwable);
        }
    }


    public static Application getApplication() {
        return appContext == null ? fallbackApplication : appContext;
    }
}
