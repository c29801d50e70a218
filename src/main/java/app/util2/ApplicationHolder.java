package app.util2;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import com.evdanix.tool_core.helper.ActivityThreadHelper;

import java.lang.reflect.Method;

/**
 * Gives access to the Application from anywhere without a Context being passed in.
 */
public class ApplicationHolder {
    @SuppressLint("StaticFieldLeak")
    private static final Application application;

    @NonNull
    public static Application getApplication() {
        return application;
    }

    static {
        try {
            Object activityThread = ActivityThreadHelper.getActivityThread();
            // ActivityThread is reached by reflection, so any failure here makes class loading
            // throw, and the first access fails.
            Method getApplication = activityThread.getClass().getMethod("getApplication");
            application = (Application) getApplication.invoke(activityThread);
        } catch (Throwable e) {
            // Wrapping in IllegalStateException means getApplication never returns null.
            throw new IllegalStateException("Can not access Application context by magic code, boom!", e);
        }
    }
}
