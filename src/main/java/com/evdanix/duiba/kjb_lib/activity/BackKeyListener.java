package com.evdanix.duiba.kjb_lib.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on the loading dialog: closes the dialog (the request behind it goes on).
 */
public class BackKeyListener implements DialogInterface.OnKeyListener {
    private final Activity activity;

    public BackKeyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !activity.isFinishing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
