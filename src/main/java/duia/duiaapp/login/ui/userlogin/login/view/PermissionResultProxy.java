/*
 * Records, for every permission in a runtime-permission result reaching LoginActivity, whether the
 * user denied it with "don't ask again", and stores that boolean in the "DUIA_PERMISSION_ASK"
 * preferences under the permission name. The flag combines the grant result, the activity's
 * rationale answer and a request count read from "SP_NAME_PERMISSION_REQUEST_NUM". This code only
 * reads that count, so it must be written elsewhere before results arrive.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class PermissionResultProxy {
    /**
     * Injected into LoginActivity's onRequestPermissionsResult, and the original body runs
     * afterwards through the twin call.
     */
    @Insert(value = "onRequestPermissionsResult", mayCreateSuper = false)
    @TargetClass(value = "duia.duiaapp.login.ui.userlogin.login.view.LoginActivity", scope = Scope.SELF)
    static void handlePermissionResult(LoginActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
        // shouldShowRequestPermissionRationale exists only from API 23, so on older devices no
        // flags are written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                // A missing entry yields 0, which keeps the flag false.
                int requestPNum = SPUtils.getInstance("SP_NAME_PERMISSION_REQUEST_NUM").getInt(permission, 0);
                boolean shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(permission);
                // Example: denied, no rationale and a count of 2 gives true. The same denial with
                // a count of 0 gives false, because Android also reports no rationale for a
                // permission that was never asked before.
                boolean denyAndDontAskAgain = grantResult == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale && requestPNum > 0;
                // This overwrites any earlier value, so a later grant resets the flag to false.
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission, denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult + ", shouldShowRequestPermissionRationale = " + shouldShowRequestPermissionRationale);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "requestPNum = " + requestPNum);
            }

        }
        // The activity passes the result on (to its super method) after recording the flags.
    }
}
