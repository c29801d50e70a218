/*
 * Gives ActivityStubs.STDStub_04 a woven onCreateDialog that checks the argument bundle for a
 * permission array and a request code. When both exist, it returns a PermissionExplainDialog built
 * from them for this activity.
 */
package com.tencent.tinker.loader.hotplug;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evdanix.permission_pop.library.PermissionExplainDialog;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class ActivityStubs$STDStub_04$_lancet {
	private ActivityStubs$STDStub_04$_lancet() {
	}
	@Insert(value = "onCreateDialog", mayCreateSuper = true)
	@TargetClass(value = "android.app.Activity", scope = Scope.DIRECT)
	@Nullable
	static Dialog com_evdanix_permission_pop_library_HookList_onCreateDialogHook(ActivityStubs.STDStub_04 _this, int id, Bundle args) {
		if (args != null && args.containsKey("DUIA_KEY_PERMISSIONS") && args.containsKey("DUIA_KEY_REQUEST_CODE")) {
			// getStringArray returns null when the key holds a value of some other type, and that
			// null goes to the dialog as it is.
			String[] permissions = args.getStringArray("DUIA_KEY_PERMISSIONS");
			int requestCode = args.getInt("DUIA_KEY_REQUEST_CODE");
			// Example: a bundle with {"android.permission.RECORD_AUDIO"} and code 12 makes a
			// dialog for this stub that carries that array and 12.
			PermissionExplainDialog dialog = new PermissionExplainDialog(_this, permissions, requestCode);
			Log.d("requestPermissionsProxy", "onCreateDialog ApplyPermissionExplainDialog newInstance by Activity.");
			return dialog;
		} else {
			Log.d("requestPermissionsProxy", "onCreateDialog call the super.");
			// Null or unrelated bundles keep the original onCreateDialog result for this id: the stub has
			// no onCreateDialog of its own, and Activity\'s gives no dialog.
			return null;
		}
	}
}
