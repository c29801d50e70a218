package com.evdanix.cet.activity.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Started by AppUtils2.bringAppToForeground with FLAG_ACTIVITY_NEW_TASK: starting it brings the
 * app's task to the front, and it finishes at once, leaving the screen that was on top.
 */
public class SwitchBackgroundToForegroundActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    // Lets the permission dialog proxy fall back to the default implementation.
    final Dialog superOnCreateDialog(int id, Bundle args) {
        return super.onCreateDialog(id, args);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Permission explanations asked for through showDialog go to the proxy; other ids to the
        // Activity default.
        return PermissionDialogProxy.createPermissionDialog(this, id, args);
    }
}
