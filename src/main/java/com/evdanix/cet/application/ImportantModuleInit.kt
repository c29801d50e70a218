package com.evdanix.cet.application

import android.util.Log

import com.blankj.utilcode.util.Utils
import com.evdanix.cet.activity.main.MainActivity
import com.evdanix.cet.application.tools.OpenAppSP
import com.evdanix.posters.ui.PosterNoticeFragmentDialog
import com.evdanix.puwmanager.PuwManager
import com.evdanix.puwmanager.PuwKind

import clipboard.NoticeManager

import app.rx.Callback2

import app.helper.SharedPrefsHelper
import app.helper.NetworkUtil

class ImportantModuleInit {

    /**
     * 首次安装首次启动不弹  完成后回调
     */
    fun initImportantNotice(activity: MainActivity?, onEndCallBack: Callback2<Any>) {
        Log.d("initImportantNotice", "initImportantNotice")
        // Every early exit still calls onEndCallBack, so whoever waits for this step keeps going
        // even when no notice is shown.
        if (OpenAppSP.isFirstInstallFirstOpenApp()) {
            Log.d("initImportantNotice", "isFirstInstallFirstOpenApp")
            onEndCallBack.onSuccess(null)
            return
        }
        // The stored flag defaults to true, so notices are on until it is explicitly saved as
        // false.
        if (!SharedPrefsHelper.getBoolean(Utils.getApp(),"importantnotify", true)) {
            onEndCallBack.onSuccess(null)
            Log.d("initImportantNotice", "!isReceverMessage")
            return
        }
        if (!NetworkUtil.hasNetworkConnection()) {
            onEndCallBack.onSuccess(null)
            Log.d("initImportantNotice", "NetWorkUtils.hasNetWorkConectio")
            return
        }
        // The activity is checked here because its fragment manager is needed once the notice
        // arrives.
        if (null == activity || activity.isDestroyed || activity.isFinishing) {
            onEndCallBack.onSuccess(null)
            Log.d("initImportantNotice", "null == mainActivity")
            return
        }
        // The activity is checked again inside both callbacks, because it may be finishing or
        // destroyed by the time the request returns.
        NoticeManager.requestNotice(activity, true, onSuccess = {
            Log.d("initImportantNotice", "onSuccess")
            if (!activity.isFinishing && !activity.isDestroyed) {
                // The notice is queued with PuwManager under the important-notify kind rather than
                // being shown directly.
                PuwManager.getInstance().add(activity.getSupportFragmentManager(), it, PosterNoticeFragmentDialog::class.java.name, PuwKind.IMPORTANCE_NOTIFY.value())
                onEndCallBack.onSuccess(null)
            }
        }, onError = {
            Log.d("initImportantNotice", "onError")
            if (!activity.isFinishing && !activity.isDestroyed) {
                onEndCallBack.onSuccess(null)
            }
        })
    }
}
