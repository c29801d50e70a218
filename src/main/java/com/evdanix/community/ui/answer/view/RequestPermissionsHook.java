/*
 * Runs as a hook ahead of AnswerActitivty's permission callback: for each permission in the result
 * it works out whether the user denied it and also blocked further prompts. That flag is saved per
 * permission name in the "DUIA_PERMISSION_ASK" preferences. Control then passes to the activity's
 * handlePermissionResult with the same arguments, on every API level.
 */
package com.evdanix.community.ui.answer.view;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

/**
 * Lancet inserts this body into onRequestPermissionsResult of AnswerActitivty and then
 * calls the activity's own implementation.
 */
class RequestPermissionsHook {
    @Insert(value = "onRequestPermissionsResult",
            mayCreateSuper = false)
    @TargetClass(value = "com.evdanix.community.ui.answer.view.AnswerActitivty",
            scope = Scope.SELF)
    static void hookRequestPermissionsResult(AnswerActitivty activity, final int requestCode, final String[] permissions, final int[] grantResults) {
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
        // shouldShowRequestPermissionRationale exists from API 23, so on older versions nothing is
        // recorded and only the forward below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Assumes grantResults holds at least as many entries as permissions, matching them by
            // index.
            for (int i = 0, l = permissions.length; i < l; i++) {
                String permission = permissions[i];
                int  grantResult = grantResults[i];
                // How many times this permission has been requested before, read from a separate
                // preferences file; a missing entry counts as 0.
                int requestPNum = SPUtils.getInstance("SP_NAME_PERMISSION_REQUEST_NUM").getInt(permission, 0);
                boolean shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(permission);
                boolean denyAndDontAskAgain;
                // The rationale check alone also returns false for a permission that has never
                // been asked for, so a request count above zero is required before a denial is
                // treated as permanent.
                if (grantResult == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale && requestPNum > 0) {
                    // 权限请求没有通过，并且不允许再询问
                    denyAndDontAskAgain = true;
                } else {
                    denyAndDontAskAgain = false;
                }

                // The flag is written on every result, so a later grant or an ordinary denial
                // resets it to false.
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission, denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult + ", shouldShowRequestPermissionRationale = " + shouldShowRequestPermissionRationale);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "requestPNum = " + requestPNum);
            }
        }

        activity.handlePermissionResult(requestCode, permissions, grantResults);
    }
}
