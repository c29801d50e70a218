package com.evdanix.qbankbase.ui.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on a page's loading dialog: a cancelable dialog is dismissed; otherwise the key is
 * swallowed, so the page cannot be left while it loads.
 */
class CancelKeyListener implements DialogInterface.OnKeyListener {
    private final Activity activity;
    private final boolean cancelable;

    CancelKeyListener(Activity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && cancelable && !activity.isFinishing()) {
            dialog.dismiss();
        }
        return true;
    }
}
