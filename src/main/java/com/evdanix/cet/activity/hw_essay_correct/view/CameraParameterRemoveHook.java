/*
 * Intercepts calls to Camera.Parameters.remove through a Lancet proxy so that removing the
 * auto-whitebalance-lock key can be skipped, depending on a flag read from CameraHelper.config;
 * every other key is removed as usual.
 */
package com.evdanix.cet.activity.hw_essay_correct.view;

import android.hardware.Camera;
import android.util.Log;

import camera.CameraHelper;

import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class CameraParameterRemoveHook {
    @Proxy("remove")
    @TargetClass("android.hardware.Camera$Parameters")
    static void removeCameraParameter(Camera.Parameters parameters, String key) {
        if ("auto-whitebalance-lock".equals(key)) {
            // When this flag is true, the method returns before remove, so the lock key stays in
            // the parameters.
            if (CameraHelper.config.keepsAutoWhiteBalanceLock()) {
                Log.d("CetHookList", "不删除auto-whitebalance-lock");
                return;
            } else {
                Log.d("CetHookList", "删除auto-whitebalance-lock");
            }
        } else {
            Log.d("CetHookList", "删除其它Key，不进行特殊处理");
        }
        // This is reached for every key except a kept auto-whitebalance-lock.
        parameters.remove(key);
    }
}
