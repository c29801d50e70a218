/*
 * Runs as a Lancet hook inserted into onRequestPermissionsResult of StudentRoomActivity, so it
 * sees every permission result before the activity's own handling. For each returned permission it
 * works out whether the user has denied it permanently and saves that flag in SharedPreferences
 * under the permission name. It then hands the untouched arguments to
 * onRequestPermissionsResult$___twin___, which carries the activity's own body of the method.
 */
package com.bokecc.room.ui.view.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class StudentRoomPermissionProxy {

    @Insert(value = "onRequestPermissionsResult", mayCreateSuper = false)
    @TargetClass(scope = Scope.ALL, value = "android.app.Activity")
    static void proxyOnRequestPermissionsResult(StudentRoomActivity activity,
                                                int requestCode, String[] permissions, int[] grantResults) {
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");

        // shouldShowRequestPermissionRationale only exists from API 23, so on older systems
        // nothing is recorded and only the handler below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                int requestPNum = SPUtils.getInstance("SP_NAME_PERMISSION_REQUEST_NUM").getInt(permission, 0);
                boolean permissionState = activity.shouldShowRequestPermissionRationale(permission);
                // A permanent denial is taken to mean denied, with no rationale offered, and a
                // stored request count above zero. The count rules out a first denial before any
                // earlier request. Example: DENIED, rationale false, count 2 gives true; the same
                // with count 0 gives false.
                boolean denyAndDontAskAgain = grantResult == PackageManager.PERMISSION_DENIED && !permissionState && requestPNum > 0;
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission, denyAndDontAskAgain);

                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult
                        + ", shouldShowRequestPermissionRationale = " + permissionState);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "requestPNum = " + requestPNum);
            }
        }
        // Runs on every API level, after the loop, so the activity's own result handling always
        // follows the recording.
        activity.onRequestPermissionsResult$___twin___(requestCode, permissions, grantResults);
    }

}
