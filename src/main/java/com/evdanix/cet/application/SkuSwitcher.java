/*
 * Switches the session's current sku and can restore the old one later. checkSwitchToDefaultSku
 * moves an account off a non-default sku. If a resumed top activity is known, it first records
 * that activity's class name and the old sku under the three preference keys below and registers
 * ResumeSkuIdListener. The listener restores the old sku when an activity of that class is next
 * created or resumed, or drops the record when such an activity stops while finishing, and either
 * way it unregisters itself.
 */
package com.evdanix.cet.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import abtest.AbTestManager;

import java.lang.ref.WeakReference;

import app.helper.SharedPrefsHelper;
import app.helper.SkuHelper2;

import app.account.SessionUtils;

public class SkuSwitcher {
    /**
     * Set to true while a restore is pending; isNeedRegistTerminatedSkuId reads it with false as
     * the default.
     */
    public static final String SHARED_KEY_NEED_REGIST_SKU_LISTENER = "need_registe_terminated_sku_listener";
    public static final String SHARED_KEY_NEED_RESUME_SKU_ACTIVITY_NAME = "resume_sku_activity_name";
    public static final String SHARED_KEY_NEED_RESUME_SKU_ID = "terminated_sku_id";

    /**
     * Calls the five SessionUtils updates in this order, each with the sku and the id that
     * SkuHelper2.getSkuIdBySubject derives from it.
     */
    public static void changeSku(Context context, int skuId) {
        SessionUtils.setId(context, skuId);
        SessionUtils.setRange(context, skuId, SkuHelper2.getSkuIdBySubject(skuId));
        SessionUtils.removeRange(context, skuId, SkuHelper2.getSkuIdBySubject(skuId));
        SessionUtils.setEntry(context, skuId, SkuHelper2.getSkuIdBySubject(skuId), "");
        SessionUtils.updateEntry(context, skuId, SkuHelper2.getSkuIdBySubject(skuId), "");
    }

    public static void checkSwitchToDefaultSku(Context context) {
        // The id is read as a long and narrowed to int when it is recorded for restore.
        long skuId = SessionUtils.getSkuId2(context);
        if (skuId != AbTestManager.getInstance().getDefaultSku()) {
            //当前账号skuid不是默认的skuid，切换到默认的skuid
            WeakReference<Activity> resumedTopActivity = CetSuportLibraryInit.mResumedTopActivity;
            // Without a known resumed activity, nothing is recorded and no listener is registered,
            // so the switch to the default is not undone later.
            if (resumedTopActivity != null) {
                Activity topActivity = resumedTopActivity.get();
                if (topActivity != null) {
                    openNeedResumeSkuListener(context, topActivity.getClass().getName(), (int) skuId);
                    registResumeTerminatedSkuIdListener(topActivity.getApplication());
                }
            }
            setDefaultSku(context);
        }
    }

    /**
     * 是否需要注册监听以恢复被终止的skuid
     */
    public static boolean isNeedRegistTerminatedSkuId(Context context) {
        return SharedPrefsHelper.getBoolean(context, SHARED_KEY_NEED_REGIST_SKU_LISTENER, false);
    }

    public static void openNeedResumeSkuListener(Context context, String needResumeActivity, int skuId) {
        SharedPrefsHelper.putBooleanAsync(context, SHARED_KEY_NEED_REGIST_SKU_LISTENER, true);
        SharedPrefsHelper.putStringAsync(context, SHARED_KEY_NEED_RESUME_SKU_ACTIVITY_NAME, needResumeActivity);
        SharedPrefsHelper.putIntAsync(context, SHARED_KEY_NEED_RESUME_SKU_ID, skuId);
    }

    public static void registResumeTerminatedSkuIdListener(Application application) {
        application.registerActivityLifecycleCallbacks(new ResumeSkuIdListener());
    }

    /**
     * Writes back the same defaults the readers use (false, empty string, -1), so a released
     * record reads the same as no record.
     */
    public static void releaseNeedResumeSku(Context context) {
        SharedPrefsHelper.putBooleanAsync(context, SHARED_KEY_NEED_REGIST_SKU_LISTENER, false);
        SharedPrefsHelper.putStringAsync(context, SHARED_KEY_NEED_RESUME_SKU_ACTIVITY_NAME, "");
        SharedPrefsHelper.putIntAsync(context, SHARED_KEY_NEED_RESUME_SKU_ID, -1);
    }

    public static final void resumeTerminatedSkuId(Context context) {
        int skuId = SharedPrefsHelper.getInt(context, SHARED_KEY_NEED_RESUME_SKU_ID, -1);
        // Zero and negative ids, including the -1 written on release, mean no restore is pending.
        // Example: with 12 stored, changeSku(context, 12) runs and the record is then released.
        if (skuId <= 0) {
            return;
        }
        changeSku(context, skuId);
        releaseNeedResumeSku(context);
    }

    static class ResumeSkuIdListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Matches by class name, so any instance of the recorded class triggers the restore.
            // After a match the listener unregisters, so the restore runs at most once per
            // registration.
            if (SharedPrefsHelper.getString(activity.getApplicationContext(), SkuSwitcher.SHARED_KEY_NEED_RESUME_SKU_ACTIVITY_NAME, "").equals(activity.getClass().getName())) {
                SkuSwitcher.resumeTerminatedSkuId(activity.getApplicationContext());
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (SharedPrefsHelper.getString(activity.getApplicationContext(), SkuSwitcher.SHARED_KEY_NEED_RESUME_SKU_ACTIVITY_NAME, "").equals(activity.getClass().getName())) {
                SkuSwitcher.resumeTerminatedSkuId(activity.getApplicationContext());
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A finishing activity of the recorded class ends the pending restore without applying
            // it.
            if (SharedPrefsHelper.getString(activity.getApplicationContext(), SkuSwitcher.SHARED_KEY_NEED_RESUME_SKU_ACTIVITY_NAME, "").equals(activity.getClass().getName()) && activity.isFinishing()) {
                SkuSwitcher.releaseNeedResumeSku(activity.getApplicationContext());
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * Uses getDefaultSkuId(true), while checkSwitchToDefaultSku compares against getDefaultSku().
     */
    public static void setDefaultSku(Context context) {
        changeSku(context, AbTestManager.getInstance().getDefaultSkuId(true));
    }

}
