/*
 * Builds the dialog for an activity's onCreateDialog. When the Bundle carries both a permission
 * list and a request code, it returns a permission-explain dialog for them. Otherwise it returns
 * the platform default through the activity's superOnCreateDialog.
 */
package com.evdanix.cet4.wxapi;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evdanix.permission_pop.library.PermissionExplainDialog;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class PermissionDialogProxy {
    @TargetClass(value = "android.app.Activity", scope = Scope.DIRECT)
    @Insert(value = "onCreateDialog", mayCreateSuper = true)
    @Nullable
    static Dialog createPermissionDialog(WXPayEntryActivity activity, int id, Bundle args) {
        // Both keys must be present; a null Bundle, or one holding only the permission list, falls
        // through to the default dialog.
        if (args!=null&&args.containsKey("DUIA_KEY_PERMISSIONS") && args.containsKey("DUIA_KEY_REQUEST_CODE")){
            String[] permissions = args.getStringArray("DUIA_KEY_PERMISSIONS");
            int requestCode = args.getInt("DUIA_KEY_REQUEST_CODE");
            PermissionExplainDialog permissionExplainDialog = new PermissionExplainDialog(activity,permissions,requestCode);
            Log.d("requestPermissionsProxy","onCreateDialog ApplyPermissionExplainDialog newInstance by Activity.");
            return permissionExplainDialog;
        }else {
            Log.d("requestPermissionsProxy","onCreateDialog call the super.");
            return activity.superOnCreateDialog(id,args);
        }
    }

}
