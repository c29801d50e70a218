/*
 * Supplies the onCreateDialog body that Lancet weaves into ActivityStubs.STDStub_02_T. A bundle
 * carrying both a permission array and a request code yields a PermissionExplainDialog bound to
 * the stub activity, while any other bundle, or none, is logged and yields null.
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

class ActivityStubs$STDStub_02_T$_lancet {
	private ActivityStubs$STDStub_02_T$_lancet() {
	}
	@Insert(value = "onCreateDialog", mayCreateSuper = true)
	@TargetClass(value = "android.app.Activity", scope = Scope.DIRECT)
	@Nullable
	static Dialog com_evdanix_permission_pop_library_HookList_onCreateDialogHook(ActivityStubs.STDStub_02_T _this, int id, Bundle args) {
		// Both keys are required, so a bundle holding only one of them goes to the else path.
		if (args != null && args.containsKey("DUIA_KEY_PERMISSIONS") && args.containsKey("DUIA_KEY_REQUEST_CODE")) {
			String[] permissions = args.getStringArray("DUIA_KEY_PERMISSIONS");
			int requestCode = args.getInt("DUIA_KEY_REQUEST_CODE");
			// Example: permissions {"android.permission.CAMERA"} with code 7 give a dialog owned
			// by this stub that holds that array and 7.
			PermissionExplainDialog dialog = new PermissionExplainDialog(_this, permissions, requestCode);
			Log.d("requestPermissionsProxy", "onCreateDialog ApplyPermissionExplainDialog newInstance by Activity.");
			return dialog;
		} else {
			Log.d("requestPermissionsProxy", "onCreateDialog call the super.");
			return null; // the stub's own (Activity's) onCreateDialog gives no dialog
		}
	}
}
