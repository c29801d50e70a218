package com.evdanix.module_frame.offline;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * Joins the offline (downloads) module to the host app: keeps the host's OfflineCallBack and the
 * class the offline screens show, starts the download engine and passes network changes to it
 * (the module's OfflineHelper, found by name), and opens the offline cache screen.
 */
public class OfflineFrameHelper {

    private static final String TAG = "OfflineFrameHelper";
    private static final String OFFLINE_HELPER = "com.evdanix.duia_offline.OfflineHelper";
    private static final String OFFLINE_CACHE_ACTIVITY = "com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity";

    private static volatile OfflineFrameHelper instance;

    private OfflineCallBack callBack;
    private OffLineClassInfo classInfo;

    private OfflineFrameHelper() {
    }

    public static OfflineFrameHelper getInstance() {
        if (instance == null) {
            synchronized (OfflineFrameHelper.class) {
                if (instance == null) {
                    instance = new OfflineFrameHelper();
                }
            }
        }
        return instance;
    }

    public void init(OfflineCallBack callBack) {
        this.callBack = callBack;
    }

    public OfflineCallBack getCallBack() {
        return callBack;
    }

    public void setClassInfo(OffLineClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    public OffLineClassInfo getClassInfo() {
        return classInfo;
    }

    /** Opens the offline cache screen. */
    public void startOfflineCache() {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent();
        intent.setClassName(context, OFFLINE_CACHE_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "offline cache screen not available: " + e);
        }
    }

    /** Starts the download engine of the offline module. */
    public static void initDown() {
        callOfflineHelper("initDown");
    }

    /** Tells the download engine that the network changed. */
    public static void downNetChange() {
        callOfflineHelper("downNetChange");
    }

    private static void callOfflineHelper(String method) {
        try {
            Class.forName(OFFLINE_HELPER).getMethod(method).invoke(null);
        } catch (Throwable e) {
            Log.e(TAG, "offline module " + method + " failed: " + e);
        }
    }
}
