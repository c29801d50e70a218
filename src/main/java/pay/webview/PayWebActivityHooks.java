/*
 * Static helpers carrying Lancet annotations, called directly by PayWebActivity. One records a
 * deny-and-don't-ask flag for each permission after a result and then forwards to the activity.
 * The other two stand in for the WebSettings file-access setters.
 */
package pay.webview;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class PayWebActivityHooks {
    private PayWebActivityHooks() {}

    @Insert(value = "onRequestPermissionsResult", mayCreateSuper = false)
    @TargetClass(value = "android.app.Activity", scope = Scope.ALL)
    static void onRequestPermissionsResultHook(PayWebActivity payWebActivity,int requestCode, final String[] permissions, final int[] grantResults) {
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
        if (Build.VERSION.SDK_INT >= 23) {
            int len = permissions.length;
            for (int i = 0; i < len; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                int requestPNum = SPUtils.getInstance("SP_NAME_PERMISSION_REQUEST_NUM").getInt(permission, 0);
                boolean shouldShowRequestPermissionRationale = payWebActivity.shouldShowRequestPermissionRationale(permission);
                boolean denyAndDontAskAgain = grantResult == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale && requestPNum > 0;
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission, denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult + ", shouldShowRequestPermissionRationale = " + shouldShowRequestPermissionRationale);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "requestPNum = " + requestPNum);
            }
        }
        payWebActivity.handlePermissionsResult(requestCode,permissions,grantResults);
    }

    @Proxy("setAllowFileAccess")
    @TargetClass(value = "android.webkit.WebSettings", scope = Scope.SELF)
    static void setAllowFileAccessProxy(WebSettings webSettings, boolean allow) {
        // The allow argument is ignored; file access is always turned off.
        webSettings.setAllowFileAccess(false);
    }

    @Proxy("setAllowFileAccessFromFileURLs")
    @TargetClass(value = "android.webkit.WebSettings", scope = Scope.SELF)
    static void webViewUserPrivacyProxy(WebSettings webSettings, boolean allow) {

    }
}
