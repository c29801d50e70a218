/*
 * Hooks Activity.onCreateDialog through Lancet weaving. A request whose Bundle holds both a
 * permission array and a request code gets a PermissionExplainDialog built for the target
 * activity. Any other request goes to the target's superOnCreateDialog.
 */
package com.evdanix.cet.activity.welcome;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evdanix.permission_pop.library.PermissionExplainDialog;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class PermissionDialogProxy {

    /**
     * 生成授权弹窗：参数中带有权限列表和请求码时创建权限说明弹窗，否则交给 activity 原有的 onCreateDialog 处理。
     */
    @Insert(value = "onCreateDialog", mayCreateSuper = true)
    @TargetClass(value = "android.app.Activity", scope = Scope.DIRECT)
    @Nullable
    static Dialog createPermissionDialog(SwitchBackgroundToForegroundActivity target, int id, Bundle args) {
        // Both keys must be present. A null Bundle, or one holding only the permissions key, takes
        // the fallback branch and no explain dialog is built.
        if (args != null && args.containsKey("DUIA_KEY_PERMISSIONS")
            && args.containsKey("DUIA_KEY_REQUEST_CODE")) {
            String[] permissions = args.getStringArray("DUIA_KEY_PERMISSIONS");
            int requestCode = args.getInt("DUIA_KEY_REQUEST_CODE");
            PermissionExplainDialog dialogFragment = new PermissionExplainDialog(target, permissions, requestCode);
            Log.d("requestPermissionsProxy", "onCreateDialog ApplyPermissionExplainDialog newInstance by Activity.");
            return dialogFragment;
        } else {
            Log.d("requestPermissionsProxy", "onCreateDialog call the super.");
            return target.superOnCreateDialog(id, args);
        }
    }

}
