package com.evdanix.cet.application;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.c_2;

class UtilsBridge {
    public static Context getTopActivityOrApp() {
        // When c_2.i() is false the application context is returned without looking at the
        // activity stack.
        if (!c_2.i()) {
            return Utils.getApp();
        }
        Activity topActivity = ActivityUtils.getTopActivity();
        return (topActivity == null ? Utils.getApp() : topActivity);
    }
}
