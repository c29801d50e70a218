/*
 * Lancet inserts the body of hookRequestPermissionsResult into PostActivity's
 * onRequestPermissionsResult, so every permission result passes through it before it reaches
 * activity.handlePermissionResult. For each returned permission, it stores a flag in the
 * "DUIA_PERMISSION_ASK" preferences: whether the permission was denied with no rationale after at
 * least one earlier request. The request count comes from "SP_NAME_PERMISSION_REQUEST_NUM", which
 * this hook only reads.
 */
package com.evdanix.community.ui.post.view;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class PostPermissionHook {

    @TargetClass(value = "com.evdanix.community.ui.post.view.PostActivity", scope = Scope.SELF)
    @Insert(value = "onRequestPermissionsResult", mayCreateSuper = false)
    static void hookRequestPermissionsResult(PostActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
        // The rationale check exists only on API 23 and later, so older devices skip straight to
        // the handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int length = permissions.length;
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                // A missing count reads as 0, so a permission with no recorded request is never
                // flagged.
                int requestPNum = SPUtils.getInstance("SP_NAME_PERMISSION_REQUEST_NUM").getInt(permission, 0);

                boolean shouldShow = activity.shouldShowRequestPermissionRationale(permission);

                // shouldShowRequestPermissionRationale is false both before the first request and
                // after "don't ask again", and the count tells these apart. Denied, no rationale
                // and count 2 gives true; the same with count 0 gives false.
                boolean denyAndDontAskAgain = (grantResult == PackageManager.PERMISSION_DENIED && !shouldShow && requestPNum > 0);
                (SPUtils.getInstance("DUIA_PERMISSION_ASK")).put(permission, denyAndDontAskAgain);

                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult + ", shouldShowRequestPermissionRationale = " + shouldShow);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "requestPNum = " + requestPNum);
            }
        }
        activity.handlePermissionResult(requestCode, permissions, grantResults);
    }

}
