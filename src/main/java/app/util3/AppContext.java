/*
 * Resolves the Application once, while this class initialises, by calling getApplication()
 * reflectively on the ActivityThread from ActivityThreadHelper, and hands it out through a static
 * getter.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

public class AppContext {

    @SuppressLint("StaticFieldLeak")
    private static final Application application;

    static {
        // Any failure, including a null thread object, is rethrown as IllegalStateException, which
        // makes initialisation of this class fail.
        try {
            Object activityThread = ActivityThreadHelper.getActivityThread();
            application = (Application) activityThread.getClass().getMethod("getApplication").invoke(activityThread);
        } catch (Throwable e) {
            throw new IllegalStateException("Can not access Application context by magic code, boom!", e);
        }
    }

    @NonNull
    public static Application getApplication() {
        return application;
    }
}
