/*
 * Lancet hook inserted into TeacherRoomActivity's onRequestPermissionsResult. For each permission
 * in the result it stores in SharedPreferences whether that permission now counts as denied for
 * good, then runs the activity's own handler through onRequestPermissionsResult$___twin___.
 */
package com.bokecc.room.ui.view.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class TeacherRoomPermissionProxy {

    @Insert(value = "onRequestPermissionsResult", mayCreateSuper = false)
    @TargetClass(scope = Scope.ALL, value = "android.app.Activity")
    static void proxyOnRequestPermissionsResult(TeacherRoomActivity activity,
                                                int requestCode, String[] permissions, int[] grantResults) {
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");

        // The rationale check requires API 23, so recording is skipped on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                int requestPNum = SPUtils.getInstance("SP_NAME_PERMISSION_REQUEST_NUM").getInt(permission, 0);
                boolean permissionState = activity.shouldShowRequestPermissionRationale(permission);
                // True only when the permission was denied, no rationale is shown and the stored
                // request count is above zero. Example: DENIED, rationale false, count 0 gives
                // false, since the count treats that as a first denial.
                boolean denyAndDontAskAgain = grantResult == PackageManager.PERMISSION_DENIED && !permissionState && requestPNum > 0;
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission, denyAndDontAskAgain);

                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult
                        + ", shouldShowRequestPermissionRationale = " + permissionState);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "requestPNum = " + requestPNum);
            }
        }
        // Called outside the version check, so the activity always gets its own result handling
        // after the flags are saved.
        activity.onRequestPermissionsResult$___twin___(requestCode, permissions, grantResults);
    }

}
