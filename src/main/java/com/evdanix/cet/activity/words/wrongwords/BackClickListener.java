package com.evdanix.cet.activity.words.wrongwords;

import android.view.View;

/**
 * The result dialog's back button: closes the dialog and the drill.
 */
class BackClickListener implements View.OnClickListener {
    private final WrongWordActivity activity;

    BackClickListener(WrongWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultDialog.dismiss();
        activity.backPressed = true;
        activity.finish();
    }
}
