/*
 * Supplies the dialog for onCreateDialog. When the args Bundle carries both a permission array and
 * a request code, it returns a PermissionExplainDialog built from them. Otherwise it hands off to
 * the activity's createDialogSuper. The Lancet annotations insert it into onCreateDialog of
 * classes that directly extend Activity, and let a super method be created there.
 */
package com.evdanix.video;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evdanix.permission_pop.library.PermissionExplainDialog;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class PermissionDialogInserter {
    @Insert( value ="onCreateDialog", mayCreateSuper = true)
    @TargetClass(value = "android.app.Activity", scope = Scope.DIRECT)
    @Nullable
    static Dialog createPermissionDialog(DialogActivity activity, int id, Bundle args) {
        // Both keys must be present. A null args, or a Bundle holding only one of the keys, takes
        // the super path.
        if (args != null
                && args.containsKey("DUIA_KEY_PERMISSIONS")
                && args.containsKey("DUIA_KEY_REQUEST_CODE")) {
            String[] permissionArray = args.getStringArray("DUIA_KEY_PERMISSIONS");
            int requestCode = args.getInt("DUIA_KEY_REQUEST_CODE");
            PermissionExplainDialog dialog = new PermissionExplainDialog(activity, permissionArray, requestCode);
            Log.d("requestPermissionsProxy", "onCreateDialog ApplyPermissionExplainDialog newInstance by Activity.");
            return dialog;
        } else {
            Log.d("requestPermissionsProxy", "onCreateDialog call the super.");
            return activity.createDialogSuper(id, args);
        }
    }
}
