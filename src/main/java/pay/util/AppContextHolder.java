/*
 * Holds the process Application, fetched once in a static initializer by calling getApplication on
 * the ActivityThread object that ActivityThreadHelper returns.
 */
package pay.util;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static final Application application;
    private static Application fallbackApplication;

    static {
        Application app;
        try {
            // Obtain the Application from ActivityThread#getApplication via reflection.
            Object activityThread = ActivityThreadHelper.getActivityThread();
            Method getApplicationMethod = activityThread.getClass().getMethod("getApplication");
            app = (Application) getApplicationMethod.invoke(activityThread);
        } catch (Throwable e) {
            // Any failure, including a null ActivityThread at the getClass call, surfaces as an
            // IllegalStateException from class initialization, so the first use of this class
            // fails instead of going on without an Application.
            throw new IllegalStateException("Can not access Application context by magic code, boom!", e);
        }
        application = app;
    }

    @NonNull
    public static Application getApplication() {
        if (application != null) {
            return application;
        }
        return fallbackApplication;
    }
}
