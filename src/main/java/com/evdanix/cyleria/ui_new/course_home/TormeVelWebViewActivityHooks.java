/*
 * Static helpers for TormeVelWebViewActivity, marked for the Lancet weaving library and also
 * called directly by the activity. The permission hook records, for each permission, whether it
 * was denied with no prompt left, then hands the result back to the activity. The WebSettings
 * proxies replace the file-access setters.
 */
package com.evdanix.cyleria.ui_new.course_home;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class TormeVelWebViewActivityHooks {

    /**
     * The class holds only static members and cannot be instantiated.
     */
    private TormeVelWebViewActivityHooks() {

    }


    @Insert(value = "onRequestPermissionsResult", mayCreateSuper = false)
    @TargetClass(value = "android.app.Activity", scope = Scope.ALL)
    static void onRequestPermissionsResultHook(TormeVelWebViewActivity target, int requestCode, String[] permissions, int[] grantResults) {
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
        // Bookkeeping happens only on API 23 and later, where runtime permissions and rationale
        // exist; older devices skip straight to the handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // grantResults is indexed in step with permissions.
            for (int i = 0, length = permissions.length; i < length; ++i) {
                String thisPermission = permissions[i];
                int grantResult = grantResults[i];
                // The count of earlier requests per permission, defaulting to 0; this class only
                // reads it.
                int requestPNum = SPUtils.getInstance("SP_NAME_PERMISSION_REQUEST_NUM").getInt(thisPermission, 0);
                boolean shouldder = target.shouldShowRequestPermissionRationale(thisPermission);
                // With a denial, no rationale and a count of 1 the flag is true; with a count of 0
                // it stays false, since a first request shows no rationale either.
                boolean isDeny = (grantResult == PackageManager.PERMISSION_DENIED) && (!shouldder);
                boolean denyAndDontAskAgain = isDeny && (requestPNum > 0);
                // Written on every result, so a later grant resets the stored flag to false.
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(thisPermission, denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "permission = " + thisPermission + ", grantResult = " + grantResult + ", shouldShowRequestPermissionRationale = " + shouldder);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "requestPNum = " + requestPNum);
            }
        }
        // Always reached, whatever the API level.
        target.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Proxy("setAllowFileAccess")
    @TargetClass(value = "android.webkit.WebSettings",scope = Scope.SELF)
    static void proxySetAllowFileAccess(WebSettings webSettings,boolean pw){
        // The pw argument is ignored, and the setting is always false.
        webSettings.setAllowFileAccess(false);
    }

    @Proxy("setAllowFileAccessFromFileURLs")
    @TargetClass(value = "android.webkit.WebSettings",scope = Scope.SELF)
    static void proxySetAllowFileAccessFromFileURLs(WebSettings webSettings,boolean pw){
    }

}
