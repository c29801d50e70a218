package com.evdanix.unique_id;

import android.annotation.SuppressLint;
import android.app.Application;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * The Application that the unique-id code reads files, settings and device services through;
 * set by DuiaUniqueID.init, else taken from AppContextHolder.
 */
public class ApplicationsHelper {

    private static final ApplicationsHelper INSTANCE = new ApplicationsHelper();
    @SuppressLint("StaticFieldLeak")
    private static Application application;

    private ApplicationsHelper() {
    }

    public static ApplicationsHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        application = app;
    }

    public static Application context() {
        if (application == null) {
            application = AppContextHolder.getApplication();
        }
        return application;
    }
}
