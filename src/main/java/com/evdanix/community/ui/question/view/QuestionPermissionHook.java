/*
 * Woven by Lancet into QuestionActvity's onRequestPermissionsResult, this hook walks the returned
 * permissions on API 23 and later. For each permission it writes a flag to the
 * "DUIA_PERMISSION_ASK" preferences telling whether the user denied it with the rationale
 * suppressed after it had been requested before. It then forwards the unchanged arguments to
 * activity.handlePermissionResult.
 */
package com.evdanix.community.ui.question.view;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class QuestionPermissionHook {

    @TargetClass(value = "com.evdanix.community.ui.question.view.QuestionActvity", scope = Scope.SELF)
    @Insert(value = "onRequestPermissionsResult", mayCreateSuper = false)
    static void hookRequestPermissionsResult(QuestionActvity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int length = permissions.length;
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                // grantResults is indexed in step with permissions, so it must hold at least as
                // many entries.
                int grantResult = grantResults[i];
                int requestPNum = SPUtils.getInstance("SP_NAME_PERMISSION_REQUEST_NUM").getInt(permission, 0);

                boolean shouldShow = activity.shouldShowRequestPermissionRationale(permission);

                // A denial with rationale false and request count 1 stores true. A first-time
                // denial with count 0 stores false, because the rationale is also false before any
                // request.
                boolean denyAndDontAskAgain = (grantResult == PackageManager.PERMISSION_DENIED && !shouldShow && requestPNum > 0);
                (SPUtils.getInstance("DUIA_PERMISSION_ASK")).put(permission, denyAndDontAskAgain);

                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult + ", shouldShowRequestPermissionRationale = " + shouldShow);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "requestPNum = " + requestPNum);
            }
        }
        // Runs on every API level, so devices below API 23, which skip the loop, still get the
        // result handled.
        activity.handlePermissionResult(requestCode, permissions, grantResults);
    }
}
