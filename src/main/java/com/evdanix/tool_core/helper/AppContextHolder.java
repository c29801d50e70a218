package com.evdanix.tool_core.helper;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.Method;

/**
 * Holds the Application for code that has no Context at hand. The Application is set by init()
 * when the app starts; before that it is found through ActivityThread (ActivityThreadHelper).
 */
public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    /** The Application (read as a property by Kotlin callers). */
    @SuppressLint("StaticFieldLeak")
    public static Application context = findApplication();

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (application != null) {
            context = application;
        }
    }

    public static Application getContext() {
        if (context == null) {
            context = findApplication();
        }
        return context;
    }

    public static Application context() {
        return getContext();
    }

    public static Application get() {
        return getContext();
    }

    public static Application getAppContext() {
        return getContext();
    }

    public static Application getApplication() {
        return getContext();
    }

    private static Application findApplication() {
        try {
            Object activityThread = ActivityThreadHelper.getActivityThread();
            Method getApplication = activityThread.getClass().getMethod("getApplication");
            return (Application) getApplication.invoke(activityThread);
        } catch (Throwable e) {
            return null;
        }
    }
}
