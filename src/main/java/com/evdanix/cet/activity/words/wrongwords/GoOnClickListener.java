package com.evdanix.cet.activity.words.wrongwords;

import android.view.View;

/**
 * The result dialog's go-on button: a new drill of the words that are still wrong, in the same
 * question type.
 */
class GoOnClickListener implements View.OnClickListener {
    private final WrongWordActivity activity;

    GoOnClickListener(WrongWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultDialog.dismiss();
        activity.backPressed = true;
        activity.startActivity(activity.getIntent());
        activity.finish();
    }
}
