package com.evdanix.cyleria.ui.queryresult;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;

/**
 * Permission results of the query-result web page: each permission's "denied, don't ask again"
 * state is kept (as the app's other permission hooks keep it) for the next request.
 */
public class WebUtil {

    public static void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            String permission = permissions[i];
            int requestNum = SPUtils.getInstance("SP_NAME_PERMISSION_REQUEST_NUM").getInt(permission, 0);
            boolean denyAndDontAskAgain = grantResults[i] == PackageManager.PERMISSION_DENIED
                    && !activity.shouldShowRequestPermissionRationale(permission) && requestNum > 0;
            SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission, denyAndDontAskAgain);
        }
    }
}
