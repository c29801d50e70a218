package com.evdanix.cet.application;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.AppUtils;

class UtilsBridge {
    public static Context getTopActivityOrApp() {
        // When AppUtils.isAppForeground() is false the application context is returned without looking at the
        // activity stack.
        if (!AppUtils.isAppForeground()) {
            return Utils.getApp();
        }
        Activity topActivity = ActivityUtils.getTopActivity();
        return (topActivity == null ? Utils.getApp() : topActivity);
    }
}
