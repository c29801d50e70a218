package com.evdanix.qbankbase.ui.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on a fragment's loading dialog: the dialog's own cancelable flag decides; once the
 * fragment is gone from its page the dialog is dismissed.
 */
class FragmentKeyListener implements DialogInterface.OnKeyListener {
    private final QbankBaseFragment fragment;

    FragmentKeyListener(QbankBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !fragment.isAdded()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
