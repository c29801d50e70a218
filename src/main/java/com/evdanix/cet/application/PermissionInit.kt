/*
 * Requests storage and phone-state runtime permissions at most once per 24 hours. It compares the
 * current time with the last launch time saved in SPUtils.
 */
package com.evdanix.cet.application

import android.Manifest
import android.app.Activity
import android.os.Build
import android.util.Log

import app.constant.LaunchConstants

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils

object PermissionInit {

    fun request(activity: Activity) {

        //添加判断条件，每天只申请一次权限
        if (TimeUtils.getNowMills() - SPUtils.getInstance().getLong(LaunchConstants.LAUNCH_TIME_KEY, 0L) > 24 * 60 * 60 * 1000L) { //记录最后一次开屏时间
            // The timestamp is saved before the SDK check, so the window restarts even on devices
            // below API 23. If nothing was ever stored, the default 0 makes the elapsed time
            // exceed 86,400,000 ms, and the first call always requests.
            SPUtils.getInstance().put(LaunchConstants.LAUNCH_TIME_KEY, TimeUtils.getNowMills())
            //安卓6.0及以上版才需要动态获取权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Results reach the activity's onRequestPermissionsResult with request code 100.
                Log.d("PuwManager", "requestPermissions")
                //编译时该调用会被权限库的HookList代理
                activity.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE),100)
            }
        }
    }
}
