/*
 * Resolves the Application once, when the class initializes, by calling getApplication
 * reflectively on the object from ActivityThreadProvider.
 */
package app.util.cache;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

public class AppContext {
    private static Application fallbackApplication;

    @SuppressLint("StaticFieldLeak")
    private static final Application application;

    static {
        try {
            Object activityThread = ActivityThreadProvider.getActivityThread();
            application = (Application) activityThread.getClass().getMethod("getApplication").invoke(activityThread);
        } catch (Throwable t) {
            // Any failure, including a null ActivityThread, makes class initialization fail, so
            // later uses of the class raise NoClassDefFoundError.
            throw new IllegalStateException("Can not access Application context by magic code, boom!", t);
        }
    }

    public static
    @NonNull
    Application getApplication() {
        if (application != null) {
            return application;
        }
        return fallbackApplication;
    }
}
